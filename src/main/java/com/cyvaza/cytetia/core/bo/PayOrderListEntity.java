/*
 * One page of recharge orders: it inherits next, totalNum and list from ListEntity and fixes the
 * element type to ListBean. Each ListBean nests an SdpInfoBean for the recharge item bought. The
 * codes and units in the field comments are documented only; the beans convert nothing.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 充值订单列表
 */
public class PayOrderListEntity extends ListEntity<PayOrderListEntity.ListBean> {

    /**
     * One order row. Because result is an int, any value other than 1 or 2 reads as cancelled, and
     * that includes 0, the int default when the field is never set.
     */
    public static class ListBean {
        /**
         * 支付方式: 3 支付宝, 4 微信
         */
        private int type;
        /**
         * 支付结果: 1 成功, 2 失败, 其他为取消
         */
        private int result;
        /**
         * 下单时间，秒
         */
        private int firstTime;
        /**
         * 关联的充值项
         */
        private SdpInfoBean sdpInfo;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getFirstTime() {
            return firstTime;
        }

        public void setFirstTime(int firstTime) {
            this.firstTime = firstTime;
        }

        public SdpInfoBean getSdpInfo() {
            return sdpInfo;
        }

        public void setSdpInfo(SdpInfoBean sdpInfo) {
            this.sdpInfo = sdpInfo;
        }
    }

    public static class SdpInfoBean {
        private String name;
        /**
         * 价格，单位分
         */
        private int price;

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
    }
}
