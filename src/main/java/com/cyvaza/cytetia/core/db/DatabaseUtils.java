/*
 * Hands out SQLite access for the logged-in account, plus small Gson helpers.
 * getLoginBriteDatabase builds and caches one sqlbrite wrapper per uid around a
 * LoginDatabaseHelper named login_<uid>. getLoginWritableDatabse reuses that wrapper to get its
 * writable SQLiteDatabase and caches it under the same uid. Both are static synchronized, so they
 * share the class lock when they touch the two caches, and no code here ever removes a cache
 * entry.
 */
package com.cyvaza.cytetia.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.utils.reflect.Reflect;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.lang.reflect.Type;

import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 数据库相关工具
 */
public class DatabaseUtils {

    private static final String TAG = "DatabaseUtils";

    /**
     * Keyed by uid; an entry is added the first time that uid asks for a database.
     */
    private static SparseArray<BriteDatabase> sLoginDbOpenHelperMap = new SparseArray<>();
    // 数据库写对象单例
    private static SparseArray<SQLiteDatabase> sLoginSqliteDatabaseMap = new SparseArray<>();

    /**
     * 获取登录帐号的sqlbrite数据库对象。使用此对象可以进行带观察数据库变化查询。
     * 未登录或没有用户ID时返回null。
     */
    public static synchronized BriteDatabase getLoginBriteDatabase() {
        // Stays null unless the user is logged in and has a positive uid, so callers must
        // null-check.
        BriteDatabase briteDatabase = null;
        Context context = App.getContext();
        LoginSp loginSp = LoginSp.getInstance();
        if (!loginSp.isLogin()) {
            Timber.d("getLoginBriteDatabase 用户没有登陆");
        } else {
            UserInfoSp userInfoSp = UserInfoSp.getInstance();
            int uid = userInfoSp.getUid();
            // A uid of 0 or below counts as missing, and no database is created for it.
            if (uid <= 0) {
                Timber.d("getLoginBriteDatabase 没有用户ID");
            } else {
                briteDatabase = sLoginDbOpenHelperMap.get(uid);
                if (null == briteDatabase) {
                    // Each uid gets its own database file, so uid 42 opens login_42 and accounts
                    // never share tables.
                    SQLiteOpenHelper helper = new LoginDatabaseHelper(context, "login_" + uid);
                    SqlBrite sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
                        @Override
                        public void log(String message) {
                            Timber.d(message);
                        }
                    });
                    // The wrapper's change notifications run on the io scheduler, and the logger
                    // above sends sqlbrite's messages to Timber debug output.
                    briteDatabase = sqlBrite.wrapDatabaseHelper(helper, Schedulers.io());
                    sLoginDbOpenHelperMap.put(uid, briteDatabase);
                }
            }
        }
        return briteDatabase;
    }

    /**
     * 获取登录帐号的数据库对象。使用此对象可以进行数据库写操作。
     */
    public static synchronized SQLiteDatabase getLoginWritableDatabse() {
        SQLiteDatabase sqLiteDatabase;
        UserInfoSp userInfoSp = UserInfoSp.getInstance();
        int uid = userInfoSp.getUid();
        // The cache is checked by uid before any login check, so a uid cached earlier gets its
        // database back without calling getLoginBriteDatabase.
        sqLiteDatabase = sLoginSqliteDatabaseMap.get(uid);
        if (null == sqLiteDatabase) {
            BriteDatabase briteDatabase = getLoginBriteDatabase();
            // A null wrapper leaves the result null and caches nothing, so the next call tries
            // again.
            if (briteDatabase == null) {
                sqLiteDatabase = null;
            } else {
                // BriteDatabase 不公开写数据库，通过反射获取
                sqLiteDatabase = Reflect.on(briteDatabase).call("getWriteableDatabase").get();
                sLoginSqliteDatabaseMap.put(uid, sqLiteDatabase);
            }
        }
        return sqLiteDatabase;
    }

    /**
     * 获取Gson对象。
     */
    public static Gson getGson() {
        // A new Gson is built on each call, not shared.
        return new Gson();
    }


    /**
     * 将对象转换成Json字符串
     */
    public static String toJson(Object src, Type typeOfSrc) {
        // typeOfSrc keeps a generic type such as List<T> intact during serialization.
        return getGson().toJson(src, typeOfSrc);
    }

    /**
     * Json字符串转换成对象
     */
    public static <T> T fromJson(String json, Class<T> clazzOfT) {
        // Per Gson, a null json string gives null and malformed JSON throws JsonSyntaxException.
        return getGson().fromJson(json, clazzOfT);
    }

    /**
     * 关闭游标
     */
    public static void closeCursor(Cursor cursor) {
        // A null cursor is a no-op, and any exception from close is swallowed so cleanup cannot
        // hide an earlier error.
        if (null != cursor) {
            try {
                cursor.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

}
