/*
 * A serializable pair of int change flags, read and written through plain accessors. The meaning
 * of each value is noted beside its field.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class HttpEvent implements Serializable {
    private int accountChange; // 帐号余额是否发生变化 1：是 0：否
    private int statChange;  // 游戏统计信息是否发生变化 1：是 0：否

    public int getAccountChange() {
        return accountChange;
    }

    public void setAccountChange(int accountChange) {
        this.accountChange = accountChange;
    }

    public int getStatChange() {
        return statChange;
    }

    public void setStatChange(int statChange) {
        this.statChange = statChange;
    }
}
