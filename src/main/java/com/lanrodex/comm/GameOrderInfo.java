/*
 * Holds one purchase request that the game sends as JSON. parse fills every field from the
 * object's keys, and the getters return those values unchanged. Product, role, server, uid and
 * channel keys must be present. The sign, order-id, time and token keys fall back to empty strings
 * when absent. getExtInfo packs some parsed fields together with caller data into a JSON array
 * string. getOrderId does not use any parsed field and gives a new random id on each call.
 */
package com.lanrodex.comm;

import android.util.Log;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameOrderInfo {
    /**
     * parse stores productType through toString, so a JSON number 1 and a JSON string "1" both end
     * up as "1" and equal TYPE_ZUANSHI.
     */
    public final static String TYPE_ZUANSHI = "1";
    public final static String TYPE_YUEKA = "2";

    public final static String NAME_ZUANSHI = "钻石";
    public final static String NAME_YUEKA = "月卡";

    private String productId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String productType;
    private String productPrice;
    private String productName;
    private String productDesc;
    private String guidName;
    private String roleLevel;
    private String roleBalance;
    private String uid;
    private String roleVip;

    private String productIdNum;
    private String channelId;
    private String sign;

    private String cpOrderId;
    private String accesstoken;
    private String expiresIn;
    private String refreshToken;
    private String openid;
    private String createOrderTime;

    /**
     * 描述：解析
     */
    public static GameOrderInfo parse(String strInfo) {
        // Only the arrival is logged: the request can hold tokens and the sign.
        Log.e("GameSdk", "info str received");
        // The instance is created before parsing but is dropped on any JSONException. Callers
        // therefore get either a fully filled instance or null, never a half-filled one.
        GameOrderInfo orderInfo = new GameOrderInfo();
        try {
            // Keys read without a has() check are required. If one is absent or the text is not
            // JSON, the JSONException is printed and parse returns null.
            JSONObject info = new JSONObject(strInfo);
                // get(...).toString() turns any JSON value into text. A number 6 becomes "6", a
                // nested object becomes its JSON text, and an explicit JSON null becomes the
                // string "null" rather than a Java null.
                orderInfo.productType = info.get("productType").toString();
                orderInfo.productPrice =info.get("productPrice").toString();
                orderInfo.productName =info.get("productName").toString();
                orderInfo.productId =info.get("productId").toString();
                orderInfo.productDesc =info.get("productDesc").toString();
                orderInfo.serverId = info.get("serverId").toString();
                orderInfo.uid = info.get("uid").toString();
                orderInfo.roleId = info.get("roleId").toString();
                orderInfo.roleName = info.get("roleName").toString();
                orderInfo.guidName = info.get("guidName").toString();
                orderInfo.roleLevel = info.get("roleLevel").toString();
                orderInfo.roleBalance = info.get("roleBalance").toString();
                // The VIP value is read from the key vip, not roleVip, and getVipLevel returns it.
                orderInfo.roleVip = info.get("vip").toString();
                orderInfo.channelId = info.get("channelId").toString();
                // An optional key that is present is copied as text in the same way. An absent one
                // becomes an empty string, so after a successful parse these getters do not return
                // null.
                if (info.has("sign"))
                {
                orderInfo.sign = info.get("sign").toString();
                }
                else
                {
                orderInfo.sign = "";
                }
                if(info.has("productIdNum"))
                {
                    orderInfo.productIdNum = info.get("productIdNum").toString();
                }
                else
                {
                    orderInfo.productIdNum = "";
                }
                if (info.has("cpOrderId"))
                {
                orderInfo.cpOrderId = info.get("cpOrderId").toString();
                }
                else
                {
                    orderInfo.cpOrderId = "";
                }
                if(info.has("createOrderTime"))
                {
                    orderInfo.createOrderTime = info.get("createOrderTime").toString();
                }
                else
                {
                    orderInfo.createOrderTime = "";
                }
                if(info.has("accesstoken"))
                {
                    orderInfo.accesstoken = info.get("accesstoken").toString();
                }
                else
                {
                    orderInfo.accesstoken = "";
                }
                if(info.has("expiresIn"))
                {
                    orderInfo.expiresIn = info.get("expiresIn").toString();
                }
                else
                {
                    orderInfo.expiresIn = "";
                }
                if(info.has("refreshToken"))
                {
                    orderInfo.refreshToken = info.get("refreshToken").toString();
                }
                else
                {
                    orderInfo.refreshToken = "";
                }
                if(info.has("openid"))
                {
                    orderInfo.openid = info.get("openid").toString();
                }
                else
                {
                    orderInfo.openid = "";
                }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return orderInfo;
    }

    /**
     * Builds a four-element array in fixed order: server id, product type, extData, channel id.
     * For example, serverId "3", productType "1", extData "x" and channelId "7" give
     * ["3","1","x","7"]. The positions carry the meaning, so reordering the puts changes the
     * output format. A null extData is written as JSON null.
     */
    public  String getExtInfo(String extData){
        JSONArray array =  new JSONArray();
        array.put(serverId);
        array.put(productType);
        array.put(extData);
        array.put(channelId);
        Log.e("GameSdk", "ext info"+array.toString());
        return array.toString();
    }





    public String getRoleId(){
        return roleId;
    }
    public String getRoleName(){
        return roleName;
    }

    public String getRoleLevel(){
        return roleLevel;
    }

    // 返回价格
    public String getPrice() {
        return productPrice;
    }

    public int getType() {
        return 0;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductIdNum() {
        return productIdNum;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public String getUid() {
        return uid;
    }
    public String getGuideName() {
        return guidName;
    }
    public String getServerId() {
        return serverId;
    }

    public String getVipLevel() {
        return roleVip;
    }

    public String getSign() {
        return sign;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    // 生成订单号
    public String getOrderId() {
        // Each call builds a new 32-character id, picking each character uniformly from the 26
        // lower-case letters, 26 upper-case letters and 10 digits. Repeated calls on the same
        // order therefore return different ids.
        String strSeed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer buf = new StringBuffer();
        for (int x = 0; x < 32; x++) {
            int i = random.nextInt(strSeed.length());
            char ch = strSeed.charAt(i);
            buf.append(ch);
        }
        return buf.toString();
    }
}
