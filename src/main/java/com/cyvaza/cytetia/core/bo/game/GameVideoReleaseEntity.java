/*
 * Holds a dcrId together with a video's size, length, MD5 string, image key and video key as a
 * mutable bean. Unlike GameRecordEntity, it is not Serializable.
 */
package com.cyvaza.cytetia.core.bo.game;

public class GameVideoReleaseEntity {
    /**
     * All numbers here are long, while GameRecordEntity stores dcrId, videoSize and videoTime as
     * ints, so filling this bean from a record widens each value with no loss.
     */
    private long dcrId;
    /**
     * 视频大小
     */
    private long videoSize;
    /**
     * 视频时长
     */
    private long videoTime;
    private String videoMd5;
    private String imageKey;
    private String videoKey;

    public long getDcrId() {
        return dcrId;
    }

    public void setDcrId(long dcrId) {
        this.dcrId = dcrId;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }
}
