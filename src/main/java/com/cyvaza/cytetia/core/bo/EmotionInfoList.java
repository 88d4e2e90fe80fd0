/*
 * A serializable wrapper around a list of EmotionInfo. The list is null until setList is called.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.List;

public class EmotionInfoList implements Serializable {
    private List<EmotionInfo> list;

    public List<EmotionInfo> getList() {
        return list;
    }

    public void setList(List<EmotionInfo> list) {
        this.list = list;
    }
}
