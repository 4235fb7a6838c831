/*
 * Runs the Cocos2d-x game activity and hands it to the PluginAdmob singleton on creation, then
 * forwards pause and resume to that singleton, each after the superclass has handled it.
 */
package com.pelravio.slots;

import android.os.Bundle;

import com.pridelor.commonlib.PluginAdmob;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginAdmob.getInstance().initWithActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginAdmob.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginAdmob.getInstance().onResume();
    }
}
