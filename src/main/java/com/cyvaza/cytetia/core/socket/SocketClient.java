/*
 * Line-based TCP client that runs its socket work on a dedicated HandlerThread and reports to one
 * SocketStateListener. The public methods only post connect, send, disconnect or quit messages to
 * the current SocketThread's handler, which runs them in order. After connecting, a SocketReader
 * thread sends the AUTH command, reports SOCKET_CONNECTED, then parses each line as JSON. Each
 * parsed line either goes to error-code handling or to the listener. A timer on each SocketThread
 * checks every two seconds whether to reconnect or send a ping.
 */
package com.cyvaza.cytetia.core.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.NetworkUtils;
import com.cyvaza.cytetia.core.bo.socket.QuitGameEvent;
import com.cyvaza.cytetia.core.bo.socket.SocketCmd;
import com.cyvaza.cytetia.core.bo.socket.SocketCmdDataToken;
import com.cyvaza.cytetia.core.bo.socket.SocketResult;
import com.cyvaza.cytetia.core.constanst.SocketErrorCode;
import com.cyvaza.cytetia.core.events.OperationPermissionEvent;
import com.cyvaza.cytetia.core.sp.LoginSp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * 客户端
 */
public class SocketClient {


    /**
     * Connection states passed to SocketStateListener.onSocketConnectState.
     */
    public static final int SOCKET_CONNECTED = 1;
    public static final int SOCKET_DISCONNECTED = 2;
    public static final int SOCKET_CONNECT_ERROR = 3;

    /**
     * Handler message codes, used only as Message.what. They reuse the numbers of the state codes
     * above but are a separate set.
     */
    public static final int MSG_CONNECT = 1;
    public static final int MSG_SEND_CMD = 2;
    public static final int MSG_DISCONNECT = 3;
    public static final int MSG_QUIT = 4;

    private SocketThread mSocketThread;

    /**
     * A previous thread is told to disconnect, which releases it, reports SOCKET_DISCONNECTED to
     * its old listener and quits it. The new thread starts in its constructor, so its handler can
     * take MSG_CONNECT right away.
     */
    public void connect(String hostIP, int port, SocketStateListener listener) {
        if (null != mSocketThread) {
            Message.obtain(mSocketThread.getHandler(), MSG_DISCONNECT).sendToTarget();
            mSocketThread = null;
        }
        mSocketThread = new SocketThread(hostIP, port, listener);
        Handler connect = mSocketThread.getHandler();
        Message.obtain(connect, MSG_CONNECT).sendToTarget();
    }

    public void disconnect() {
        // Nothing is posted if connect was never called or the thread has already ended.
        if (mSocketThread != null && mSocketThread.isAlive()) {
            Handler connect = mSocketThread.getHandler();
            Message.obtain(connect, MSG_DISCONNECT).sendToTarget();
        }
    }

    public void quitClient() {
        if (mSocketThread != null && mSocketThread.isAlive()) {
            Handler connect = mSocketThread.getHandler();
            Message.obtain(connect, MSG_QUIT).sendToTarget();
        }
    }

    /**
     * Commands are dropped, not queued, whenever mIsConnected is false.
     */
    public void sendCmd(String cmdStr) {
        if (isSocketConnected()) {
            Handler connect = mSocketThread.getHandler();
            Message.obtain(connect, MSG_SEND_CMD, cmdStr).sendToTarget();
        }
    }

    public boolean isSocketConnected() {

        Timber.d("isSocketConnected " + (mSocketThread != null && mSocketThread.mIsConnected));

        // This reflects the last connect result or disconnect, not a live probe of the socket. It
        // stays true after the peer closes until a reconnect attempt fails.
        return mSocketThread != null && mSocketThread.mIsConnected;
    }

    /**
     * Callbacks from SocketReader: onStart once on the reader thread before the first read, then
     * onReceiveData for each non-empty line.
     */
    public interface SocketReaderListener {
        void onReceiveData(String data);

