/*
 * Integer codes the game receives for login and payment results, plus one message id. Login codes
 * use the 100s and payment codes the 200s.
 */
package com.lanrodex.comm;

public class StatusCode {

    public static final int MSG_ID_switchID = 3000;

    //-----------------------------------------------------------------------------------

    //返回码 Code 定义

    //登录返回码(由游戏接收处理)

    public static final int LOGIN_RESULT_SUCCESS = 0;  //登录成功

    public static final int LOGIN_RESULT_TIMEOUT = 101;  //登录超时

    public static final int LOGIN_RESULT_CANCEL = 102;  //取消登录

    public static final int LOGIN_RESULT_FAIL = 103;  //登录失败

    public static final int LOGIN_RESULT_ACTION_EXECUTED = 104;  //操作进行中

    public static final int LOGIN_RESULT_EXPIRED = 105;  //登录过期，需要游戏重新登录

    public static final int LOGIN_RESULT_LOGOUT = 106;  //登出（包括登录过程中，账号在应用开发平台被封等情况；游戏需要切换到登录界面）

    //-----------------------------------------------------------------------------------

    //支付返回码(由游戏接收处理)

    public static final int PAY_RESULT_SUCCESS = 0;  //支付成功

    /**
     * Success is 0 for both login and payment, so a 0 only means something together with the flow
     * that produced it.
     */
    public static final int PAY_RESULT_FAIL = 201;  //支付失败

    public static final int PAY_RESULT_CANCEL = 202;  //支付取消

    public static final int PAY_RESULT_NETWORK_ERROR = 203;  //网络连接错误

    public static final int PAY_RESULT_PRODUCTIONINFOR_INCOMPLETE = 204;   //产品信息不完整,支付参数错误

    public static final int PAY_RESULT_NOW_PAYING = 205; //支付进行中

    public static final int PAY_RESULT_ORDER_SUCCESS = 206;  //下单成功

    public static final int PAY_RESULT_ORDER_FAIL = 207;  //下单失败

}
