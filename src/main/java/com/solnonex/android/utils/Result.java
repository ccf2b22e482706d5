/*
 * Parses raw text shaped like key={value}; into resultStatus and memo by plain substring search;
 * both fields stay empty strings when the input is null or a key is absent.
 */
package com.solnonex.android.utils;

/**
 * 支付宝支付结果, 形如 resultStatus={9000};memo={...};result={...}
 */
public class Result {
    /** 9000 支付成功, 8000 等待确认, 其他为失败 */
    public String resultStatus = "";
    public String memo = "";

    public Result(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
    }

    /**
     * Example: for resultStatus={9000};memo={ok} and key memo, start lands after memo={ and no
     * "};" follows, so end falls back to the last "}" and the value is ok.
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start = rawResult.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf("}");
        }
        return end < start ? "" : rawResult.substring(start, end);
    }
}
