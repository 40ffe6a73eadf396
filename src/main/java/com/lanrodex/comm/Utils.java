/*
 * Two helpers convert a JSONObject to text and back.
 */
package com.lanrodex.comm;

import android.util.Log;

import org.json.JSONObject;

public class Utils {

    public static String json2String(JSONObject json){
        return json.toString();
    }


    /**
     * Any parse failure is logged without details and yields a new empty object, so callers never
     * receive null.
     */
    public static JSONObject string2Json(String content) {
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            Log.d("error json string","=======================");
        }
        return new JSONObject();
    }
}
