package com.zhanguo.org;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lanrodex.comm.GameUmeng;

/**
 * The game's launcher activity: hands itself to GameUmeng and reports the session to it.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any other GameUmeng use: getVersionCode reads GameUmeng.context, which
        // is only set here.
        GameUmeng.setContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUmeng.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameUmeng.onPause();
    }

    /**
     * The installed package's versionCode, or 0 if it cannot be read.
     */
    public static int getVersionCode() {
        try {
            // Looked up on every call, so a changed versionCode is seen at once.
            return GameUmeng.context.getPackageManager()
                    .getPackageInfo(GameUmeng.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
