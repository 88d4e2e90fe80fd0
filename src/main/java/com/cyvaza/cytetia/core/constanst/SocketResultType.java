/*
 * String result types the server sends back over the socket, plus nested codes for game and
 * machine state. GameStatus runs 1 to 4 for start, stop, still playing and not playing;
 * MachineStatus uses 1 to 3 for idle, busy and maintenance, with matching strings ON, OFF and
 * MAINTAIN.
 */
package com.cyvaza.cytetia.core.constanst;

/**
 * RESULT_ROOM_INFO and GAME_STATUS hold the same strings as SocketCmdType's CMD_ROOM_INFO and
 * GAME_STATUS, so a name alone does not show which class a value came from. The MAINTANCE constant
 * holds MAINTAIN, so compare against the constant, not its name.
 */
public class SocketResultType {

    //新用户进入房间
    public static final String NEW_USER = "newUser";

    //用户离开房间
    public static final String LEAVE_USER = "leaveUser";

    //房间状态
    public static final String RESULT_ROOM_INFO = "statusRoom";

    //数据返回: 机器状态
    public static final String MACHINE_STATUS = "machineStatus";

    //服务器返回:游戏状态
    public static final String GAME_STATUS = "statusGame";

    //服务器返回:弹幕
    public static final String NEW_COMMENT = "newMsg";

    //服务器返回:换人结果
    public static final String CHANGE_PLAYER= "changePlayer";

    //服务器返回:抓中奖品结果
    public static final String GIFT_GAME = "giftGame";

    //服务器返回:开始游戏结果
    public static final String START_GAME = "startGame";

    //服务器返回:停止游戏结果
    public static final String STOP_GAME = "stopGame";

    //游戏状态
    public class GameStatus {

        //游戏开始
        public static final int STATUS_START = 1;

        //结束游戏
        public static final int STATUS_STOP = 2;

        //仍然游戏中
        public static final int STATUS_STILL_ON_GAME = 3;

        //未开始游戏
        public static final int STATUS_NOT_ON_GAME = 4;
    }

    //机器状态
    public class MachineStatus {

        //空闲
        public static final int STATUS_ON = 1;

        //占用
        public static final int STATUS_OFF = 2;

        //维护
        public static final int STATUS_MAINTENANCE = 3;

        //空闲
        public static final String ON = "ON";

        //占用
        public static final String OFF = "OFF";

        //维护
        public static final String MAINTANCE = "MAINTAIN";
    }
}
