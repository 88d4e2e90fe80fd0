/*
 * Describes the game_record_video table: its column names, its CREATE TABLE SQL and the row
 * accessors that implementations such as GameRecordVideoTable provide. Factory holds a Creator and
 * supplies SELECT statements, plus a Mapper that turns cursor rows into model objects through that
 * Creator. Marshal collects column values into ContentValues. InsertRow, UpdateUrl, UpdateAppeal
 * and DeleteRow wrap compiled statements that callers bind, execute and close. The deprecated
 * Factory methods build the same writes as SQL text with the numbers written inline.
 */
package com.cyvaza.cytetia.core.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightCompiledStatement;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface GameRecordVideoModel {
  String TABLE_NAME = "game_record_video";

  String _ID = "_id";

  String GAME_ID = "game_id";

  String GAME_TIME = "game_time";

  String VIDEO_PATH = "video_path";

  String URL = "url";

  String GAME_RESULT = "game_result";

  String IS_APPEAL = "is_appeal";

  /**
   * The column order here sets the cursor indexes 0 to 6 that Mapper reads under SELECT *. url
   * defaults to NULL and is_appeal to 0, so rows inserted without them read back as url null and
   * is_appeal false.
   */
  String CREATE_TABLE = ""
      + "CREATE TABLE game_record_video (\n"
      + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
      + "  game_id INTEGER NOT NULL,\n"
      + "  game_time INTEGER NOT NULL,\n"
      + "  video_path TEXT NOT NULL,\n"
      + "  url TEXT DEFAULT NULL,\n"
      + "  game_result INTEGER NOT NULL,\n"
      + "  is_appeal INTEGER DEFAULT 0\n"
      + ")";

  long _id();

  long game_id();

  long game_time();

  @NonNull
  String video_path();

  @Nullable
  String url();

  long game_result();

  @Nullable
  Boolean is_appeal();

  /**
   * Builds ContentValues one column at a time. Each setter returns this for chaining and
   * overwrites any earlier value for the same column.
   */
  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * Copying a model writes all seven columns, including _id, so these values carry the source
     * row's key.
     */
    Marshal(@Nullable GameRecordVideoModel copy) {

      if (copy != null) {
        this._id(copy._id());
        this.game_id(copy.game_id());
        this.game_time(copy.game_time());
        this.video_path(copy.video_path());
        this.url(copy.url());
        this.game_result(copy.game_result());
        this.is_appeal(copy.is_appeal());
      }

    }

    public ContentValues asContentValues() {
      return contentValues;
    }

    public Marshal _id(long _id) {
      contentValues.put(_ID, _id);
      return this;
    }

    public Marshal game_id(long game_id) {
      contentValues.put(GAME_ID, game_id);
      return this;
    }

    public Marshal game_time(long game_time) {
      contentValues.put(GAME_TIME, game_time);
      return this;
    }

    public Marshal video_path(String video_path) {
      contentValues.put(VIDEO_PATH, video_path);
      return this;
    }

    public Marshal url(String url) {
      contentValues.put(URL, url);
      return this;
    }

    public Marshal game_result(long game_result) {
      contentValues.put(GAME_RESULT, game_result);
      return this;
    }

    /**
     * Stores the Boolean as 1 or 0 to match the INTEGER column, or as an explicit NULL when it is
     * null.
     */
    public Marshal is_appeal(Boolean is_appeal) {
      if (is_appeal == null) {
        contentValues.putNull(IS_APPEAL);
      } else {
        contentValues.put(IS_APPEAL, is_appeal ? 1 : 0);
      }
      return this;
    }
  }

  interface Creator<T extends GameRecordVideoModel> {
    T create(long _id, long game_id, long game_time, @NonNull String video_path, @Nullable String url, long game_result, @Nullable Boolean is_appeal);
  }

  /**
   * Reads each column by a fixed position, so it only fits queries that return every column in
   * table order, as SELECT * does.
   */
  final class Mapper<T extends GameRecordVideoModel> implements RowMapper<T> {
    private final Factory<T> gameRecordVideoModelFactory;

    public Mapper(Factory<T> gameRecordVideoModelFactory) {
      this.gameRecordVideoModelFactory = gameRecordVideoModelFactory;
    }

    /**
     * url and is_appeal are checked for SQL NULL before being read. is_appeal is true only when
     * the stored value is exactly 1, so 0 and 2 both give false.
     */
    @Override public T map(@NonNull Cursor cursor) {
      return gameRecordVideoModelFactory.creator.create(
          cursor.getLong(0), 
          cursor.getLong(1), 
          cursor.getLong(2), 
          cursor.getString(3), 
          cursor.isNull(4) ? null : cursor.getString(4), 
          cursor.getLong(5), 
          cursor.isNull(6) ? null : cursor.getInt(6) == 1);
    }
  }

  /**
   * Pairs a Creator with the statement builders. Both mapper methods return a Mapper over this
   * same Creator.
   */
  final class Factory<T extends GameRecordVideoModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    @Deprecated
    public Marshal marshal() {
      return new Marshal(null);
    }

    @Deprecated
    public Marshal marshal(GameRecordVideoModel copy) {
      return new Marshal(copy);
    }

    public SqlDelightStatement selectAll() {
      String sql = ""
          + "SELECT *\n"
          + "FROM game_record_video";

      return new SqlDelightStatement(sql, new String[0], Collections.singleton("game_record_video"));
    }

    public Mapper<T> selectAllMapper() {
      return new Mapper<T>(this);
    }

    /**
     * game_id is written into the SQL text as a number rather than bound, so args stays empty. For
     * game_id 7 the SQL ends with WHERE game_id = 7.
     */
    public SqlDelightStatement selectOne(long game_id) {
      List<String> args = new ArrayList<String>();

      StringBuilder sql = new StringBuilder();
      sql.append(""
          + "SELECT *\n"
          + "FROM game_record_video WHERE game_id = " + game_id);

      return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton("game_record_video"));
    }

    public Mapper<T> selectOneMapper() {
      return new Mapper<T>(this);
    }

    /**
     * Only video_path is bound, as ?1; the numeric columns go into the SQL text. For (3, 100,
     * path, 1) the values clause is VALUES (3, 100, ?1, 1), and args holds only the path.
     */
    @Deprecated
    public SqlDelightStatement insertRow(long game_id, long game_time, @NonNull String video_path, long game_result) {
      List<String> args = new ArrayList<String>();

      int __arg_index = 1;
      StringBuilder sql = new StringBuilder();
      sql.append(""
          + "INSERT INTO game_record_video(game_id, game_time, video_path, game_result)\n"
          + "VALUES (" + game_id + ", " + game_time + ", ");

      sql.append('?').append(__arg_index++);
      args.add(video_path);

      sql.append(", " + game_result + ")");

      return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton("game_record_video"));
    }

    /**
     * A null url becomes the literal null in the SQL with no argument; otherwise it is bound as
     * ?1. For (null, 7) the result is UPDATE game_record_video SET url = null WHERE game_id = 7,
     * with empty args.
     */
    @Deprecated
    public SqlDelightStatement updateUrl(@Nullable String url, long game_id) {
      List<String> args = new ArrayList<String>();

      int __arg_index = 1;
      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE game_record_video SET url = ");
      if (url == null) {
        sql.append("null");
      } else {
        sql.append('?').append(__arg_index++);
        args.add(url);
      }
      sql.append(" WHERE game_id = " + game_id);

      return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton("game_record_video"));
    }

    /**
     * The Boolean is written inline as 1, 0 or null, so args always stays empty.
     */
    @Deprecated
    public SqlDelightStatement updateAppeal(@Nullable Boolean is_appeal, long game_id) {
      List<String> args = new ArrayList<String>();

      StringBuilder sql = new StringBuilder();
      sql.append("UPDATE game_record_video SET is_appeal = ");
      if (is_appeal == null) {
        sql.append("null");
      } else {
        sql.append(is_appeal ? 1 : 0);
      }
      sql.append(" WHERE game_id = " + game_id);

      return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton("game_record_video"));
    }

    @Deprecated
    public SqlDelightStatement deleteRow(long game_id) {
      List<String> args = new ArrayList<String>();

      StringBuilder sql = new StringBuilder();
      sql.append(""
          + "DELETE FROM game_record_video WHERE game_id = " + game_id);

      return new SqlDelightStatement(sql.toString(), args.toArray(new String[args.size()]), Collections.singleton("game_record_video"));
    }
  }

  /**
   * The statement is compiled in the constructor, and bind must run before program is executed.
   * Placeholders 1 to 4 follow the order of the column list.
   */
  final class InsertRow extends SqlDelightCompiledStatement.Insert {
    public InsertRow(SQLiteDatabase database) {
      super("game_record_video", database.compileStatement(""
          + "INSERT INTO game_record_video(game_id, game_time, video_path, game_result)\n"
          + "VALUES (?, ?, ?, ?)"));
    }

    public void bind(long game_id, long game_time, @NonNull String video_path, long game_result) {
      program.bindLong(1, game_id);
      program.bindLong(2, game_time);
      program.bindString(3, video_path);
      program.bindLong(4, game_result);
    }
  }

  final class UpdateUrl extends SqlDelightCompiledStatement.Update {
    public UpdateUrl(SQLiteDatabase database) {
      super("game_record_video", database.compileStatement(""
          + "UPDATE game_record_video SET url = ? WHERE game_id = ?"));
    }

    /**
     * A null url clears the column to SQL NULL through bindNull. game_id is always bound at
     * position 2.
     */
    public void bind(@Nullable String url, long game_id) {
      if (url == null) {
        program.bindNull(1);
      } else {
        program.bindString(1, url);
      }
      program.bindLong(2, game_id);
    }
  }

  final class UpdateAppeal extends SqlDelightCompiledStatement.Update {
    public UpdateAppeal(SQLiteDatabase database) {
      super("game_record_video", database.compileStatement(""
          + "UPDATE game_record_video SET is_appeal = ? WHERE game_id = ?"));
    }

    public void bind(@Nullable Boolean is_appeal, long game_id) {
      if (is_appeal == null) {
        program.bindNull(1);
      } else {
        // Stored as 1 or 0, the same encoding that Marshal writes and Mapper reads.
        program.bindLong(1, is_appeal ? 1L : 0L);
      }
      program.bindLong(2, game_id);
    }
  }

  /**
   * Removes every row whose game_id matches the bound value.
   */
  final class DeleteRow extends SqlDelightCompiledStatement.Delete {
    public DeleteRow(SQLiteDatabase database) {
      super("game_record_video", database.compileStatement(""
          + "DELETE FROM game_record_video WHERE game_id = ?"));
    }

    public void bind(long game_id) {
      program.bindLong(1, game_id);
    }
  }
}
