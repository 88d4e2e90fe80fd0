/*
 * Reads and writes game_record_video rows for GameRecordVideo objects. Each operation is wrapped
 * in Observable.defer, so the database is fetched and queried only when something subscribes.
 * save, updateUrl and delete compose SchedulerUtils.bgbg() and subscribe themselves, so callers
 * get no result back. updateIsAppeal, getAll and getByGameId return cold observables that the
 * caller must subscribe to. Each operation first checks getSqliteDatabse() for null and, if it is
 * null, emits nothing (getAll emits an empty list). Writes compile a GameRecordVideoModel
 * statement, bind it, execute it once and close it; reads build SQL from
 * GameRecordVideoTable.FACTORY and map rows with GameRecordVideoTable.MAPPER.
 */
package com.cyvaza.cytetia.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.db.DatabaseUtils;
import com.cyvaza.cytetia.core.db.model.GameRecordVideoModel;
import com.cyvaza.cytetia.core.db.model.GameRecordVideoTable;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class GameRecordVideoDao extends BaseLoginDao {

    /**
     * Inserts only game_id, game_time, video_path and game_result. url and is_appeal take their
     * column defaults, so a new row reads back with url null and is_appeal false. The emitted
     * rowId goes only to the SubscriberAdapter.
     */
    public static void save(final GameRecordVideo video) {
        Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                SQLiteDatabase database = getSqliteDatabse();
                if (null == database) {
                    return Observable.empty();
                }
                // A new compiled statement is built on each call, and it is closed right after its
                // single execute.
                GameRecordVideoModel.InsertRow insertRow =
                        new GameRecordVideoModel.InsertRow(database);
                insertRow.bind(video.getGameId(), video.getGameTime(), video.getVideoPath(), video.getGameResult());
                long rowId = insertRow.program.executeInsert();
                insertRow.program.close();
                return Observable.just(rowId);
            }
        }).compose(SchedulerUtils.bgbg())
                .subscribe(new SubscriberAdapter<Long>());
    }

    /**
     * Sets url on every row whose game_id matches, not on a single row. A null url is bound as SQL
     * NULL. The affected-row count goes only to the SubscriberAdapter.
     */
    public static void updateUrl(final int gameId, final String url) {
        Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                SQLiteDatabase database = getSqliteDatabse();
                if (null == database) {
                    return Observable.empty();
                }
                GameRecordVideoModel.UpdateUrl updateUrl =
                        new GameRecordVideoModel.UpdateUrl(database);
                updateUrl.bind(url, gameId);
                int ret = updateUrl.program.executeUpdateDelete();
                updateUrl.program.close();
                return Observable.just(ret);
            }
        }).compose(SchedulerUtils.bgbg())
                .subscribe(new SubscriberAdapter<Integer>());
    }

    /**
     * Unlike the other writes, nothing runs until the caller subscribes. No scheduler is applied
     * here, so the update runs on the subscribing thread unless the caller adds one. Emits the
     * number of rows changed (for example 2 if two rows share gameId), or completes empty when
     * there is no database.
     */
    public static Observable<Integer> updateIsAppeal(final int gameId, final boolean isAppeal) {
        Observable<Integer> observable = Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                SQLiteDatabase database = getSqliteDatabse();
                if (null == database) {
                    return Observable.empty();
                }
                GameRecordVideoModel.UpdateAppeal updateAppeal =
                        new GameRecordVideoModel.UpdateAppeal(database);
                updateAppeal.bind(isAppeal, gameId);
                int ret = updateAppeal.program.executeUpdateDelete();
                updateAppeal.program.close();
                return Observable.just(ret);
            }
        });
        return observable;
    }

    /**
     * Deletes every row with this game_id, not one row by _id.
     */
    public static void delete(final int gameId) {
        Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                SQLiteDatabase database = getSqliteDatabse();
                if (null == database) {
                    return Observable.empty();
                }
                GameRecordVideoModel.DeleteRow deleteRow =
                        new GameRecordVideoModel.DeleteRow(database);
                deleteRow.bind(gameId);
                int ret = deleteRow.program.executeUpdateDelete();
                deleteRow.program.close();
                return Observable.just(ret);
            }
        }).compose(SchedulerUtils.bgbg())
                .subscribe(new SubscriberAdapter<Integer>());
    }

    /**
     * Emits one list holding a GameRecordVideo per row, in cursor order. The list is empty when
     * the database or cursor is null or when the table has no rows.
     */
    public static Observable<List<GameRecordVideo>> getAll() {
        return Observable.defer(new Func0<Observable<List<GameRecordVideo>>>() {
            @Override
            public Observable<List<GameRecordVideo>> call() {
                SQLiteDatabase database = getSqliteDatabse();
                List<GameRecordVideo> results = new ArrayList<GameRecordVideo>();
                if (null == database) {
                    return Observable.just(results);
                }
                SqlDelightStatement builder = GameRecordVideoTable.FACTORY.selectAll();
                Cursor cursor = database.rawQuery(builder.statement, builder.args);
                if (null == cursor) {
                    return Observable.just(results);
                }
                while (cursor.moveToNext()) {
                    // MAPPER reads columns by position 0 to 6, which matches because SELECT *
                    // returns them in CREATE_TABLE order. The url column is read but not passed to
                    // GameRecordVideo, and game_result is narrowed from long to int.
                    GameRecordVideoTable element = GameRecordVideoTable.MAPPER.map(cursor);
                    results.add(new GameRecordVideo(element._id(),
                            element.game_id(),
                            element.game_time(),
                            element.video_path(),
                            (int) element.game_result(),
                            element.is_appeal()));
                }
                DatabaseUtils.closeCursor(cursor);
                return Observable.just(results);
            }
        });
    }

    /**
     * Emits at most one record: the first row for gameId if several match. It completes without
     * emitting when nothing matches or when the database or cursor is null, so subscribers must
     * handle an empty completion.
     */
    public static Observable<GameRecordVideo> getByGameId(final int gameId) {
        return Observable.defer(new Func0<Observable<GameRecordVideo>>() {
            @Override
            public Observable<GameRecordVideo> call() {
                SQLiteDatabase database = getSqliteDatabse();
                GameRecordVideo result = null;
                if (null == database) {
                    return Observable.empty();
                }
                SqlDelightStatement builder = GameRecordVideoTable.FACTORY.selectOne(gameId);
                Cursor cursor = database.rawQuery(builder.statement, builder.args);
                if (null == cursor) {
                    return Observable.empty();
                }
                if (cursor.moveToNext()) {
                    GameRecordVideoTable element = GameRecordVideoTable.MAPPER.map(cursor);
                    result = new GameRecordVideo(element._id(),
                            element.game_id(),
                            element.game_time(),
                            element.video_path(),
                            (int) element.game_result(),
                            element.is_appeal());
                }
                DatabaseUtils.closeCursor(cursor);
                if (null == result) {
                    return Observable.empty();
                }
                return Observable.just(result);
            }
        });
    }

}
