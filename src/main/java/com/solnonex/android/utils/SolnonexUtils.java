/*
 * Stateless static helpers used across the app: string checks and price formatting, keyboard
 * hiding, phone validation, drawing a row of indicator dots into a bitmap, time formatting, md5,
 * and image fetch, load and save. The fetch and save helpers hand off to AsyncImageLoad.
 */
package com.solnonex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具方法
 */
public class SolnonexUtils {

    /**
     * 字符串有内容时返回 true; null, 空白或 "null" 返回 false
     */
    public static boolean hasValue(String str) {
        // The "null" test compares the untrimmed string, so only the exact text null is rejected;
        // whitespace-only strings are rejected by the trim check.
        return str != null && str.trim().length() > 0 && !"null".equals(str);
    }

    /**
     * 价格保留两位小数, 如 "39.8" 得 "39.80"; 无法解析时返回 "0.00"
     */
    public static String numberFormat(String number) {
        try {
            // HALF_UP rounds 2.345 to 2.35 and 2.344 to 2.34; a null input throws on trim and
            // lands in the catch, giving "0.00" just like unparsable text.
            return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 手机号: 1 开头的 11 位数字
     */
    public static boolean checkPhoneNumber(String phone) {
        // Only the second digit is limited to 3 through 9, followed by exactly nine more digits;
        // spaces, a plus sign or a country code make it fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 画一排 num 个指示点, 每个点占 pointSize 见方, 第 position 个用选中图片
     */
    public static Bitmap drawPoint(int num, int position, Context context, int normalResId, int selectedResId,
                                   int pointSize) {
        // A zero size would make Bitmap.createBitmap fail, so null is returned instead and callers
        // must check for it.
        if (num <= 0 || pointSize <= 0) {
            return null;
        }
        Drawable normal = context.getResources().getDrawable(normalResId);
        Drawable selected = context.getResources().getDrawable(selectedResId);
        Bitmap bitmap = Bitmap.createBitmap(pointSize * num, pointSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Each dot is drawn inset in its cell, so neighbouring dots keep a gap.
        int inset = pointSize / 5;
        // Example: pointSize 20 gives an inset of 4, so for two dots dot 1 spans x 24 to 36 and y
        // 4 to 16 in a 40 by 20 bitmap.
        for (int i = 0; i < num; i++) {
            // A position outside 0 to num-1 matches no dot, so every dot gets the normal image.
            Drawable point = i == position ? selected : normal;
            point.setBounds(i * pointSize + inset, inset, (i + 1) * pointSize - inset, pointSize - inset);
            point.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 毫秒时间字符串按 pattern 格式化; 空或无法解析时返回 ""
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(String time, String pattern) {
        try {
            // The string is read as milliseconds since the epoch and formatted in the default time
            // zone; null, empty or non-numeric text fails in parseLong and a bad pattern throws,
            // and both yield "".
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 下载图片, 失败时返回 null
     */
    public static Bitmap getBitmapFromUrl(String url) {
        byte[] data = AsyncImageLoad.getDataFromUrl(url);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 读取 dirPath + fileName 的图片, 没有时返回 null
     */
    public static Bitmap loadSDImage(String fileName, String dirPath) {
        File file = new File(dirPath + fileName);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * 以 png 格式保存图片到 dirPath + fileName; bitmap 为 null 时不保存
     */
    public static void saveImageToSD(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap != null) {
            AsyncImageLoad.saveImageToSD(bitmap, dirPath, fileName);
        }
    }

    /**
     * UTF-8 字节的 md5, 32 位小写十六进制
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 0 through 255 so each prints as two hex
                // digits; for example -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null str throws inside the try and is wrapped here too, so callers see a
            // RuntimeException rather than a checked one.
            throw new RuntimeException(e);
        }
    }
}
