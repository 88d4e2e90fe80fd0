/*
 * SQLiteOpenHelper for one account's database, named by the caller; the first time the file is
 * created, it builds the game_record_video table.
 */
package com.cyvaza.cytetia.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDatabaseHelper extends SQLiteOpenHelper {


    /**
     * 版本号
     */
    public static final int DB_VERSION = 1;


    /**
     * The null CursorFactory gives SQLite's default cursors, and DB_VERSION decides when onUpgrade
     * runs against an existing file.
     */
    public LoginDatabaseHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 游戏记录表
        StringBuilder sb = new StringBuilder();
        // _id is AUTOINCREMENT, so ids of deleted rows are not reused; url may be null and
        // is_appeal defaults to 0, while game_id, game_time, video_path and game_result must be
        // given on every insert.
        sb.append("CREATE TABLE game_record_video (").append("\n  ");
        sb.append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,").append("\n  ");
        sb.append("game_id INTEGER NOT NULL,").append("\n  ");
        sb.append("game_time INTEGER NOT NULL,").append("\n  ");
        sb.append("video_path TEXT NOT NULL,").append("\n  ");
        sb.append("url TEXT DEFAULT NULL,").append("\n  ");
        sb.append("game_result INTEGER NOT NULL,").append("\n  ");
        sb.append("is_appeal INTEGER DEFAULT 0").append("\n");
        sb.append(")");
        db.execSQL(sb.toString());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
