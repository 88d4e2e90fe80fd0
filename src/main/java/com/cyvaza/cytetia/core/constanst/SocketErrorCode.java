/*
 * Long error codes for socket failures: SYSTEM_ERROR is -1 and the rest run one after another from
 * 800001 to 800020. Their notes keep a fail code apart from an exception code for sending
 * messages, machine status, game start and stop, caught gifts and direction control, so a handler
 * can tell a rejected request from an error.
 */
package com.cyvaza.cytetia.core.constanst;

/**
 * Values are long, so comparing them with int codes such as those in StartGameErrorCode widens the
 * int; each value is used once, so a new code needs a number not yet taken.
 */
public class SocketErrorCode {

    //系统异常
    public static final long SYSTEM_ERROR = -1;

    //被踢
    public static final long KICK = 800001;

    //身份验证失败
    public static final long AUTH_TOKEN_ERROR = 800002;

    //高级权限验证失败
    public static final long AUTH_SUPPER_TOKEN_ERROR = 800003;

    //请验证身份：未做authToken校验
    public static final long DO_NOT_AUTH_TOKEN = 800004;

    //不合法操作指令
    public static final long OPERATE_CMD_ERROR = 800005;

    //发送弹幕异常
    public static final long SEND_MESSAGE_ERROR = 800006;

    //发送弹幕失败
    public static final long SEND_MESSAGE_FAIL = 800007;

    //发送抓中奖品失败
    public static final long SEND_MACHINE_STATUS_FAIL = 800008;

    //发送抓中奖品异常
    public static final long SEND_MACHINE_STATUS_ERROR = 800009;

    //通知开始游戏播放结果失败
    public static final long SEND_START_GAME_FAIL = 800010;

    //通知开始游戏播放结果超时(一般情况10秒内没有抓取动作)
    public static final long SEND_START_GAME_TIMEOUT = 800011;

    //通知开始游戏异常
    public static final long SEND_START_GAME_ERROR = 800012;

    //通知结束游戏播放结果失败
    public static final long SEND_STOP_GAME_FAIL = 800013;

    //通知结束游戏异常
    public static final long SEND_STOP_GAME_ERROR = 800014;

    //通知中奖结果失败
    public static final long SEND_CAUGHT_GIFT_FAIL = 800015;

    //通知中奖异常
    public static final long SEND_CAUGHT_GIFT_ERROR = 800016;

    //操作控制状态失败
    public static final long SEND_GAME_DIRECTION_FAIL = 800017;

    //通知操作控制状态异常
    public static final long SEND_GAME_DIRECTION_ERROR = 800018;

    //管理权限没有提交抓取结果需求
    public static final long OPERATE_PERMISSION_REQUEST = 800019;

    //发送抓中奖品失败（您已经掉线或被踢）
    public static final long SEND_CATCH_GIFT_ERROR = 800020;
}
