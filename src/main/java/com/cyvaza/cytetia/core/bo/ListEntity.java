package com.cyvaza.cytetia.core.bo;

import java.util.List;

/**
 * One page of a list. next is the cursor for the following page; an empty next means this is the
 * last page.
 */
public class ListEntity<T> {
    private String next;
    private int totalNum;
    private List<T> list;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
