/*
 * Holds an inviteCode, the uIdInvite and an int firstTime as a mutable bean, and
 * UserInviteInfoEntity nests one of these as its inviteStatus.
 */
package com.cyvaza.cytetia.core.bo.invite;

public class InviteStateEntity {
    private String inviteCode;
    private int uIdInvite;
    /**
     * firstTime is an int here but a long in InviteRecordEntity.
     */
    private int firstTime;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getUIdInvite() {
        return uIdInvite;
    }

    public void setUIdInvite(int uIdInvite) {
        this.uIdInvite = uIdInvite;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }
}
