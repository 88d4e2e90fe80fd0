/*
 * String command names sent over the socket, plus a nested set of direction and press-state
 * values. HEARTBEAT is the lowercase ping while AUTH is uppercase, so these strings must be sent
 * exactly as written. The values statusGame and statusRoom also appear in SocketResultType.
 */
package com.cyvaza.cytetia.core.constanst;

/**
 * Description: Socket指令类型
 */
public class SocketCmdType {

    //授权认证
    public static final String AUTH = "AUTH";

    //心跳
    public static final String HEARTBEAT = "ping";

    //抓
    public static final String CATCH = "catchPress";

    //游戏方向
    public static final String GAME_DIRECTION = "gameDirection";

    //游戏状态
    public static final String GAME_STATUS = "statusGame";

    //发送弹幕
    public static final String SEND_MSG = "sendMsg";

    //房间信息
    public static final String CMD_ROOM_INFO = "statusRoom";

    /**
     * Inner, non-static class holding only constants: BEFORE, REAR, LEFT and RIGHT pick a
     * direction, while ON and OFF start and end control.
     */
    public class GameDirection {

        //前
        public static final String BEFORE = "BEFORE";

        //后
        public static final String REAR = "REAR";

        //左
        public static final String LEFT = "LEFT";

        //右
        public static final String RIGHT = "RIGHT";

        //开始控制
        public static final String PRESS_STATUS_ON = "ON";

        //结束控制
        public static final String PRESS_STATUS_OFF = "OFF";
    }
}
