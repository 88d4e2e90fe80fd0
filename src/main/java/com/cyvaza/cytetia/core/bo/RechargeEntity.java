/*
 * Wraps the server's list of recharge items. Each RechargeBean carries what the shop shows and the
 * key it sends back when ordering. Nothing is computed here: price, coins and the flags pass
 * through exactly as given.
 */
package com.cyvaza.cytetia.core.bo;

import java.util.List;

/**
 * 充值列表
 */
public class RechargeEntity {

    private List<RechargeBean> list;

    public List<RechargeBean> getList() {
        return list;
    }

    public void setList(List<RechargeBean> list) {
        this.list = list;
    }

    /**
     * One purchasable item. Because price is kept in hundredths, a price of 600 stands for 6.00.
     * money is the coin amount credited and does not depend on price.
     */
    public static class RechargeBean {
        /**
         * 充值项标识，下单时传给服务器
         */
        private String key;
        private String name;
        /**
         * 价格，单位分
         */
        private int price;
        /**
         * 获得的娃娃币
         */
        private int money;
        /**
         * 非空时作为头部展示，内容为角标文字
         */
        private String style;
        /**
         * Int flags for the two payment methods; like every int field here, they are 0 when never
         * set.
         */
        private int isAliPay;
        private int isWeChat;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public int getIsAliPay() {
            return isAliPay;
        }

        public void setIsAliPay(int isAliPay) {
            this.isAliPay = isAliPay;
        }

        public int getIsWeChat() {
            return isWeChat;
        }

        public void setIsWeChat(int isWeChat) {
            this.isWeChat = isWeChat;
        }
    }
}
