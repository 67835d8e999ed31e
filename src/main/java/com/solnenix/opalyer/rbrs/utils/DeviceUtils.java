/*
 * Reads the device's ANDROID_ID through MyApplication.AppContext's content resolver, so that
 * context must be set first; the value can be null.
 */
package com.solnenix.opalyer.rbrs.utils;

import android.provider.Settings;

import com.solnenix.player.MyApplication;

public class DeviceUtils {

    /** 设备号 the device's ANDROID_ID */
    public static String getDeviceId() {
        return Settings.Secure.getString(MyApplication.AppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
