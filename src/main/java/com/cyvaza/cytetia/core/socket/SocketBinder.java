/*
 * Binder that wraps a SocketClient and turns game-room socket traffic into bus events and outgoing
 * JSON commands. connectSocket registers a listener that sends connection-state changes to
 * handleSocketConnectState and parsed results to handlerSocketData. handlerSocketData dispatches
 * on the result's type string to the post helpers. Outgoing calls build a SocketCmd, serialize it
 * with the shared Gson and pass the string to SocketClient.sendCmd, which drops it unless the
 * client reports a connection. On connect, the binder immediately asks for game and room status.
 */
package com.cyvaza.cytetia.core.socket;

import android.os.Binder;

import com.google.gson.Gson;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.core.bo.socket.SocketCmd;
import com.cyvaza.cytetia.core.bo.socket.SocketCmdDataContent;
import com.cyvaza.cytetia.core.bo.socket.SocketCmdDataDirection;
import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketResult;
import com.cyvaza.cytetia.core.bo.socket.SocketResultData;
import com.cyvaza.cytetia.core.constanst.SocketResultType;
import com.cyvaza.cytetia.core.events.SocketChangePlayerEvent;
import com.cyvaza.cytetia.core.events.SocketConnectEvent;
import com.cyvaza.cytetia.core.events.SocketGameStatusEvent;
import com.cyvaza.cytetia.core.events.SocketMachineStatusEvent;
import com.cyvaza.cytetia.core.events.SocketNewCommentEvent;
import com.cyvaza.cytetia.core.events.SocketOnlookerEvent;
import com.cyvaza.cytetia.core.events.SocketUserTurnoverEvent;
import com.cyvaza.cytetia.core.events.SocketWawaCaughtEvent;
import com.cyvaza.cytetia.core.sp.UserInfoSp;

import timber.log.Timber;

public class SocketBinder extends Binder {

    /**
     * One Gson instance reused for every outgoing command.
     */
    private final Gson mGson;
    private SocketClient mSocketClient;

    public SocketBinder(SocketClient client) {
        mSocketClient = client;
        mGson = new Gson();
    }

    /**
     * Invoked from the socket reader's thread through the listener set in connectSocket. The lock
     * on the binder means two results are never dispatched at the same time.
     */
    private void handlerSocketData(SocketResult socketResult) {
        synchronized (this) {

            // A result without a data block is dropped. Any type string that matches no branch
            // below is ignored as well.
            if (socketResult == null || socketResult.getData() == null) {
                return;
            }
            SocketResultData resultData = socketResult.getData();
            String resultType = resultData.getType();
            // Matching ignores case, so "NEWMSG" and "newMsg" both reach the comment branch.
            if ("newMsg".equalsIgnoreCase(resultType)) {
                postNewCommentEvent(resultData);
            } else if ("startGame".equalsIgnoreCase(resultType)) {
                // startGame credits the game to the locally stored user id, while stopGame below
                // posts uid 0.
                postGameStatusEvent(UserInfoSp.getInstance().getUid(), SocketResultType.GameStatus.STATUS_START, resultData.getTimeOut(), resultData.getDcrId());
            } else if ("stopGame".equalsIgnoreCase(resultType)) {
                postGameStatusEvent(0, SocketResultType.GameStatus.STATUS_STOP, resultData.getTimeOut(), resultData.getDcrId());
            } else if ("statusGame".equalsIgnoreCase(resultType)) {
                // statusGame posts two events: machine status first, then game status. isSelf == 1
                // means this user is still playing; any other value means not on game.
                postMachineStatusEvent(resultData);
                postGameStatusEvent(resultData.getuIdGame(), resultData.getIsSelf() == 1 ? SocketResultType.GameStatus.STATUS_STILL_ON_GAME
                        : SocketResultType.GameStatus.STATUS_NOT_ON_GAME, resultData.getTimeOut(), resultData.getDcrId());
            } else if ("machineStatus".equalsIgnoreCase(resultType)) {
                postMachineStatusEvent(resultData);
            } else if ("giftGame".equalsIgnoreCase(resultType)) {
                postWawaCatchEvent(resultData);
            } else if ("statusRoom".equalsIgnoreCase(resultType)) {
                postOnlookerEvent(resultData);
            } else if ("newUser".equalsIgnoreCase(resultType)) {
                SocketUserTurnoverEvent event = new SocketUserTurnoverEvent(true, resultData.getUserInfo());
                event.setContent(resultData.getContent());
                Bus.post(event);
            } else if ("leaveUser".equalsIgnoreCase(resultType)) {
                // leaveUser carries only a uid, so a bare user entity is built to fit the same
                // turnover event as newUser, with false marking a departure.
                SocketGameUserEntity user = new SocketGameUserEntity();
                user.setUId(resultData.getUid());
                SocketUserTurnoverEvent event = new SocketUserTurnoverEvent(false, user);
                event.setContent(resultData.getContent());
                Bus.post(event);
            } else if ("changePlayer".equalsIgnoreCase(resultType)) {
                postChangePlayerEvent(resultData);
            }
        }

    }

