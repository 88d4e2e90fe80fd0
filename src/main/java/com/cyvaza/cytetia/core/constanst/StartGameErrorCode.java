package com.cyvaza.cytetia.core.constanst;

/**
 * Error codes for a failed game start.
 */
public class StartGameErrorCode {

    //抓取使用方式有误
    public static final int GAME_TICKET_ERROR = 300101;

    //机器离线
    public static final int MACHINE_OFFLINE = 300102;

    //游戏扭蛋扣费或返币失败
    public static final int GAME_MONEY_ERROR = 300103;

    //余额不足，请重试
    public static final int GAME_TICKET_NOT_ENOUGH = 300104;

    //机器维护中
    public static final int MACHINE_MAINTENANCE = 300105;

    //有用户正在抓取
    public static final int GAME_RUNNING = 300106;

    //金币余额不足
    public static final int GAME_MONEY_NOT_ENOUGH = 300107;

    //用户排队时间过期或游戏已开始
    public static final int GAME_WAITING_FOR_START = 300108;

    //游戏开始失败
    public static final int GAME_START_ERROR = 300109;

    //游戏开始失败，请重试
    public static final int MACHINE_ERROR = 300110;
}
