/*
 * Device and install helpers. Two instance methods report the carrier name and the country of the
 * current locale, and a static method hands an APK file to the system installer through a
 * FileProvider content URI. The methods share no state.
 */
package com.ralvolix.sdkbase.comm;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class StaticUtils {
    public StaticUtils() {
    }

    public String GetCarrierName(Context context) {
        CarrierConfigManager carrierConfigManager = (CarrierConfigManager)context.getSystemService(Context.CARRIER_CONFIG_SERVICE);
        // Carrier config is looked up for the default subscription; the bundle can be null, which
        // the check below handles.
        PersistableBundle carrierConfig = carrierConfigManager.getConfigForSubId(SubscriptionManager.getDefaultSubscriptionId());
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The network operator name is only the fallback; any non-null carrier config bundle
        // overrides it with its carrier-name entry.
        String carrierName = tm.getNetworkOperatorName();
        if (carrierConfig != null) {
            carrierName = carrierConfig.getString(CarrierConfigManager.KEY_CARRIER_NAME_STRING);
        }

        return carrierName;
    }

    public String getCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Gives just the region part of the locale, for example "US" for en_US.
        return locale.getCountry();
    }

    public static void InstallApk(Context context, String topath) {
        try {
            File file = new File(topath);
            // A missing file is only logged and the method returns; no exception reaches the
            // caller in that case.
            if (!file.exists()) {
                Log.e("UnityJava", "没有找到apk 资源："+ topath);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared by the app, and the file must lie
            // under that provider's configured paths, or getUriForFile throws.
            String authority = context.getApplicationContext().getPackageName() + ".provider";
            Log.d("log", file.getAbsolutePath());
            intent.setDataAndType(FileProvider.getUriForFile(context, authority, file),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // Every failure, including one from getUriForFile or startActivity, reaches the caller
            // wrapped in an unchecked RuntimeException.
            throw  new RuntimeException(e);
        }
    }
}
