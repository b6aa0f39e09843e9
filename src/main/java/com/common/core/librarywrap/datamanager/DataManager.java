/*
 * Holds app and device identifiers for the whole process. Each value is read on first use from
 * resources, the package manager, the telephony service or the channel helper, then cached in a
 * field. init must be called with a Context before any getter, because every getter reads through
 * it. When the telephony id is unavailable, the device id falls back to a UUID kept in private
 * shared preferences, so it stays the same across launches.
 */
package com.common.core.librarywrap.datamanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.core.R;
import com.selsavex.android.channel.JiaChannel;

import java.util.UUID;

public class DataManager {

    private static DataManager instance;
    private Context context;
    private String platform;
    private String deviceId;
    private String appId;
    private String appKey;
    private String appVersion;
    private String channel;
    static final String DEVICE_ID_KEY = "device_key_key";
    static final String FILE_NAME_KEY = "data_manager";

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Later calls replace the stored Context for all getters.
        this.context = context;
    }

    public String getPlatform() {
        // An empty cached value counts as unset, so an empty resource string is read again on
        // every call.
        if (TextUtils.isEmpty(platform)) {
            platform = context.getString(R.string.platform);
        }
        return platform;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // This call can throw, for example when the phone-state permission is missing. The
                // exception is logged and the fallbacks below run.
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(deviceId)) {
                // Reuse an id generated on an earlier launch, if one was saved.
                deviceId = getLocalData(context, DEVICE_ID_KEY);
            }
            if (TextUtils.isEmpty(deviceId)) {
                // First launch with no telephony id: generate a random UUID and persist it so
                // later calls and launches return it.
                deviceId = UUID.randomUUID().toString();
                saveLocalData(context, DEVICE_ID_KEY, deviceId);
            }
        }
        return deviceId;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = context.getString(R.string.app_key);
        }
        return appKey;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            try {
                // If the package lookup fails, appVersion stays null and the lookup is tried again
                // on the next call.
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersion;
    }

    public String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            appId = context.getString(R.string.app_id);
        }
        return appId;
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = JiaChannel.getChannel(context);
        }
        return channel;
    }

    public void saveLocalData(Context context, String key, String value){
        // The preferences file is named by the package name followed by data_manager and opened in
        // private mode. apply writes to disk asynchronously.
        context.getSharedPreferences(context.getPackageName() + FILE_NAME_KEY, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getLocalData(Context context, String key){
        // Returns null when the key was never saved.
        return context.getSharedPreferences(context.getPackageName() + FILE_NAME_KEY, Context.MODE_PRIVATE).getString(key,null);
    }
}
