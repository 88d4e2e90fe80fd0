/*
 * Static accessors that give subclasses the login database, as a plain SQLiteDatabase and as a
 * BriteDatabase, both taken from DatabaseUtils.
 */
package com.cyvaza.cytetia.core.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.cyvaza.cytetia.core.db.DatabaseUtils;
import com.squareup.sqlbrite.BriteDatabase;

public class BaseLoginDao {

    public static SQLiteDatabase getSqliteDatabse() {
        return DatabaseUtils.getLoginWritableDatabse();
    }
    public static BriteDatabase getDatabase() {
        return DatabaseUtils.getLoginBriteDatabase();
    }
}