    private void postChangePlayerEvent(SocketResultData resultData) {
        // isStart == 1 gives true; any other value, 0 included, gives false.
        SocketChangePlayerEvent event = new SocketChangePlayerEvent(resultData.getIsStart() == 1);
        Bus.post(event);
    }

    private void postOnlookerEvent(SocketResultData resultData) {
        SocketOnlookerEvent onlookerEvent = new SocketOnlookerEvent(resultData.getNum(), resultData.getList());
        Bus.post(onlookerEvent);
    }

    private void postWawaCatchEvent(SocketResultData resultData) {
        // 结果为1表示抓中
        final boolean success = (resultData.getResult() == 1);
        // Every result other than 1, not just 0, is reported as not caught.
        SocketWawaCaughtEvent wawaCaughtEvent = new SocketWawaCaughtEvent(success ? SocketWawaCaughtEvent.CAUGHT_STATE_CAUGHT
                : SocketWawaCaughtEvent.CAUGHT_STATE_NOT_CAUGHT);
        wawaCaughtEvent.setGameId(resultData.getDcrId());
        wawaCaughtEvent.setUser(resultData.getUserInfo());
        Bus.post(wawaCaughtEvent);
    }

    private void postMachineStatusEvent(SocketResultData resultData) {
        // A status other than ON, OFF or MAINTAIN (any case), null included, posts no event.
        if ("ON".equalsIgnoreCase(resultData.getStatus())) {
            Bus.post(new SocketMachineStatusEvent(SocketResultType.MachineStatus.STATUS_ON));
        } else if ("OFF".equalsIgnoreCase(resultData.getStatus())) {
            Bus.post(new SocketMachineStatusEvent(SocketResultType.MachineStatus.STATUS_OFF));
        } else if ("MAINTAIN".equalsIgnoreCase(resultData.getStatus())) {
            Bus.post(new SocketMachineStatusEvent(SocketResultType.MachineStatus.STATUS_MAINTENANCE));
        }
    }

    private void postGameStatusEvent(int uId, int status, int timeOut, int gameId) {
        // The event constructor takes status, timeOut, uId, gameId, which is not the order of this
        // method's parameters.
        SocketGameStatusEvent gameStatusEvent = new SocketGameStatusEvent(status, timeOut, uId, gameId);
        Bus.post(gameStatusEvent);
    }

    private void postNewCommentEvent(SocketResultData resultData) {
        Bus.post(new SocketNewCommentEvent(resultData.getUIdSend(), resultData.getSendName(), resultData.getContent()));
    }

    /**
     * On SOCKET_CONNECTED the two status queries are sent before the event is posted. Every state,
     * including SOCKET_CONNECT_ERROR, which has no case, still posts a SocketConnectEvent.
     */
    private void handleSocketConnectState(final int state) {
        switch (state) {
            case SocketClient.SOCKET_CONNECTED:
                sendGetGameStatusCmd();
                sendGetRoomInfoCmd();
                break;
            case SocketClient.SOCKET_DISCONNECTED:
                break;

        }

        SocketConnectEvent event = new SocketConnectEvent(state);
        Bus.post(event);
    }

