/*
 * Gives one shared SQLiteOpenHelper over a region database that ships as a raw resource. The
 * private constructor copies that file into the app's database directory when it is not there yet,
 * and getInstance creates the helper once and then returns the same object. onCreate and onUpgrade
 * do nothing, so the tables are whatever the copied file holds.
 */
package com.solnonex.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnonex.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 省市区数据库. 数据随应用打包在 R.raw.addr (SQLite 文件, 表 area(code, name, parent_code)),
 * 第一次使用时复制到数据库目录.
 */
public class AddressDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "addr.db";
    private static final int DB_VERSION = 1;
    private static AddressDBHelper instance = null;

    private AddressDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // The copy has to exist before the first database open; otherwise SQLiteOpenHelper would
        // create an empty database at this path, and the empty onCreate would leave it with no
        // tables.
        File dbFile = context.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            copyDatabase(context, dbFile);
        }
    }

    public static synchronized AddressDBHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept because the singleton outlives any Activity that
            // asks for it.
            instance = new AddressDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static void copyDatabase(Context context, File dbFile) {
        // Creates the databases directory, which may not exist yet on a fresh install, before the
        // file is opened for writing.
        dbFile.getParentFile().mkdirs();
        try {
            InputStream in = context.getResources().openRawResource(R.raw.addr);
            FileOutputStream out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 表随数据文件而来, 不在这里建
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
