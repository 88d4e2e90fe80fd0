/*
 * Socket command envelope: a CMD name, an optional KEY and a SocketCmdData payload subclass such
 * as the token or content wrapper.
 */
package com.cyvaza.cytetia.core.bo.socket;

public class SocketCmd {
    private String CMD;
    private String KEY;
    private SocketCmdData DATA;

    /**
     * Only CMD is set here; KEY and DATA stay null until their setters run.
     */
    public SocketCmd(String CMD) {
        this.CMD = CMD;
    }

    public String getCMD() {
        return CMD;
    }

    public void setCMD(String CMD) {
        this.CMD = CMD;
    }

    public String getKEY() {
        return KEY;
    }

    public void setKEY(String KEY) {
        this.KEY = KEY;
    }

    public SocketCmdData getDATA() {
        return DATA;
    }

    public void setDATA(SocketCmdData DATA) {
        this.DATA = DATA;
    }
}
