/*
 * Collects device and network facts from Android system services and java.net, each in its own
 * static method. Most getters catch any exception and turn it, or a null result, into "" (false
 * for connectivity), so callers get a usable value even without the needed permission.
 * readTelephoneSerialNum and getCarrier share the telephony helper, and the string getters share
 * orEmpty.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 读取手机状态: 网络, IP, 设备号, MAC, 运营商, 型号. 取不到时返回 "" (没有权限时也不抛异常)
 */
public class GetPhoneState {

    /** 当前是否有已连接的网络 */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // When there is no active network, info is null and the result is false.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** 第一个非回环的 IPv4 地址 */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // the first non-loopback IPv4 address wins. With both Wi-Fi and mobile data up, the
            // result therefore depends on that order, and a device with only IPv6 addresses gets
            // "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ykLog.e("GetPhoneState", "getLocalIpAddress: " + e);
        }
        return "";
    }

    /** 设备唯一号: SIM 卡序列号, 读不到时用 ANDROID_ID */
    public static String readTelephoneSerialNum(Context context) {
        String serial = null;
        try {
            serial = telephony(context).getSimSerialNumber();
        } catch (Exception e) {
            // 新系统不再允许应用读取 SIM 卡序列号
        }
        // ANDROID_ID is used both when reading the SIM serial throws and when it comes back null
        // or empty.
        if (TextUtils.isEmpty(serial)) {
            try {
                serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                serial = null;
            }
        }
        return orEmpty(serial);
    }

    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /** 运营商名称 */
    public static String getCarrier(Context context) {
        try {
            return orEmpty(telephony(context).getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return orEmpty(Build.MODEL);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
