/*
 * Describes one claw machine as received: ids, online and enable flags, a status code with
 * matching constants, timing values, two area weights, a camera list, room socket details, doll
 * type, a playback video, delivery status, daily play counts and bonus coins. Almost every member
 * is a plain getter and setter pair. The exception is the camera list: the constructor builds a
 * per-instance fallback list holding one placeholder camera, and getDcaIdLists hands that fallback
 * back whenever the stored list is null or empty, so readers of the getter always get at least one
 * entry.
 */
package com.cyvaza.cytetia.core.bo;

import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.core.bo.game.GameCamera;
import com.cyvaza.cytetia.core.bo.socket.SocketIpEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 娃娃机的信息
 */
public class WawaEntity implements Serializable {
    /**
     * Values the raw status field takes. getStatus returns the int as stored and nothing here
     * checks that it is one of these three, so compare against these constants rather than
     * literals.
     */
    public static final int STATUS_ERROR = 0;//异常
    public static final int STATUS_IDLE = 1;//空闲中
    public static final int STATUS_USAGING = 2;//正在游戏中

    private int dmId;//娃娃ID

    private int dollId;//娃娃机的ID

    private int isOnlineTime;//在线的时长
    /**
     * The online and enable flags are ints, not booleans; no conversion happens in this class.
     */
    private int isOnline;//是否在线
    private int isEnable;//是否可用
    private int status;//0废掉的，1可以使用的，2正在游戏中的
    private int statusTime;//截止时间 （状态时间 -已使用时间）
    private int dcaIda;//A区的权重
    private int dcaIdb;//B区的权重
    private int gameTime;//游戏时长
    private int endTime;//结束时间
    private int firstTime;//第一次上线时间
    /**
     * May arrive null or empty; read it through getDcaIdLists, which substitutes the placeholder
     * list.
     */
    private List<GameCamera> dcaIdLists;//摄像头信息
    private SocketIpEntity socket;//游戏所在的机房的IP地址等信息
    private DollInfoEntity dollInfo;//那种类型的娃娃
    private int uId;
    private int dcrId;
    private String videoUrl;
    private String videoImageUrl;
    private int videoSize;
    private int videoTime;
    private ExpressStatusBean expressStatus;//快递状态
    private int withType;//下一代快递的标志
    private int withTime;//提娃娃时间
    private String desc;//文字说明
    /**
     * Nothing keeps currDayNum at or below maxDayNum. The gap maxDayNum - currDayNum, for example
     * 5 - 2 = 3, is left for callers to compute.
     */
    private int currDayNum;//当天拥有的次数
    private int maxDayNum;//最大
    private String dcrCode;//唯一标示娃娃机ID吗
    private int extMoney;//官方赠送的娃娃币

    /**
     * Fallback camera list built once per instance in the constructor. The same list object is
     * returned on every fallback call, so anything a caller adds to it stays on this instance.
     */
    private List<GameCamera> mDefualtList;

    public int getExtMoney() {
        return extMoney;
    }

    public void setExtMoney(int extMoney) {
        this.extMoney = extMoney;
    }

    public WawaEntity() {
        GameCamera camera = new GameCamera();
        // A dcaId of -1 marks this camera as the placeholder rather than one that came with the
        // machine data.
        camera.setDcaId(-1);
        mDefualtList = new ArrayList<>();
        mDefualtList.add(camera);
    }

    public int getMaxDayNum() {
        return maxDayNum;
    }

    public String getDcrCode() {
        return dcrCode;
    }

    public void setDcrCode(String dcrCode) {
        this.dcrCode = dcrCode;
    }

    public void setMaxDayNum(int maxDayNum) {
        this.maxDayNum = maxDayNum;
    }

    public int getCurrDayNum() {
        return currDayNum;
    }

    public void setCurrDayNum(int currDayNum) {
        this.currDayNum = currDayNum;
    }

    public int getWithTime() {
        return withTime;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getWithType() {
        return withType;
    }

    public void setWithType(int withType) {
        this.withType = withType;
    }

    public ExpressStatusBean getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(ExpressStatusBean expressStatus) {
        this.expressStatus = expressStatus;
    }

    public DollInfoEntity getDollInfo() {
        return dollInfo;
    }

    public void setDollInfo(DollInfoEntity dollInfo) {
        this.dollInfo = dollInfo;
    }

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getDmId() {
        return dmId;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public int getUId() {
        return uId;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public int getDollId() {
        return dollId;
    }

    public void setDollId(int dollId) {
        this.dollId = dollId;
    }

    public int getIsOnlineTime() {
        return isOnlineTime;
    }

    public void setIsOnlineTime(int isOnlineTime) {
        this.isOnlineTime = isOnlineTime;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(int statusTime) {
        this.statusTime = statusTime;
    }

    public int getDcaIda() {
        return dcaIda;
    }

    public void setDcaIda(int dcaIda) {
        this.dcaIda = dcaIda;
    }

    public int getDcaIdb() {
        return dcaIdb;
    }

    public void setDcaIdb(int dcaIdb) {
        this.dcaIdb = dcaIdb;
    }

    public int getGameTime() {
        return gameTime;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public SocketIpEntity getSocket() {
        return socket;
    }

    public void setSocket(SocketIpEntity socket) {
        this.socket = socket;
    }

    /**
     * Returns the stored list unless CollectionUtils reports it null or empty. A null list gives
     * the one-element placeholder list, an empty list gives that same placeholder list, and a list
     * of two cameras is returned as is, by reference.
     */
    public List<GameCamera> getDcaIdLists() {
        return CollectionUtils.isNullOrEmpty(dcaIdLists) ? mDefualtList : dcaIdLists;
    }

    /**
     * Stored as given without copying; setting null or an empty list makes the getter fall back to
     * the placeholder again.
     */
    public void setDcaIdLists(List<GameCamera> dcaIdLists) {
        this.dcaIdLists = dcaIdLists;
    }
}
