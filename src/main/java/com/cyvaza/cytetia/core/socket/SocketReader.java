/*
 * Reads lines from a BufferedReader on its own thread and hands each non-empty line to a listener.
 * Start sets the run flag and launches the thread, which calls onStart once, then loops until end
 * of stream, an IOException or stop(). stop only clears the flag, so a thread blocked in readLine
 * leaves when that read returns.
 */
package com.cyvaza.cytetia.core.socket;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;

public class SocketReader implements Runnable {

    private BufferedReader mInput;
    private SocketClient.SocketReaderListener mListener;
    private Thread mThread;
    /**
     * Volatile so the loop sees stop() called from another thread.
     */
    private volatile boolean running;

    SocketReader(BufferedReader input, SocketClient.SocketReaderListener listener) {
        mInput = input;
        mListener = listener;
        mThread = new Thread(this);
    }


    public void Start() {
        running = true;
        mThread.start();
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {

        if (mListener != null) {
            mListener.onStart();
        }
        while (running) {

            try {
                String str = null;
                if (mInput != null) {
                    str = mInput.readLine();
                    // A null line means the peer closed the stream; the loop ends without
                    // notifying the listener.
                    if (str == null) {
                        running = false;
                        break;
                    }
                    if (mListener != null && !TextUtils.isEmpty(str)) {
                        mListener.onReceiveData(str);
                    }
                }
            } catch (IOException e) {
                running = false;
                break;
            }

        }

    }

}