        void onStart();
    }

    /**
     * Implemented by the caller of connect. Both methods are called on the socket thread or the
     * reader thread.
     */
    public interface SocketStateListener {
        void onSocketConnectState(int connectEvent);

        void onSocketDataReceived(SocketResult socketResult);
    }

    /**
     * One instance per connect call. It owns the socket, streams, reader and heartbeat timer, and
     * work queued through its handler runs in handleMessage.
     */
    private static class SocketThread extends HandlerThread implements Handler.Callback {

        /**
         * 2000 ms serves as both the connect timeout and the heartbeat period. The ping gap is
         * this plus 7000, that is 9000 ms.
         */
        private static final int SOCKET_TIME_OUT = 1000 * 2;
        private final String mHostIP;
        private final Handler mHandler;
        private final int mPortId;
        private boolean isConnecting;
        private boolean mIsConnected;
        private InetAddress mSocketAddress;
        private Socket mSocket;
        private BufferedReader mInput;
        private PrintWriter mOutPut;
        private SocketReader mSocketReader;
        private SocketStateListener mListener;
        private Gson mGson;
        private Timer mHeartbeatTimer;
        /**
         * Updated on every send and every received line; the heartbeat pings only after 9000 ms
         * with no traffic in either direction.
         */
        private long mLastCommonTime = 0;
        /**
         * Counts heartbeat ticks that found the server closed. It is reset by a successful connect
         * or after reaching 5.
         */
        private int mRetryConnetCount = 0;

