package com.pridelor.commonlib;

import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PluginMisc {
    /**
     * Returns the device's ANDROID_ID, read through the game's activity.
     */
    public static String getUDID() {
        return Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
