/*
 * Launches AppActivity under Robolectric with MobclickAgent statically mocked to check what
 * reaches Umeng. The first-run event should be sent once and remembered in shared preferences.
 * Resume and pause should be forwarded with the activity. Profile sign-in and sign-off should be
 * forwarded only while the package's versionCode is above four. Each test opens its mock in
 * try-with-resources, so the mock is closed before the next test.
 */
package com.zhanguo.org;

import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.lanrodex.comm.GameUmeng;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchSendsTheFirstRunEventOnlyOnce() {
        // With CALLS_REAL_METHODS, calls still run the real MobclickAgent code while being
        // recorded for verify.
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
            // Creating the activity is expected to send this event and then store isFirstRun as
            // false in the share preferences file.
            agent.verify(() -> MobclickAgent.onEvent(activity, "L_liucun_1_cion",
                    Collections.singletonMap("type", "首次点击游戏")));
            assertFalse(activity.getSharedPreferences("share", Context.MODE_PRIVATE)
                    .getBoolean("isFirstRun", true));

            // A second launch finds the stored flag, so across both launches the event is counted
            // exactly once.
            Robolectric.buildActivity(AppActivity.class).create();
            agent.verify(() -> MobclickAgent.onEvent(any(Context.class), eq("L_liucun_1_cion"), anyMap()),
                    times(1));
        }
    }

    @Test
    public void resumeAndPauseReachUmengWithTheActivity() {
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class)) {
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
            AppActivity activity = controller.get();
            // onResume fires only after start. onPause must not have been reported until pause is
            // driven.
            controller.start().resume();
            agent.verify(() -> MobclickAgent.onResume(activity));
            agent.verify(() -> MobclickAgent.onPause(any(Context.class)), times(0));
            controller.pause();
            agent.verify(() -> MobclickAgent.onPause(activity));
        }
    }

    @Test
    public void profileSignInAndOffReachUmengOnlyAboveVersionCodeFour() {
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class)) {
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
            // With the versionCode Robolectric gives by default, both calls are expected to reach
            // Umeng unchanged.
            GameUmeng.onProfileSignIn("player1", "qq");
            GameUmeng.onProfileSignOff();
            agent.verify(() -> MobclickAgent.onProfileSignIn("player1", "qq"));
            agent.verify(MobclickAgent::onProfileSignOff);

            // Setting the installed versionCode to 4 makes AppActivity.getVersionCode return 4, at
            // which point neither call is forwarded. So times(1) counts only the first pair.
            shadowOf(activity.getPackageManager())
                    .getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 4;
            GameUmeng.onProfileSignIn("player2", "qq");
            GameUmeng.onProfileSignOff();
            agent.verify(() -> MobclickAgent.onProfileSignIn(any(), any()), times(1));
            agent.verify(MobclickAgent::onProfileSignOff, times(1));
        }
    }
}
