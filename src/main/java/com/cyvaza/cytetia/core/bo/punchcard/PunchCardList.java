/*
 * Wrapper around a list of PunchCardEntity; it is not Serializable and its field is
 * package-private.
 */
package com.cyvaza.cytetia.core.bo.punchcard;

import java.util.List;

public class PunchCardList {
    List<PunchCardEntity> list;

    public List<PunchCardEntity> getList() {
        return list;
    }

    public void setList(List<PunchCardEntity> list) {
        this.list = list;
    }
}
