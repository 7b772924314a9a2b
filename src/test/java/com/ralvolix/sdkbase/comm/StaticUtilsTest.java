/*
 * Checks three StaticUtils helpers under Robolectric, with shadow telephony and carrier-config
 * services standing in for a device. The carrier name comes from the carrier config when one
 * exists and otherwise from the network operator name. InstallApk offers an existing file through
 * the app's file provider with read permission and ignores a missing file. The country code
 * follows the UI locale's region.
 */
package com.ralvolix.sdkbase.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCarrierConfigManager;

@RunWith(RobolectricTestRunner.class)
public class StaticUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void carrierNameFromConfigElseNetworkOperator() {
        // Configs are set for the default subscription, which the assertions show GetCarrierName
        // reads.
        int subId = SubscriptionManager.getDefaultSubscriptionId();
        ShadowCarrierConfigManager configs = shadowOf(context.getSystemService(CarrierConfigManager.class));
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Operator");
        // A null config makes GetCarrierName fall back to the operator name set just above.
        configs.setConfigForSubId(subId, null);
        assertEquals("Operator", new StaticUtils().GetCarrierName(context));
        PersistableBundle config = new PersistableBundle();
        // This is the key CarrierConfigManager.KEY_CARRIER_NAME_STRING names; once present, its
        // value wins over the operator name.
        config.putString("carrier_name_string", "Carrier");
        configs.setConfigForSubId(subId, config);
        assertEquals("Carrier", new StaticUtils().GetCarrierName(context));
    }

    @Test
    public void installApkOffersTheFileThroughTheProvider() throws Exception {
        File apk = new File(context.getCacheDir(), "game.apk");
        apk.createNewFile();
        StaticUtils.InstallApk(context, apk.getPath());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Expected URI: the provider authority, then cache for getCacheDir(), then the file name.
        assertEquals("content://com.ralvolix.sdkbase.provider/cache/game.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // Without this flag the installer could not open the content URI it is handed.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        StaticUtils.InstallApk(context, new File(context.getCacheDir(), "missing.apk").getPath());
        // The earlier getNextStartedActivity call emptied the queue, so null shows that the
        // missing file started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void countryCodeOfTheUiLocale() {
        assertEquals("CA", new StaticUtils().getCountryCode(context));
    }
}
