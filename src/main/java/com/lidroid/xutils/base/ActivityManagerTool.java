/*
 * Keeps one shared registry of live activities so that a page can unwind to the main screen, or
 * the app can close every page at once. Activities join through add and leave through
 * removeActivity. backIndex and exit walk a copy of the list and finish its entries. Code
 * elsewhere sets the static bottomActivities and indexActivity fields to decide which classes
 * count as bottom pages and which class is the main screen.
 */
package com.lidroid.xutils.base;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 已启动的 Activity 集合: 在底层页面点返回回到主界面, 退出时关闭全部页面. 只在主线程使用
 */
public class ActivityManagerTool {
    private static ActivityManagerTool instance;
    /** 显示在应用最底层的页面(mIsTop 为 true 的 Activity) */
    public static List<Class<?>> bottomActivities = new ArrayList<Class<?>>();
    /** 主界面, 由主界面自己设置 */
    public static Class<?> indexActivity;

    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static ActivityManagerTool getActivityManager() {
        if (instance == null) {
            instance = new ActivityManagerTool();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean isBottomActivity(Activity activity) {
        return bottomActivities.contains(activity.getClass());
    }

    /**
     * 关闭主界面以外的全部页面(包括 activity); 主界面已不在时重新打开它
     */
    public void backIndex(Activity activity) {
        if (indexActivity == null) {
            activity.finish();
            return;
        }
        boolean hasIndex = false;
        // Iterates over a copy so the loop is unaffected if finishing an activity leads to
        // removeActivity editing the live list.
        for (Activity a : new ArrayList<Activity>(activities)) {
            if (a.getClass() == indexActivity) {
                hasIndex = true;
            } else {
                a.finish();
            }
        }
        // A new main screen is started only when no registered instance exists; CLEAR_TOP together
        // with SINGLE_TOP reuses an instance already in the task instead of stacking another one.
        if (!hasIndex) {
            Intent intent = new Intent(activity, indexActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /** 关闭全部页面 */
    public void exit() {
        for (Activity a : new ArrayList<Activity>(activities)) {
            a.finish();
        }
        // Clearing after finishing leaves the registry empty even if no activity removes itself
        // later.
        activities.clear();
    }
}
