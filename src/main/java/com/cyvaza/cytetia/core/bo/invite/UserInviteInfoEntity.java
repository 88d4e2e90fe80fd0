/*
 * Groups an inviteCode, a nested InviteStateEntity as inviteStatus, and two tip strings,
 * inviteTips and inviteBeTips, in a mutable bean.
 */
package com.cyvaza.cytetia.core.bo.invite;

public class UserInviteInfoEntity {
    /**
     * InviteStateEntity has its own inviteCode, and nothing here keeps it equal to this field, so
     * if both are read, both must be set.
     */
    private String inviteCode;
    private InviteStateEntity inviteStatus;

    private String inviteTips;
    private String inviteBeTips;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public InviteStateEntity getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(InviteStateEntity inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getInviteTips() {
        return inviteTips;
    }

    public void setInviteTips(String inviteTips) {
        this.inviteTips = inviteTips;
    }

    public String getInviteBeTips() {
        return inviteBeTips;
    }

    public void setInviteBeTips(String inviteBeTips) {
        this.inviteBeTips = inviteBeTips;
    }
}
