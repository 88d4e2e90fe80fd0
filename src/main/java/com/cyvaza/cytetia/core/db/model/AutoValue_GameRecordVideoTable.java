/*
 * Immutable holder for one game_record_video row, built by GameRecordVideoTable's Creator and read
 * through its accessor methods. Equality and hashing cover all seven columns, with url and
 * is_appeal allowed to be null.
 */
package com.cyvaza.cytetia.core.db.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class AutoValue_GameRecordVideoTable extends GameRecordVideoTable {

  private final long _id;
  private final long game_id;
  private final long game_time;
  private final String video_path;
  private final String url;
  private final long game_result;
  private final Boolean is_appeal;

  AutoValue_GameRecordVideoTable(
      long _id,
      long game_id,
      long game_time,
      String video_path,
      @Nullable String url,
      long game_result,
      @Nullable Boolean is_appeal) {
    this._id = _id;
    this.game_id = game_id;
    this.game_time = game_time;
    // video_path is the only reference field that must be non-null, matching its NOT NULL column.
    // Rejecting null here matters because equals and hashCode dereference video_path directly.
    if (video_path == null) {
      throw new NullPointerException("Null video_path");
    }
    this.video_path = video_path;
    this.url = url;
    this.game_result = game_result;
    this.is_appeal = is_appeal;
  }

  @Override
  public long _id() {
    return _id;
  }

  @Override
  public long game_id() {
    return game_id;
  }

  @Override
  public long game_time() {
    return game_time;
  }

  @Override
  @NonNull
  public String video_path() {
    return video_path;
  }

  @Override
  @Nullable
  public String url() {
    return url;
  }

  @Override
  public long game_result() {
    return game_result;
  }

  @Override
  @Nullable
  public Boolean is_appeal() {
    return is_appeal;
  }

  @Override
  public String toString() {
    return "GameRecordVideoTable{"
        + "_id=" + _id + ", "
        + "game_id=" + game_id + ", "
        + "game_time=" + game_time + ", "
        + "video_path=" + video_path + ", "
        + "url=" + url + ", "
        + "game_result=" + game_result + ", "
        + "is_appeal=" + is_appeal
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any GameRecordVideoTable, not only this class, and compares it through its
    // accessors. Two nulls in url or in is_appeal count as equal.
    if (o instanceof GameRecordVideoTable) {
      GameRecordVideoTable that = (GameRecordVideoTable) o;
      return (this._id == that._id())
          && (this.game_id == that.game_id())
          && (this.game_time == that.game_time())
          && (this.video_path.equals(that.video_path()))
          && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
          && (this.game_result == that.game_result())
          && ((this.is_appeal == null) ? (that.is_appeal() == null) : this.is_appeal.equals(that.is_appeal()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field, in declaration order. Long
    // fields fold their high and low halves together: for _id = (1L << 32) | 5, 1 ^ ((1L << 32) |
    // 5) cast to int gives 4. A null url or is_appeal contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= (int) ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= (int) ((game_id >>> 32) ^ game_id);
    h *= 1000003;
    h ^= (int) ((game_time >>> 32) ^ game_time);
    h *= 1000003;
    h ^= video_path.hashCode();
    h *= 1000003;
    h ^= (url == null) ? 0 : url.hashCode();
    h *= 1000003;
    h ^= (int) ((game_result >>> 32) ^ game_result);
    h *= 1000003;
    h ^= (is_appeal == null) ? 0 : is_appeal.hashCode();
    return h;
  }
}
