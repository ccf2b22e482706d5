/*
 * Reads the region hierarchy from the "area" table of the database supplied by AddressDBHelper,
 * one level at a time. Every query selects the code and name of rows whose parent_code equals a
 * given code, and maps each row to an AddressBean whose id is that code. An id returned at one
 * level is therefore the parent code for the next. Provinces are the children of the fixed code
 * "ch0000", while getCity and getAreaList use a caller-supplied parent. Each call opens the
 * database, reads all rows and closes cursor and database in finally.
 */
package com.solnonex.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonex.android.model.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressResolver {
    public static final String TABLE_NAEM = "oms_region";
    private static AddressResolver addressResolver = null;
    private AddressDBHelper addressDBHelper;

    private AddressResolver(Context context) {
        addressDBHelper = AddressDBHelper.getInstance(context);
        context.getSharedPreferences("address", Context.MODE_PRIVATE);

    }

    /**
     * Double-checked lazy creation; the first context passed is the one handed to AddressDBHelper,
     * and later calls return the same instance.
     */
    public static AddressResolver getInstance(Context context) {
        if (addressResolver == null) {
            synchronized (AddressResolver.class) {
                if (addressResolver == null) {
                    addressResolver = new AddressResolver(context);
                }
            }
        }
        return addressResolver;
    }

    public List<AddressBean> getProvince() {
        List<AddressBean> lists = new ArrayList<AddressBean>();
        SQLiteDatabase sqLiteDatabase = addressDBHelper.getReadableDatabase();
        String[] columns = {"code", "name"};
        String selection = "parent_code=?";
        String[] selectionArgs = {"ch0000"};

        Cursor cursor = null;
        // No order is requested, so rows come in whatever order SQLite returns, and the dialog's
        // saved wheel positions index into that order. Any exception ends the read and returns the
        // rows gathered so far, possibly none; only this method prints the stack trace.
        try {
            cursor = sqLiteDatabase.query("area", columns,
                    selection, selectionArgs,
                    null, null, null);
            while (cursor.moveToNext()) {
                AddressBean bean = new AddressBean();
                bean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                bean.setId(cursor.getString(cursor
                        .getColumnIndex("code")));
                lists.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing both here releases what this call opened, even when the query fails.
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return lists;
    }

    /**
     * Same query as getProvince with the caller's parent code; failures are swallowed silently, so
     * an unknown code yields an empty list rather than an error.
     */
    public List<AddressBean> getCity(String parentCode) {
        List<AddressBean> lists = new ArrayList<AddressBean>();
        SQLiteDatabase sqLiteDatabase = addressDBHelper.getReadableDatabase();
        String[] columns = {"code", "name"};
        String selection = "parent_code=?";
        String[] selectionArgs = {parentCode};
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("area", columns,
                    selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                AddressBean bean = new AddressBean();
                bean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                bean.setId(cursor.getString(cursor
                        .getColumnIndex("code")));
                lists.add(bean);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return lists;
    }

    /**
     * Identical to getCity apart from spacing in the selection text; used for the third level.
     */
    public List<AddressBean> getAreaList(String parentCode) {
        List<AddressBean> lists = new ArrayList<AddressBean>();
        SQLiteDatabase sqLiteDatabase = addressDBHelper.getReadableDatabase();
        String[] columns = {"code", "name"};
        String selection = "parent_code = ?";
        String[] selectionArgs = {parentCode};

        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("area", columns,
                    selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                AddressBean bean = new AddressBean();
                bean.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                bean.setId(cursor.getString(cursor
                        .getColumnIndex("code")));
                lists.add(bean);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return lists;
    }

}
