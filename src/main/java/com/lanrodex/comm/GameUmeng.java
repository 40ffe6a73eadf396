/*
 * A static bridge from the game to the analytics SDK. setContext stores the Context, initialises
 * UMConfigure and MobclickAgent, and sends a one-time first-run event. Every event method passes
 * that shared static context, which stays null until setContext runs. Each event helper wraps its
 * parameters in a string map and sends it with MobclickAgent.onEvent or onEventValue; Level and
 * BuyMoney pick the payload by event id. getDeviceInfo and checkPermission take their own Context
 * and do not use the shared one.
 */
package com.lanrodex.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhanguo.org.AppActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GameUmeng {
    /**
     * Written only by setContext and read by every event method.
     */
    public static Context context;
    /**
     * Level and BuyMoney compare the incoming id against these with equals. The fields are not
     * final, so reassigning one changes that routing.
     */
    public static String UM_EVENT_ID_GAME_LEVEL ="level";//关卡
    public static String UM_EVENT_ID_CLICK_BUY ="clickBuy";//商店屏幕总点击次数（点击购买首页）
    public static String UM_EVENT_ID_FIRST_BUY ="firstBuy";//首次充值分析
    public static String UM_EVENT_ID_STAGE_WIN ="stageWin";//关卡通关
    public static String UM_EVENT_ID_STAGE_FAIL ="stageFail";//关卡失败
    public static String UM_EVENT_ID_BUY_ITEM ="item";//购买道具
    public static String UM_EVENT_ID_BUY_MONEY ="money";//充值成功
    public static String UM_EVENT_ID_LOSS_NUM ="loss_num";//失败原因分析
    public static String UM_EVENT_ID_WIN_NUM ="win_num";


    //$设置哪个上下文
    public static void setContext(Context contextTemp) {
        Log.e("GameUmeng","setContext");
        //设置上下文
        context = contextTemp;
        UMConfigure.setLogEnabled(true);
                /*
                 *  初始化组件化基础库, 所有第三方服务都需要先调用初始化接口 UMConfigure.init， 包括 统计SDK、推送SDK、分享SDK
                 * 参数1:上下文需要时应用的context,不能是Activity或Service。
                 * 参数2：[可选]设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
                 * 参数3：[可选]Push推送业务的 Message Secret
                 */

        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        //友盟统计
                /*
                 * 设置友盟游戏页面统计的场景类型
                 * 参数：可选值：EScenarioType.E_UM_NORMAL普通（默认）
                 *              EScenarioType.E_UM_GAME游戏
                 */
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);

        // A private preferences flag marks the first launch. The event is sent first, then the
        // flag is written false with commit, which stores it synchronously. Clearing app data, or
        // dying between the send and the commit, sends the event again.
        SharedPreferences sp = context.getSharedPreferences("share",Context.MODE_PRIVATE);
        boolean isFirstRun=sp.getBoolean("isFirstRun",true);
        if(isFirstRun){
            sendMassageTimes("L_liucun_1_cion","type","首次点击游戏");
            SharedPreferences.Editor editor=sp.edit();
            editor.putBoolean("isFirstRun",false);
            editor.commit();
        }
    }

    //$onResume
    public static void onResume(){
        MobclickAgent.onResume(context);
    }
    //$onPause
    public static void onPause() {
        MobclickAgent.onPause(context);
    }
    //登录
    static public void onProfileSignIn(String uid, String identifier) {
        // Sign-in is forwarded only when AppActivity reports a version code above 4; at 4 or below
        // the call does nothing. onProfileSignOff uses the same check.
        if (AppActivity.getVersionCode() > 4) {
            UMGameAgent.onProfileSignIn(uid, identifier);
        }
    }
    //登出
    static public void onProfileSignOff() {
        if (AppActivity.getVersionCode() > 4) {
            UMGameAgent.onProfileSignOff();
        }
    }

    public static void TDsetAccount(String uid, String identifier, int type) {
        String debugMessage = "TDsetAccount"+uid+" "+type+" "+identifier;
        Log.e("cocos2d-x debug info", debugMessage);
    }


    //发送事件点击次数
    public static void sendMassageTimes(String event_id , String key, String param) {
        Log.d("sendMassageTimes","=======");
        String debugMessage = "sendMassageTimes"+"  event_id"+event_id+" key=="+key+" param=="+param;
        Log.e("cocos2d-x debug info", debugMessage);
        // Sends one event with a single attribute mapping key to param. The +"" concatenation
        // turns a null key or param into the text "null" instead of a null map entry.
        Map<String,String> map = new HashMap<String ,String>();
        map.put(key+"",param+"");
        MobclickAgent.onEvent(context,event_id, map);
    }
    //发送事件的数量

    public static void sendMassageNums(String event_id, String key, int param) {
        Log.d("sendMassageNums","=======");
        Map<String,String> map = new HashMap<String ,String>();
        // Unlike sendMassageTimes, the attribute name is always type and the caller's key becomes
        // its value. param goes out as the event's numeric value.
        map.put("type",key+"");
        MobclickAgent.onEventValue(context, event_id, map, param);
    }
    /**
     * Routes by event id. level and stageWin send the stage as the only attribute. stageFail sends
     * that and also records a loss_num value through LoseNum. win_num skips the plain event and
     * calls WinNum directly. Any other id sends nothing. remaining matters only in the last two
     * branches.
     */
    public static void Level(String event_id, int stage, int remaining){
        HashMap<String,String> map =new HashMap<String,String>();
        map.put("关卡",stage+"");
        if (event_id.equals(UM_EVENT_ID_GAME_LEVEL)) {
            MobclickAgent.onEvent(context,event_id, map);
        }else if (event_id.equals(UM_EVENT_ID_STAGE_WIN)){
            MobclickAgent.onEvent(context,event_id, map);
        }else if (event_id.equals(UM_EVENT_ID_STAGE_FAIL)){
            MobclickAgent.onEvent(context,event_id, map);
            LoseNum(UM_EVENT_ID_LOSS_NUM, stage, remaining);
        }else if (event_id.equals(UM_EVENT_ID_WIN_NUM)){
            WinNum(event_id,stage,remaining);
        }
    }
    /**
     * The payload depends on the id. money sends item and price joined by a slash, e.g. item "gem"
     * and price 6 give "gem/6". firstBuy sends stage and item, e.g. "3/gem". clickBuy is sent
     * without attributes, and other ids send nothing.
     */
    public static void BuyMoney(String event_id,int stage,String item,int price){
        if (event_id.equals(UM_EVENT_ID_BUY_MONEY)){
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("道具与价格",item+"/"+price);
            MobclickAgent.onEvent(context,event_id,map);
        }else if (event_id.equals(UM_EVENT_ID_CLICK_BUY)){
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("","1");
            MobclickAgent.onEvent(context,event_id);
        }else if (event_id.equals(UM_EVENT_ID_FIRST_BUY)){
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("关卡与道具",stage+"/"+item);
            MobclickAgent.onEvent(context,event_id,map);
        }
    }
    /**
     * diamond is sent as the event's numeric value, with the item as the only attribute.
     */
    public static void BuyItem(String event_id,String item,int diamond){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("道具",item);
        MobclickAgent.onEventValue(context,event_id,map,diamond);
    }
    /**
     * The value is always 1, so each call counts one occurrence. The attribute text joins stage
     * and remaining, e.g. stage 3 with remaining 40 gives "3剩余：40%".
     */
    public static void LoseNum(String event_id,int stage,int remaining){
        Map<String,String> map = new HashMap<String,String>();
        map.put("剩余目标",stage+"剩余："+remaining+"%");
        MobclickAgent.onEventValue(context,event_id,map,1);
    }
    /**
     * Counts one occurrence per call. For example, stage 5 with remaining 2 gives the text
     * "5步数：2".
     */
    public static void WinNum(String event_id,int stage,int remaining){
        Map<String,String> map = new HashMap<String,String>();
        map.put("剩余步数",stage+"步数："+remaining);
        MobclickAgent.onEventValue(context,event_id,map,1);
    }

    /**
     * device_id falls back in order: the telephony device id when READ_PHONE_STATE is granted,
     * then the MAC text, then ANDROID_ID. Android's JSONObject.put removes the key for a null
     * value, so a missing mac or device_id is left out. Any exception returns null, including
     * neither address file existing.
     */
    public static String getDeviceInfo(Context context) {
        try{
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if(checkPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }
            String mac = null;
            FileReader fstream = null;
            try{
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch(FileNotFoundException e){
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader in=null;
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line of the address file is kept. A read error is ignored and
                    // leaves mac null.
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            json.put("mac", mac);
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }
            if( TextUtils.isEmpty(device_id) ){
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * On API 23 and above, Context.checkSelfPermission is called through reflection, and any
     * reflective failure counts as not granted. Below 23, PackageManager is asked for this
     * package. Either way, only PERMISSION_GRANTED yields true.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                java.lang.reflect.Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    public static String getConfigParams(String key) {
      return null;
    }
}
