/*
 * Serializable snapshot of one user's statistics, all plain int fields with a getter and setter
 * each: coin balance, follow, fan and like counts, time stamps, several rank positions, invite
 * money, claw attempt and success counts, and a ticket count. Nothing is derived or checked here,
 * and every field reads 0 until set, so an unset value cannot be told apart from a real zero.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * IntegralNum : 娃娃币
 * FollowNum : 关注数量
 * FansNum : 粉丝数量
 * LikeNum : 点赞数目
 * EndTime : 结束编辑的时间
 */
public class UserInfoStatEntity implements Serializable {
    /**
     * Kept as a raw int with no unit conversion; the class never compares it with lastTime or any
     * other time field.
     */
    private int endTime;
    private int followNum;
    private int fansNum;
    private int likeNum;
    private int integralNum;
    private int lastTime;
    private int lastNum;
    private int sortNum;
    private int inviteMoney;
    /**
     * Nothing keeps crawlSuccessNum at or below crawlNum. A success rate has to be worked out by
     * the caller, for example 3 * 100 / 12 = 25 percent, and with crawlNum at 0 that integer
     * division throws ArithmeticException.
     */
    private int crawlNum;//抓娃娃的次数
    private int crawlSuccessNum;//抓娃娃成功的次数
    /**
     * The all-time, week and day crawl ranks are separate ints set independently; 0 is also what
     * an unset rank reads as.
     */
    private int sortCrawlNum;//抓娃娃的总排行
    private int sortCrawlWeek;//本周的排行
    private int sortCrawlDay;//一天的排行

    private int ticketNum;//兑换券的数量
    /**
     * These day and week ranks are stored apart from sortCrawlDay and sortCrawlWeek, and no setter
     * copies one into the other.
     */
    private int sortDayNum;//日排行
    private int sortWeekNum;//周排行
    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getLastNum() {
        return lastNum;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getInviteMoney() {
        return inviteMoney;
    }

    public void setInviteMoney(int inviteMoney) {
        this.inviteMoney = inviteMoney;
    }

    public int getCrawlNum() {
        return crawlNum;
    }

    public void setCrawlNum(int crawlNum) {
        this.crawlNum = crawlNum;
    }

    public int getCrawlSuccessNum() {
        return crawlSuccessNum;
    }

    public void setCrawlSuccessNum(int crawlSuccessNum) {
        this.crawlSuccessNum = crawlSuccessNum;
    }

    public int getSortCrawlNum() {
        return sortCrawlNum;
    }

    public void setSortCrawlNum(int sortCrawlNum) {
        this.sortCrawlNum = sortCrawlNum;
    }

    public int getSortCrawlWeek() {
        return sortCrawlWeek;
    }

    public void setSortCrawlWeek(int sortCrawlWeek) {
        this.sortCrawlWeek = sortCrawlWeek;
    }

    public int getSortCrawlDay() {
        return sortCrawlDay;
    }

    public void setSortCrawlDay(int sortCrawlDay) {
        this.sortCrawlDay = sortCrawlDay;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSortWeekNum() {
        return sortWeekNum;
    }

    public void setSortWeekNum(int sortWeekNum) {
        this.sortWeekNum = sortWeekNum;
    }

    public int getSortDayNum() {
        return sortDayNum;
    }

    public void setSortDayNum(int sortDayNum) {
        this.sortDayNum = sortDayNum;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
