/*
 * Keeps one integer, the cart badge count, under the key product_num in a private preferences
 * file. Every method reaches that file through getPref, so all reads and writes use the same
 * store, and a count that was never saved reads as 0.
 */
package com.solnonex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 购物车商品数量(角标), 保存在私有 SharedPreferences "shoppingcar" 中
 */
public class ShoppingCarState {
    private static final String SHOPPING_CAR = "shoppingcar";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(SHOPPING_CAR, Context.MODE_PRIVATE);
    }

    public static int readProductNum(Context context) {
        return getPref(context).getInt("product_num", 0);
    }

    public static void saveProductNum(Context context, int num) {
        getPref(context).edit().putInt("product_num", num).commit();
    }

    /** 在已保存的数量上加 num */
    public static void addProductNum(Context context, int num) {
        // With a saved 3 and num 2 this stores 5; a negative num lowers the count, and with
        // nothing saved yet the sum starts from 0.
        saveProductNum(context, readProductNum(context) + num);
    }
}
