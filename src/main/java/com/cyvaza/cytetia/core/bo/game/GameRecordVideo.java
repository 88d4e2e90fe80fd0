/*
 * Holds one game's recorded video together with its result, finish time and appeal state, plus a
 * public _id that also has a getter and setter. Instances compare by gameTime in reverse, so
 * sorting a list of them puts the most recent game first.
 */
package com.cyvaza.cytetia.core.bo.game;

import android.support.annotation.NonNull;

public class GameRecordVideo implements Comparable {
    public long _id;
    private long gameId;
    /*
    * 录屏视频存储路径
    * */
    private String videoPath;
    /*
    * 线上视频路径
    * */
    private String url;
    /*
    *
    * 游戏结果
    * */
    private int gameResult;
    /*
    * 游戏完成时间
    * */
    private long gameTime;
    /*
    * 是否申诉
    * */
    private boolean isAppeal;

    public GameRecordVideo() {

    }

    /**
     * Leaves _id at 0 and url null, and starts isAppeal as false. The parameter order puts
     * gameTime before videoPath, and because gameId and gameTime are adjacent longs, the compiler
     * cannot catch them if they are passed swapped.
     */
    public GameRecordVideo(long gameId, long gameTime, String videoPath, int gameResult) {
        this.gameId = gameId;
        this.videoPath = videoPath;
        this.gameResult = gameResult;
        this.gameTime = gameTime;
        this.isAppeal = false;
    }

    /**
     * Sets every field except url, which stays null until setUrl is called.
     */
    public GameRecordVideo(long _id, long gameId, long gameTime, String videoPath, int gameResult, boolean isAppeal) {
        this._id = _id;
        this.gameId = gameId;
        this.videoPath = videoPath;
        this.gameResult = gameResult;
        this.gameTime = gameTime;
        this.isAppeal = isAppeal;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGameResult() {
        return gameResult;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public boolean isAppeal() {
        return isAppeal;
    }

    public void setAppeal(boolean appeal) {
        isAppeal = appeal;
    }

    /**
     * Equal gameTime gives 0 for two videos, as the compareTo contract requires. An object of
     * another type gives 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof GameRecordVideo) {
            GameRecordVideo another = (GameRecordVideo) o;
            // The comparison is reversed: when this.gameTime is 100 and the other's is 200, it
            // returns 1 and places this after the later video, so an ascending sort yields
            // descending gameTime.
            return another.getGameTime() > this.gameTime ? 1 : (another.getGameTime() < this.gameTime ? -1 : 0);
        } else {
            return 0;
        }
    }

}
