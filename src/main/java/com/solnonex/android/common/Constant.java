package com.solnonex.android.common;

import android.os.Environment;

/**
 * 全局常量及运行时设置
 */
public class Constant {
    /** 接口签名用的 app_key 与密钥 */
    public static final String app_key = "YOUR_APP_KEY";
    public static final String app_secret = "YOUR_APP_SECRET";

    /** true 时请求 api_url, 否则请求 api_url_test */
    public static boolean debug = true;
    /** 传给 AbsInitApplication.isDebug; false 时安装崩溃退出处理 */
    public static boolean isDebug = true;
    /** 是否使用模拟数据 */
    public static boolean UseSimulationData = false;
    /** 缓存目录, 以 "/" 结尾 */
    public static String cachePath = Environment.getExternalStorageDirectory() + "/solnonex/";

    /** 微信页面的用途: 1 登录, 2 分享给好友, 3 分享到朋友圈 */
    public static int WXTYPE = 0;

    // 图片尺寸后缀, IndexActivity 按屏幕宽度重新设置; 默认按 800 宽
    public static String TOPBANNER_SIZE = "_720";
    public static String BANNER_SIZE = "_720";
    public static String MIAO_TOP_SIZE = "_200";
    public static String MIAO_QG_SIZE = "_200";
    public static String PRODUCTLIST_GRID_SIZE = "_200";
    public static String PRODUCTDETAILS_SIZE = "_430";
    public static String MYCOUPON_SIZE = "_220";

    public static final String PRODUCTLIST_LIST_SIZE = "_160";
    public static final String PICSIZE_60 = "_60";
    public static final String PIC_SIZE = "_720";
}