        SocketThread(String hostIP, int port, SocketStateListener listener) {
            super("SocketThread");
            mHostIP = hostIP;
            mPortId = port;
            mListener = listener;
            // The thread must be started before getLooper, which waits until the looper exists;
            // the handler is then bound to that looper.
            start();
            mHandler = new Handler(getLooper(), this);
            isConnecting = false;
            mIsConnected = false;
            mGson = new Gson();
            mHeartbeatTimer = new Timer();
            // Runs on the Timer's own thread, first after 2000 ms and then every 2000 ms. It only
            // queues messages, except isServerClose, which probes the socket directly.
            mHeartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if (!NetworkUtils.isAvailable(App.getContext())) {
                        // 网络不可用时不处理
                    } else if (isConnecting) {
                        // 正在连接中
                    } else if (isServerClose()) {
                        // 与服务器的连接已断开，尝试重连
                        mRetryConnetCount++;
                        // Example: ticks 1 to 4 that find the server closed each queue
                        // MSG_CONNECT. Tick 5 posts QuitGameEvent instead and resets the count, so
                        // reconnects resume on tick 6 while the thread still runs.
                        if (mRetryConnetCount >= 5) {
                            // 多次重连失败，退出房间
                            Bus.post(new QuitGameEvent());
                            mRetryConnetCount = 0;
                        } else {
                            mHandler.sendEmptyMessage(MSG_CONNECT);
                        }
                    } else if ((System.currentTimeMillis() - mLastCommonTime) >= SOCKET_TIME_OUT + 7000) {
                        SocketCmd socketCmd = new SocketCmd("ping");
                        Message.obtain(mHandler, MSG_SEND_CMD, mGson.toJson(socketCmd)).sendToTarget();
                    }
                }
            }, SOCKET_TIME_OUT, SOCKET_TIME_OUT);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Unknown codes do nothing but are still reported as handled by returning true.
            switch (msg.what) {
                case MSG_CONNECT:
                    connect();
                    break;
                case MSG_SEND_CMD:
                    sendCmd((String) msg.obj);
                    break;
                case MSG_DISCONNECT:
                    disconnect();
                    break;
                case MSG_QUIT:
                    quitThread();
                    break;
            }
            return true;
        }

        /**
         * Same steps as disconnect: release the socket, report SOCKET_DISCONNECTED once and detach
         * the listener so no later callback reaches it. It then cancels the timer and lets the
         * looper finish messages already due before exiting.
         */
        private void quitThread() {
            release();
            mIsConnected = false;
            if (mListener != null) {
                mListener.onSocketConnectState(SocketClient.SOCKET_DISCONNECTED);
                mListener = null;
            }
            if (mHeartbeatTimer != null) {
                mHeartbeatTimer.cancel();
                mHeartbeatTimer = null;
            }
            quitSafely();
        }

        /**
         * After this the thread cannot be reused; a new connection needs a new SocketThread from
         * SocketClient.connect.
         */
        private void disconnect() {
            Timber.d("disconnect");
            release();
            mIsConnected = false;
            if (mListener != null) {
                mListener.onSocketConnectState(SocketClient.SOCKET_DISCONNECTED);
                mListener = null;
            }
            if (mHeartbeatTimer != null) {
                mHeartbeatTimer.cancel();
                mHeartbeatTimer = null;
            }
            quitSafely();
        }


        private void connect() {
            Timber.d("connect");

            // Any previous socket, streams and reader are closed first, so a reconnect queued by
            // the heartbeat starts from a clean state.
            release();

            if (!initSocket()) {
                mIsConnected = false;
                if (mListener != null) {
                    // Reported once per failed attempt, so a failing heartbeat reconnect produces
                    // one SOCKET_CONNECT_ERROR per tick.
                    mListener.onSocketConnectState(SocketClient.SOCKET_CONNECT_ERROR);
                    Timber.d("onSocketConnectState" + SocketClient.SOCKET_CONNECT_ERROR);
                }
            } else {
                // Reset so a link that recovers starts a fresh count of failed ticks.
                mIsConnected = true;
                mRetryConnetCount = 0;
            }

        }

        private boolean connectSocket() {
            try {
                // Bounded by the 2000 ms timeout. On failure release() runs, leaving mSocket null.
                mSocket.connect(new InetSocketAddress(mSocketAddress, mPortId), SOCKET_TIME_OUT);
                return true;
            } catch (IOException e) {
                release();
                return false;
            }
        }

        /**
         * A null mSocket throws inside the try and also counts as closed. After a failed connect
         * or a release, the heartbeat therefore treats the link as down.
         */
        private boolean isServerClose() {
            boolean flag = false;
            try {
                // Sends one urgent byte of value 0 as a probe; any exception means the connection
                // is unusable.
                mSocket.sendUrgentData(0);
            } catch (Exception se) {
                flag = true;
            }
            return flag;
        }

        private boolean initSocket() {
            // Stays true through the whole attempt so heartbeat ticks skip it; every return below
            // clears it.
            isConnecting = true;
            mSocket = new Socket();
            try {
                // The DNS lookup runs here on the socket thread; an unresolvable host fails the
                // attempt.
                mSocketAddress = InetAddress.getByName(mHostIP);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                release();
                isConnecting = false;
                return false;
            }
            try {
                //设置该连接是存活的
                mSocket.setKeepAlive(true);
            } catch (SocketException e) {
                // A keep-alive failure is only logged, and the connect goes on.
                e.printStackTrace();
            }

            if (!connectSocket()) {
                isConnecting = false;
                return false;
            }

            try {
                mInput = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
                // The writer flushes on each println. Both streams use the platform default
                // charset.
                mOutPut = new PrintWriter(new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream())), true);
            } catch (IOException e) {
                e.printStackTrace();
                release();
                isConnecting = false;
                return false;
            }
            // connected before the reader starts: its onStart sends the first commands at once
            mIsConnected = true;
            // Starts the reader thread, which calls onStart before its first read.
            initReader(mInput);
            isConnecting = false;
            return true;
        }

        private void initReader(BufferedReader bufferedReader) {
            mSocketReader = new SocketReader(bufferedReader, new SocketReaderListener() {
                @Override
                public void onStart() {
                    // Runs on the reader thread and writes AUTH directly, not through the handler,
                    // then reports SOCKET_CONNECTED.
                    sendAuthCmd();
                    if (mListener != null) {
                        mListener.onSocketConnectState(SocketClient.SOCKET_CONNECTED);
                    }

                }

                @Override
                public void onReceiveData(String data) {
                    // Any received line refreshes the traffic time, even one that later fails to
                    // parse.
                    mLastCommonTime = System.currentTimeMillis();
                    synchronized (this) {
                        handleReceiveData(data);
                    }
                    Timber.d("onReceiveData data = " + data);
                }
            });
            mSocketReader.Start();
        }

        private void sendCmd(String str) {
            sendCmd(str, true);
        }

        // logContent 为 false 时不在日志中输出命令内容（如含有 token 的命令）
        private void sendCmd(String str, boolean logContent) {
            // Does nothing before connect or after release, when mOutPut is null. PrintWriter does
            // not throw on write errors, so a broken link is caught by the heartbeat probe, not
            // here.
            if (mOutPut != null) {
                try {
                    mOutPut.println(str);
                    mOutPut.flush();
                    // Writes count as traffic and push back the next ping.
                    mLastCommonTime = System.currentTimeMillis();
                    Timber.d("sendCmd str = " + (logContent ? str : "***"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Stops the reader by flag, then shuts down socket input so a blocked readLine returns. It
         * closes and nulls the streams and socket; calling it again with everything null does
         * nothing.
         */
        private void release() {
            if (mSocketReader != null) {
                mSocketReader.stop();
                mSocketReader = null;
            }
            try {
                if (mSocket != null) {
                    try {
                        if (mSocket.isConnected()) {
                            mSocket.shutdownInput();
                        }
                    } catch (IOException e) {
                    }
                    if (mInput != null) {
                        mInput.close();
                        mInput = null;
                    }
                    if (mOutPut != null) {
                        mOutPut.close();
                        mOutPut = null;
                    }
                    Timber.d("SOCKET CLOSE");
                    mSocket.close();
                    mSocket = null;
                }
            } catch (IOException e) {
                Timber.d(e.toString());
            }
        }

        public Handler getHandler() {
            return mHandler;
        }

        private void handleReceiveData(final String data) {
            try {
                // Each line is parsed as one JSON object. A parse failure is logged and the line
                // dropped; a nonzero errcode goes to handleSocketError instead of the listener.
                SocketResult result = mGson.fromJson(data, SocketResult.class);
                if (result != null) {
                    if (result.getErrcode() != 0) {
                        handleSocketError(result);
                    } else if (mListener != null) {
                        mListener.onSocketDataReceived(result);
                    }
                }
            } catch (Exception e) {
                Timber.e(e.toString());
            }
        }

        private void handleSocketError(SocketResult result) {
            final long errorCode = result.getErrcode();

            // Runs on the reader thread. System error, kick and token error tear down the
            // connection and end the thread; missing auth resends AUTH; a permission request
            // becomes a bus event; other codes are ignored.
            if (errorCode == SocketErrorCode.SYSTEM_ERROR
                    || errorCode == SocketErrorCode.KICK
                    || errorCode == SocketErrorCode.AUTH_TOKEN_ERROR) {
                disconnect();
            } else if (errorCode == SocketErrorCode.DO_NOT_AUTH_TOKEN) {
                sendAuthCmd();
            } else if (errorCode == SocketErrorCode.OPERATE_PERMISSION_REQUEST) {
                Bus.post(new OperationPermissionEvent());
            }
        }

        public void sendAuthCmd() {
            String token = LoginSp.getInstance().getToken();
            // A null or empty token disconnects and ends the thread instead of sending AUTH.
            if (TextUtils.isEmpty(token)) {
                disconnect();
            } else {
                SocketCmd socketCmd = new SocketCmd("AUTH");
                SocketCmdDataToken data = new SocketCmdDataToken(token);
                socketCmd.setDATA(data);
                String cmd = mGson.toJson(socketCmd);
                sendCmd(cmd, false);
            }
        }
    }
}
