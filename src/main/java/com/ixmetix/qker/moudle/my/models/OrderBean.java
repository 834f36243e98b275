/*
 * Holds a rows list of Order records, each a plain set of twenty-six fields with direct getters
 * and setters and no checks or derived values. Both classes implement Serializable, so a whole
 * OrderBean can be written with its list through Java serialization.
 */
package com.ixmetix.qker.moudle.my.models;

import java.io.Serializable;
import java.util.ArrayList;

public final class OrderBean implements Serializable {

    /**
     * rows is null until setRows stores a list. ArrayList is itself serializable, so the list and
     * its orders are written with the bean.
     */
    public ArrayList<OrderBean.Order> rows;

    public final ArrayList<OrderBean.Order> getRows() {
        return this.rows;
    }

    public final void setRows(ArrayList<OrderBean.Order> rows) {
        this.rows = rows;
    }

    /**
     * Not static, so each Order holds a hidden reference to its OrderBean. Serializing a single
     * Order therefore also writes that enclosing bean, including its whole rows list. An Order can
     * only be created through an OrderBean instance.
     */
    public final class Order implements Serializable {
        /**
         * actualPayment and payment are primitive doubles that read 0.0 until set, while price is
         * a boxed Double that can be null. Nothing here relates the three amounts.
         */
        public double actualPayment;
        public int applicationType;
        public int buyer;
        /**
         * confirmed and hasDiscount are plain flags that default to false.
         */
        public boolean confirmed;
        /**
         * createTime and payTime are raw longs with no unit conversion. Both read 0 until set, so
         * a 0 cannot be told apart from a missing value.
         */
        public long createTime;
        public String distributor;
        /**
         * email, phone and username are strings that are null until set; the class does no format
         * checks on them.
         */
        public String email;
        public boolean hasDiscount;
        public int id;
        public int itemId;
        public String itemName;
        /**
         * itemNum is an int with no range check, so 0 or a negative number is kept as given.
         */
        public int itemNum;
        /**
         * itemType and itemTypeName are stored separately; nothing keeps the name in step with the
         * number.
         */
        public int itemType;
        public String itemTypeName;
        public long payTime;
        /**
         * payType, platform and applicationType are raw int codes; no check limits them to known
         * values.
         */
        public int payType;
        public double payment;
        public String phone;
        public String picUrl;
        public int platform;
        public Double price;
        public String statusName;
        /**
         * tradeNO and transactionId are separate strings, both null until set.
         */
        public String tradeNO;
        /**
         * tradeStatus and statusName are likewise independent, so changing one does not update the
         * other.
         */
        public int tradeStatus;
        public String transactionId;
        public String username;

        public final double getActualPayment() {
            return this.actualPayment;
        }

        public final void setActualPayment(double actualPayment) {
            this.actualPayment = actualPayment;
        }

        public final int getApplicationType() {
            return this.applicationType;
        }

        public final void setApplicationType(int applicationType) {
            this.applicationType = applicationType;
        }

        public final int getBuyer() {
            return this.buyer;
        }

        public final void setBuyer(int buyer) {
            this.buyer = buyer;
        }

        public final boolean getConfirmed() {
            return this.confirmed;
        }

        public final void setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
        }

        public final long getCreateTime() {
            return this.createTime;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public final String getDistributor() {
            return this.distributor;
        }

        public final void setDistributor(String distributor) {
            this.distributor = distributor;
        }

        public final String getEmail() {
            return this.email;
        }

        public final void setEmail(String email) {
            this.email = email;
        }

        public final boolean getHasDiscount() {
            return this.hasDiscount;
        }

        public final void setHasDiscount(boolean hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        public final int getId() {
            return this.id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final int getItemId() {
            return this.itemId;
        }

        public final void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public final String getItemName() {
            return this.itemName;
        }

        public final void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public final int getItemNum() {
            return this.itemNum;
        }

        public final void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public final int getItemType() {
            return this.itemType;
        }

        public final void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public final String getItemTypeName() {
            return this.itemTypeName;
        }

        public final void setItemTypeName(String itemTypeName) {
            this.itemTypeName = itemTypeName;
        }

        public final long getPayTime() {
            return this.payTime;
        }

        public final void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public final int getPayType() {
            return this.payType;
        }

        public final void setPayType(int payType) {
            this.payType = payType;
        }

        public final double getPayment() {
            return this.payment;
        }

        public final void setPayment(double payment) {
            this.payment = payment;
        }

        public final String getPhone() {
            return this.phone;
        }

        public final void setPhone(String phone) {
            this.phone = phone;
        }

        public final String getPicUrl() {
            return this.picUrl;
        }

        public final void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public final int getPlatform() {
            return this.platform;
        }

        public final void setPlatform(int platform) {
            this.platform = platform;
        }

        /**
         * May return null, since price is a Double. Assigning the result to a double unboxes it
         * and throws NullPointerException when no price was set.
         */
        public final Double getPrice() {
            return this.price;
        }

        public final void setPrice(Double price) {
            this.price = price;
        }

        public final String getStatusName() {
            return this.statusName;
        }

        public final void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public final String getTradeNO() {
            return this.tradeNO;
        }

        public final void setTradeNO(String tradeNO) {
            this.tradeNO = tradeNO;
        }

        public final int getTradeStatus() {
            return this.tradeStatus;
        }

        /**
         * Stores any int as given, with no check against a set of known statuses.
         */
        public final void setTradeStatus(int tradeStatus) {
            this.tradeStatus = tradeStatus;
        }

        public final String getTransactionId() {
            return this.transactionId;
        }

        public final void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public final String getUsername() {
            return this.username;
        }

        public final void setUsername(String username) {
            this.username = username;
        }
    }
}
