package com.cyvaza.cytetia.core.bo;

import java.util.List;

/**
 * 娃娃币账单列表
 */
public class WawaBillEntity {

    private String next;
    private List<ListBean> list;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * 变动说明
         */
        private String text;
        /**
         * 变动的娃娃币，支出为负数
         */
        private int money;
        /**
         * 变动时间，秒
         */
        private int firstTime;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getFirstTime() {
            return firstTime;
        }

        public void setFirstTime(int firstTime) {
            this.firstTime = firstTime;
        }
    }
}