    /**
     * Press and release share this builder: isStart true sends status ON and false sends OFF for
     * the same direction string.
     */
    private void sendDirectionCmd(String direction, boolean isStart) {
        SocketCmd socketCmd = new SocketCmd("gameDirection");
        SocketCmdDataDirection data = new SocketCmdDataDirection();
        data.setStatus(isStart ? "ON" : "OFF");
        data.setDirection(direction);
        socketCmd.setDATA(data);
        String cmd = mGson.toJson(socketCmd);
        mSocketClient.sendCmd(cmd);
    }

    /**
     * An already connected client is left alone and its listener is kept. Otherwise
     * SocketClient.connect tears down any previous thread and starts a new one with this listener.
     */
    public void connectSocket(String hostIP, int port) {
        if (isSocketConnected()) {
            Timber.d("socket has connected");
        } else {
            mSocketClient.connect(hostIP, port, new SocketClient.SocketStateListener() {
                @Override
                public void onSocketConnectState(int connectEvent) {
                    handleSocketConnectState(connectEvent);
                }

                @Override
                public void onSocketDataReceived(SocketResult socketResult) {
                    handlerSocketData(socketResult);
                }
            });
        }
    }

    public void disconnectSocket() {
        mSocketClient.disconnect();
    }

    public boolean isSocketConnected() {
        return mSocketClient.isSocketConnected();
    }

    public void sendMessage(String message) {
        SocketCmd socketCmd = new SocketCmd("sendMsg");
        socketCmd.setDATA(new SocketCmdDataContent(message));
        String cmd = mGson.toJson(socketCmd);
        mSocketClient.sendCmd(cmd);
    }

    /**
     * The four fixed-direction methods map up, down, left and right to BEFORE, REAR, LEFT and
     * RIGHT; operate passes any caller-given string through.
     */
    public void OperateUp(boolean isStart) {
        Timber.d("OperateUp isStart = " + isStart);
        sendDirectionCmd("BEFORE", isStart);
    }

    public void OperateDown(boolean isStart) {
        Timber.d("OperateDown isStart = " + isStart);
        sendDirectionCmd("REAR", isStart);
    }

    public void OperateLeft(boolean isStart) {
        Timber.d("OperateLeft isStart = " + isStart);
        sendDirectionCmd("LEFT", isStart);
    }

    public void OperateRight(boolean isStart) {
        Timber.d("OperateBack isStart = " + isStart);
        sendDirectionCmd("RIGHT", isStart);
    }

    public void operate(String dir, boolean isStart) {
        Timber.d(dir + " : " + isStart);
        sendDirectionCmd(dir, isStart);
    }

    /**
     * catchPress is sent with no data block.
     */
    public void catchWawa() {
        Timber.d("catchWawa");
        SocketCmd socketCmd = new SocketCmd("catchPress");
        String cmd = mGson.toJson(socketCmd);
        mSocketClient.sendCmd(cmd);
    }

    public void sendGetGameStatusCmd() {
        Timber.d("sendGetGameStatusCmd");
        SocketCmd socketCmd = new SocketCmd("statusGame");
        String cmd = mGson.toJson(socketCmd);
        mSocketClient.sendCmd(cmd);
    }

    public void sendGetRoomInfoCmd() {
        Timber.d("sendGetRoomInfoCmd");
        SocketCmd socketCmd = new SocketCmd("statusRoom");
        String cmd = mGson.toJson(socketCmd);
        mSocketClient.sendCmd(cmd);
    }

    public void sendGetGameResultCmd() {
        Timber.d("sendGetGameResultCmd");
    }

    /**
     * Posts MSG_QUIT, where disconnectSocket posts MSG_DISCONNECT. Both handlers release the
     * socket, report SOCKET_DISCONNECTED and end the thread.
     */
    public void quitClient() {
        mSocketClient.quitClient();
    }

}
