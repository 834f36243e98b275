/*
 * Holds one order result as plain string fields: OrderDetailBean wraps a single Order reached
 * through getResult, which stays null until setResult is called.
 */
package com.ixmetix.qker.moudle.vip.models;

public final class OrderDetailBean {
    public Order result;

    public final Order getResult() {
        return this.result;
    }

    public final void setResult(Order result) {
        this.result = result;
    }



    /**
     * Non-static inner class, so an Order can only be created through an OrderDetailBean instance.
     */
    public final class Order {
        public String appid;
        public String nonce_str;
        public String partnerid;
        public String prepay_id;
        public String sign;
        /**
         * Stored as a String, not a number, so any arithmetic on it needs parsing first.
         */
        public String timestamp;
        public String trade_type;

        public final String getAppid() {
            return this.appid;
        }

        public final void setAppid(String appid) {
            this.appid = appid;
        }

        /**
         * Accessor names keep the underscores of their fields, for example getNonce_str and
         * setPrepay_id.
         */
        public final String getNonce_str() {
            return this.nonce_str;
        }

        public final void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public final String getPartnerid() {
            return this.partnerid;
        }

        public final void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public final String getPrepay_id() {
            return this.prepay_id;
        }

        public final void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public final String getSign() {
            return this.sign;
        }

        public final void setSign(String sign) {
            this.sign = sign;
        }

        public final String getTimestamp() {
            return this.timestamp;
        }

        public final void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public final String getTrade_type() {
            return this.trade_type;
        }

        public final void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }
    }
}
