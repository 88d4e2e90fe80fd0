/*
 * One page of coin bill entries, inheriting next, totalNum and list from ListEntity with ListBean
 * as the element type. Each entry only stores its text, signed amount and time.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 娃娃币账单列表
 */
public class WawaBillEntity extends ListEntity<WawaBillEntity.ListBean> {

    /**
     * A spend of 10 coins arrives as money -10.
     */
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
