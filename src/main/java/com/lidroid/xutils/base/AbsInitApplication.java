/*
 * Holds app-wide static settings, several of which BaseActivity reads: a request-mode flag, the
 * cache directory, a debug flag, a Back-press counter and a manager switch. The constructor
 * replaces CACHE_PATH with the subclass's initCachePath() result.
 */
package com.lidroid.xutils.base;

import android.os.Environment;

/**
 * Application基类
 */
public abstract class AbsInitApplication {

    public static boolean SAMULATION = false;

    /**应用缓存的数据(图片,日志等)存放目录. '<br>'默认是"/cache/",可以修改成项目相关的路径 */
    public static String CACHE_PATH = Environment.getExternalStorageDirectory() + "/cache/";

    /** 开发模式-true, 发布程序-false */
    public static boolean isDebug = false;
    /** 按两次退出 */
    public static int BackKeyCount = 0;
    /** 是否使用ActivityManager*/
    public static boolean isUseActivityManager = true;


    public AbsInitApplication()
    {
        //初始化应用数据(图片,日志等)存放目录
        CACHE_PATH = initCachePath();
    }

    /**
	 * 初始化应用数据(图片,日志等)存放目录
	 *
	 * @return "/cache/"
	 */
	public abstract String initCachePath();
}
