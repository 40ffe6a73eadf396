/*
 * Drives GameUmeng's static reporting helpers against a launched AppActivity and uses a Mockito
 * static mock of MobclickAgent to check which events, maps and values each helper sends. The
 * activity is created before the mock exists, so its onCreate hands it to GameUmeng without any
 * launch-time calls being recorded, and each verify expects that exact activity. Account setting
 * is checked to only log. Device info is compared with the host's network address file and a
 * shadowed telephony id, with phone-state permission granted and then denied.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.umeng.analytics.MobclickAgent;
import com.zhanguo.org.AppActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameUmengTest {
    private AppActivity activity;
    private MockedStatic<MobclickAgent> agent;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).create().get();
        // Opened after create, so verifyNoMoreInteractions in the tests sees only the calls the
        // test itself makes.
        agent = mockStatic(MobclickAgent.class);
    }

    @After
    public void release() {
        // Static mocks belong to the thread and must be closed; otherwise the next test's
        // mockStatic of the same class fails.
        agent.close();
    }

    private static Map<String, String> map(String key, String value) {
        return Collections.singletonMap(key, value);
    }

    @Test
    public void customEventsCarryTheirKeyAndValue() {
        GameUmeng.sendMassageTimes("share", "from", "wechat");
        // Null key and value are expected to arrive as the literal strings "null".
        GameUmeng.sendMassageTimes("share", null, null);
        // sendMassageNums puts its second argument under the fixed key type and sends the number
        // as the event value.
        GameUmeng.sendMassageNums("coins", "gold", 30);
        agent.verify(() -> MobclickAgent.onEvent(activity, "share", map("from", "wechat")));
        agent.verify(() -> MobclickAgent.onEvent(activity, "share", map("null", "null")));
        agent.verify(() -> MobclickAgent.onEventValue(activity, "coins", map("type", "gold"), 30));
    }

    @Test
    public void levelEventsSendTheStageAndTheirCounts() {
        // Five calls are expected to give six events. One of the three calls with 40 also sends
        // loss_num with value 1 and the text "3剩余：40%". win_num with 5 gives "3步数：5". An unknown
        // name such as other sends nothing, which verifyNoMoreInteractions confirms.
        GameUmeng.Level("level", 3, 40);
        GameUmeng.Level("stageWin", 3, 40);
        GameUmeng.Level("stageFail", 3, 40);
        GameUmeng.Level("win_num", 3, 5);
        GameUmeng.Level("other", 3, 5);
        agent.verify(() -> MobclickAgent.onEvent(activity, "level", map("关卡", "3")));
        agent.verify(() -> MobclickAgent.onEvent(activity, "stageWin", map("关卡", "3")));
        agent.verify(() -> MobclickAgent.onEvent(activity, "stageFail", map("关卡", "3")));
        agent.verify(() -> MobclickAgent.onEventValue(activity, "loss_num", map("剩余目标", "3剩余：40%"), 1));
        agent.verify(() -> MobclickAgent.onEventValue(activity, "win_num", map("剩余步数", "3步数：5"), 1));
        agent.verifyNoMoreInteractions();
    }

    @Test
    public void purchaseEventsSendItemStageAndPrice() {
        // Each name has its own payload: money joins item and price as sword/6, clickBuy sends no
        // map, firstBuy joins stage and item as 2/sword, and other sends nothing.
        GameUmeng.BuyMoney("money", 2, "sword", 6);
        GameUmeng.BuyMoney("clickBuy", 2, "sword", 6);
        GameUmeng.BuyMoney("firstBuy", 2, "sword", 6);
        GameUmeng.BuyMoney("other", 2, "sword", 6);
        // BuyItem sends the item under its key and the count as the event value, giving four
        // events from five calls in all.
        GameUmeng.BuyItem("item", "sword", 60);
        agent.verify(() -> MobclickAgent.onEvent(activity, "money", map("道具与价格", "sword/6")));
        agent.verify(() -> MobclickAgent.onEvent(activity, "clickBuy"));
        agent.verify(() -> MobclickAgent.onEvent(activity, "firstBuy", map("关卡与道具", "2/sword")));
        agent.verify(() -> MobclickAgent.onEventValue(activity, "item", map("道具", "sword"), 60));
        agent.verifyNoMoreInteractions();
    }

    @Test
    public void accountIsOnlyLogged() {
        // Cleared so that get(0) is this call's message and not one logged earlier under the same
        // tag.
        ShadowLog.clear();
        GameUmeng.TDsetAccount("player1", "qq", 2);
        // The message is the method name followed by the account, the number and then the type;
        // nothing reaches Umeng.
        assertEquals("TDsetAccountplayer1 2 qq", ShadowLog.getLogsForTag("cocos2d-x debug info").get(0).msg);
        agent.verifyNoInteractions();
    }

    /** The first line of the host file getDeviceInfo reads, or null when the host has neither. */
    private static String hostMac() throws Exception {
        // Robolectric runs on the host JVM, where getDeviceInfo is expected to read the real files
        // under /sys. The test reads those files itself instead of fixing a value.
        for (String name : new String[] {"wlan0", "eth0"}) {
            File file = new File("/sys/class/net/" + name + "/address");
            if (file.exists()) {
                try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                    return in.readLine();
                }
            }
        }
        return null;
    }

    @Test
    public void deviceInfoTakesTheTelephonyIdOnlyWithPermission() throws Exception {
        String mac = hostMac();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives TelephonyManager a known id so the granted result can be told apart from the MAC
        // fallback.
        shadowOf(telephony).setDeviceId("860000000000001");

        // The same activity is checked first with READ_PHONE_STATE granted and then with it
        // denied, so the permission is the only thing that differs between granted and denied.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(GameUmeng.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
        String granted = GameUmeng.getDeviceInfo(activity);

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(GameUmeng.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
        String denied = GameUmeng.getDeviceInfo(activity);

        // With neither address file present, getDeviceInfo is expected to return null whatever the
        // permission.
        if (mac == null) {
            assertNull(granted);
            assertNull(denied);
        } else {
            // When granted, mac holds the host address and device_id holds the telephony id. When
            // denied, device_id falls back to the MAC.
            assertEquals(mac, new JSONObject(granted).getString("mac"));
            assertEquals("860000000000001", new JSONObject(granted).getString("device_id"));
            assertEquals(mac, new JSONObject(denied).getString("device_id"));
        }
    }
}
