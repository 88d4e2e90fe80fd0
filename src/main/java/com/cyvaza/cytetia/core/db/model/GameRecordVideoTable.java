/*
 * Provides the concrete model for game_record_video. FACTORY's Creator builds
 * AutoValue_GameRecordVideoTable instances, and MAPPER uses that Creator to turn cursor rows into
 * them.
 */
package com.cyvaza.cytetia.core.db.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;

public abstract class GameRecordVideoTable implements GameRecordVideoModel {

  public static final Factory<GameRecordVideoTable> FACTORY = new Factory<GameRecordVideoTable>(new Creator<GameRecordVideoTable>() {
        @Override
        public GameRecordVideoTable create(
            long _id,
            long game_id,
            long game_time,
            @NonNull String video_path,
            @Nullable String url,
            long game_result,
            @Nullable Boolean is_appeal) {
          return new AutoValue_GameRecordVideoTable(
              _id,
              game_id,
              game_time,
              video_path,
              url,
              game_result,
              is_appeal);
        }
      });

  /**
   * Built from selectAllMapper, yet the DAO also uses it for selectOne results. That works because
   * both queries are SELECT * over the same columns.
   */
  public static final RowMapper<GameRecordVideoTable> MAPPER = FACTORY
      .selectAllMapper();
}
