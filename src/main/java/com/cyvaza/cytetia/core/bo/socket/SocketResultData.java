/*
 * One flat bean covers every socket message type, so for any given message most fields stay at 0
 * or null, and only type tells which ones were filled. A reader has to check type before trusting
 * any other field, because an int 0 or a null cannot be told apart from an absent value.
 */
package com.cyvaza.cytetia.core.bo.socket;

import java.util.List;

/**
 * Data of a socket message; type names the message and decides which of the other fields it
 * carries.
 */
public class SocketResultData {

    private String type;
    private int timeOut;
    private int dcrId;
    private int uIdGame;
    private int isSelf;
    /**
     * status is a String while result and isSelf are ints, so comparisons on status need equals.
     */
    private String status;
    private int result;
    private int num;
    /**
     * Both list and userInfo stay null unless the message sets them, so null checks are needed
     * before use.
     */
    private List<SocketGameUserEntity> list;
    private SocketGameUserEntity userInfo;
    private String content;
    /**
     * uid, uIdGame and uIdSend are three distinct ints; each holds its own value, and none falls
     * back on another.
     */
    private int uid;
    private int isStart;
    private int uIdSend;
    private String sendName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    /**
     * getuIdGame and setuIdGame keep a lowercase u, unlike getUIdSend and getUid, so search for
     * accessors by their exact spelling.
     */
    public int getuIdGame() {
        return uIdGame;
    }

    public void setuIdGame(int uIdGame) {
        this.uIdGame = uIdGame;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<SocketGameUserEntity> getList() {
        return list;
    }

    public void setList(List<SocketGameUserEntity> list) {
        this.list = list;
    }

    public SocketGameUserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SocketGameUserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getIsStart() {
        return isStart;
    }

    public void setIsStart(int isStart) {
        this.isStart = isStart;
    }

    public int getUIdSend() {
        return uIdSend;
    }

    public void setUIdSend(int uIdSend) {
        this.uIdSend = uIdSend;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }
}
