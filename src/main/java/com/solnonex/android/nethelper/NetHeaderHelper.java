/*
 * Builds the headers attached to each request and signs them. getInstance returns one lazily
 * created singleton and is synchronized. initHeader creates fresh RequestParams on each call and
 * fills in device headers from HeaderCommonHelper, the key and session headers, and a sign header.
 * getSign wraps the sorted key/value pairs between two copies of the app secret and passes the
 * result to SolnonexUtils.md5.
 */
package com.solnonex.android.nethelper;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.base.nethelper.HeaderInterface;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.ykLog;
import com.solnonex.android.common.Constant;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.utils.SolnonexUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Header 单例
 */
public class NetHeaderHelper implements HeaderInterface {
    private static NetHeaderHelper instance = null;

    private NetHeaderHelper() {
    }

    public static synchronized NetHeaderHelper getInstance() {
        if (instance == null) {
            instance = new NetHeaderHelper();
        }
        return instance;
    }

    /**
     * Each initHeader call replaces this field, so on the shared singleton it holds only the
     * headers from the latest call.
     */
    protected RequestParams params;

    @Override
    public RequestParams initHeader(Activity activity) {
        params = new RequestParams();

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One timestamp string serves both the signed map and the timestamp header, so the signed
        // value and the sent value are identical.
        String date = sDateFormat.format(new Date());

        // 签名
        HashMap<String, String> header = new HashMap<>();
        // Only timestamp, app_key and session_key go into the signature; the other headers are
        // sent unsigned.
        header.put("timestamp", date);
        header.put("app_key", Constant.app_key);
        header.put("session_key", LoginState.getSessionKey(activity));

        params.addHeader("screen_size", HeaderCommonHelper.getScreenSize(activity));
        params.addHeader("platform", "android");
        params.addHeader("udid", HeaderCommonHelper.getUdid(activity));
        params.addHeader("mac", HeaderCommonHelper.getMacAddress(activity));
        params.addHeader("client_version", "1.4.3");
        params.addHeader("protocol_version", "1.4.3");
        params.addHeader("model", HeaderCommonHelper.getModel(activity));
        params.addHeader("carrier", HeaderCommonHelper.getCarrier(activity));
        params.addHeader("app_key", Constant.app_key);
        params.addHeader("session_key", LoginState.getSessionKey(activity));
        params.addHeader("timestamp", date);
        params.addHeader("sign", getSign(activity, header));
        params.addHeader("push_key", HeaderCommonHelper.getPushId(activity));

        // 输出header里面的内容信息，session_key不写入日志
        StringBuffer sb = new StringBuffer();
        // Only session_key is masked in the log line. Every other header, including sign and
        // push_key, is written as is.
        for (RequestParams.HeaderItem item : params.getHeaders()) {
            sb.append("&");
            sb.append(item.header.getName());
            sb.append("=");
            if ("session_key".equals(item.header.getName())) {
                sb.append("***");
            } else {
                sb.append(item.header.getValue());
            }
        }
        ykLog.e("header", sb.toString());
        return  params;
    }


    /**
     * 得到签名
     *
     * @return
     */
    public String getSign(Context context, HashMap<String, String> header) {
        StringBuffer sb = new StringBuffer();
        sb.append(Constant.app_secret);
        sb.append(sortParameters(context, header));
        sb.append(Constant.app_secret);
        // For the three signed keys, the hashed input is secret + "app_key" + key + "session_key"
        // + session + "timestamp" + time + secret, with no separators.
        return SolnonexUtils.md5(sb.toString());
    }

    /**
     * 将参数key,和参数的所有val排序并按照ASCII顺序拼装成一个字符串
     *
     * @param paramers
     * @return
     */
    public String sortParameters(Context context, HashMap<String, String> paramers) {
        // Copies the keys into an array in HashMap iteration order, which is unspecified, so the
        // sort below is what makes the result deterministic.
        String[] strs = new String[paramers.keySet().size()];
        int index = 0;
        for (String string : paramers.keySet()) {
            strs[index] = string;
            index++;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strs.length; i++) {

            // After this inner pass, strs[i] holds the smallest remaining key, so keys are
            // appended in ascending String.compareTo order. For example, {timestamp, app_key,
            // session_key} yields app_key, session_key, timestamp.
            for (int j = i + 1; j < paramers.keySet().size(); j++) {
                if (strs[i].compareTo(strs[j]) > 0) {
                    // swap
                    String temp = strs[i];
                    strs[i] = strs[j];
                    strs[j] = temp;
                }
            }

            // A key whose value is null is left out entirely; for example, a null session_key
            // drops both its name and its value from the signed string.
            if (paramers.get(strs[i]) != null)
                sb.append(strs[i] + paramers.get(strs[i]).toString());
        }

        return sb.toString();
    }
}
