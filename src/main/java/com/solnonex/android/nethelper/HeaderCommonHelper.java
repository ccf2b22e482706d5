/*
 * Stores and reads device details used in request headers: screen size, MAC address, device id,
 * carrier, model and push id. All of them live in one private SharedPreferences file named
 * "header", each under its own key. Setters take an Activity and write with commit. Getters take
 * any Context and return an empty string when nothing has been stored yet. NetHeaderHelper reads
 * these values each time it builds headers, so a value saved here appears in later requests.
 */
package com.solnonex.android.nethelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.util.ykLog;

public class HeaderCommonHelper {
    /**
     * Every getter and setter opens this same preferences file, so all the keys below share one
     * namespace.
     */
    private static final String HEADER = "header";

    /**
     * 获取屏幕宽高
     *
     * @param activity
     * @return
     */
    public static String getScreenSize(Context activity) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        // A missing key yields "", so a header built before setScreenSize is called carries an
        // empty value rather than null.
        return editPref.getString("screensize", "");
    }

    public static void setScreenSize(Activity activity, String screensize) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editPref.edit();
        editor.putString("screensize", screensize);
        // commit writes synchronously on the calling thread and returns a success flag, which the
        // setters here do not check.
        editor.commit();
    }

    /**
     * 获取mac地址
     *
     * @return
     */
    public static String getMacAddress(Context activity) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        return editPref.getString("macaddress", "");
    }

    public static void setMacAddress(Activity activity, String macaddress) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editPref.edit();
        editor.putString("macaddress", macaddress);
        editor.commit();
    }

    /**
     * 设备唯一标识符
     *
     * @return
     */
    public static String getUdid(Context activity) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        return editPref.getString("udid", "");
    }

    public static void setUdid(Activity activity, String udid) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editPref.edit();
        editor.putString("udid", udid);
        editor.commit();
    }

    /**
     * 运营商
     *
     * @return
     */
    public static String getCarrier(Context activity) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        // The key is "Carrier" with a capital C, unlike the other lower-case keys, so reads and
        // writes must use exactly that spelling.
        return editPref.getString("Carrier", "");
    }

    public static void setCarrier(Activity activity, String carrier) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editPref.edit();
        editor.putString("Carrier", carrier);
        editor.commit();
    }

    /**
     * model
     *
     * @return
     */
    public static String getModel(Context activity) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        return editPref.getString("model", "");
    }

    public static void setModel(Activity activity, String model) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editPref.edit();
        editor.putString("model", model);
        editor.commit();
    }

    /**
     * 获取PUSH ID
     *
     * @return
     */
    public static String getPushId(Context activity) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        // The push id is stored under "push_key", a name that differs from the method name.
        String pushId = editPref.getString("push_key", "");
        // The value read is logged on every call, and NetHeaderHelper calls this method each time
        // it builds headers.
        ykLog.e("header-get", pushId);
        return pushId;
    }

    /**
     * 存入PUSH id
     *
     * @param activity
     * @param pushId
     */
    public static void setPushId(Activity activity, String pushId) {
        SharedPreferences editPref = activity.getSharedPreferences(HEADER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editPref.edit();
        editor.putString("push_key", pushId);
        editor.commit();
    }

}
