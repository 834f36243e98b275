/*
 * Holds two lists of the same ticket record type, one under "available" and one under
 * "unavailable", as a Serializable data object with public fields and matching getters and
 * setters. Each Available record carries identity, timing, price, flags, level data and a list of
 * TicketUseCandidtions. TicketUseScope and its TicketScope list are declared alongside but are not
 * referenced by any field of the bean or of Available. No method validates, copies or computes
 * anything. Every getter returns the field itself, and every setter overwrites it.
 */
package com.ixmetix.qker.moudle.main.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public final class YHJbean implements Serializable {


    /**
     * Stays null until it is assigned, so callers must null-check it. The getter hands back this
     * same list instance, so adding to or removing from the returned list changes the bean.
     */
    public ArrayList<Available> available;

    public final ArrayList<Available> getAvailable() {
        return available;
    }

    public final void setAvailable(ArrayList<Available> available) {
        this.available = available;
    }

    public final ArrayList<Available> getUnavailable() {
        return unavailable;
    }

    public final void setUnavailable(ArrayList<Available> unavailable) {
        this.unavailable = unavailable;
    }

    /**
     * Uses the same element type as available. Nothing in this class moves records between the two
     * lists or checks which list a record belongs in; that split is whatever the filler of the
     * bean put there.
     */
    public ArrayList<Available> unavailable;

    /**
     * A non-static inner class, so every instance holds a hidden reference to an enclosing
     * YHJbean. Creating one by hand needs an outer instance (outer.new Available()), and
     * serializing it also writes that outer bean.
     */
    public final class Available implements Serializable {

        public String description;
        /**
         * Epoch-style long like startTime and createTime. No code here checks that startTime is
         * not after endTime.
         */
        public long endTime;
        public int id;
        public String name;
        /**
         * Boxed, unlike the primitive boolean flags below, so it can be null as well as true or
         * false. Primitive flags default to false when unset.
         */
        public Boolean onsale;

        /**
         * Returns null when onsale was never set. Assigning the result to a primitive boolean then
         * unboxes it and throws NullPointerException.
         */
        public final Boolean getOnsale() {
            return onsale;
        }

        public final void setOnsale(Boolean onsale) {
            this.onsale = onsale;
        }

        /**
         * Null until set; kept as BigDecimal so the amount is held exactly in decimal.
         */
        public BigDecimal price;
        public boolean received;
        public boolean redPackage;
        /**
         * Raw integer codes (scope, status, ticketType, totalNumber) are stored exactly as given,
         * with no range or meaning checks in this class.
         */
        public int scope;
        public long startTime;
        public int status;
        public int ticketType;
        public int totalNumber;
        /**
         * A String, whereas createTime, startTime and endTime are longs, so the timestamps on one
         * record can arrive in two different forms.
         */
        public String updateTime;
        public int updator;
        public boolean used;
        public String username;
        public boolean visible;

        public final int getUserId() {
            return userId;
        }

        public final void setUserId(int userId) {
            this.userId = userId;
        }

        public int userId;


        public final String getVipLevelName() {
            return vipLevelName;
        }

        public final void setVipLevelName(String vipLevelName) {
            this.vipLevelName = vipLevelName;
        }

        public String vipLevelName;

        public final int getVipLevel() {
            return vipLevel;
        }

        public final void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public int vipLevel;
        /**
         * Null until set. Each entry is an inner TicketUseCandidtions tied to an outer YHJbean
         * instance, not to this Available.
         */
        public ArrayList<TicketUseCandidtions> ticketUseCandidtions;

        public final long getCreateTime() {
            return createTime;
        }

        public final void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long createTime;

        public final String getDescription() {
            return description;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final long getEndTime() {
            return endTime;
        }

        public final void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public final int getId() {
            return id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final String getName() {
            return name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final BigDecimal getPrice() {
            return price;
        }

        public final void setPrice(BigDecimal price) {
            this.price = price;
        }

        public final boolean getReceived() {
            return received;
        }

        public final void setReceived(boolean received) {
            this.received = received;
        }

        public final boolean getRedPackage() {
            return redPackage;
        }

        public final void setRedPackage(boolean redPackage) {
            this.redPackage = redPackage;
        }

        public final int getScope() {
            return scope;
        }

        public final void setScope(int scope) {
            this.scope = scope;
        }

        public final long getStartTime() {
            return startTime;
        }

        public final void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public final int getStatus() {
            return status;
        }

        public final void setStatus(int status) {
            this.status = status;
        }

        public final int getTicketType() {
            return ticketType;
        }

        public final void setTicketType(int ticketType) {
            this.ticketType = ticketType;
        }

        public final int getTotalNumber() {
            return totalNumber;
        }

        public final void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public final String getUpdateTime() {
            return updateTime;
        }

        public final void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public final int getUpdator() {
            return updator;
        }

        public final void setUpdator(int updator) {
            this.updator = updator;
        }

        public final boolean getUsed() {
            return used;
        }

        public final void setUsed(boolean used) {
            this.used = used;
        }

        public final String getUsername() {
            return username;
        }

        public final void setUsername(String username) {
            this.username = username;
        }

        public final boolean getVisible() {
            return visible;
        }

        public final void setVisible(boolean visible) {
            this.visible = visible;
        }

        public final ArrayList<TicketUseCandidtions> getTicketUseCandidtions() {
            return ticketUseCandidtions;
        }

        public final void setTicketUseCandidtions(ArrayList<TicketUseCandidtions> ticketUseCandidtions) {
            this.ticketUseCandidtions = ticketUseCandidtions;
        }
    }

    /**
     * Also a non-static inner class, with the same outer-instance requirement as Available.
     */
    public final class TicketUseCandidtions implements Serializable {

        /**
         * The only amount here kept as BigDecimal; minMoney, minimum and reduce are doubles.
         */
        public BigDecimal discount;
        public int id;
        /**
         * These doubles follow binary floating-point rounding, so 0.1 is held only approximately.
         * Comparisons against the BigDecimal price need a conversion step.
         */
        public double minMoney;
        public double minimum;
        public double reduce;
        public String supportType;
        /**
         * Stored as given. Nothing here checks it against the id of the Available whose list
         * contains this entry.
         */
        public int ticketId;
        public int ticketType;


        public final BigDecimal getDiscount() {
            return discount;
        }

        public final void setDiscount(BigDecimal discount) {
            this.discount = discount;
        }

        public final int getId() {
            return id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final double getMinMoney() {
            return minMoney;
        }

        public final void setMinMoney(double minMoney) {
            this.minMoney = minMoney;
        }

        public final double getMinimum() {
            return minimum;
        }

        public final void setMinimum(double minimum) {
            this.minimum = minimum;
        }

        public final double getReduce() {
            return reduce;
        }

        public final void setReduce(double reduce) {
            this.reduce = reduce;
        }

        public final String getSupportType() {
            return supportType;
        }

        public final void setSupportType(String supportType) {
            this.supportType = supportType;
        }

        public final int getTicketId() {
            return ticketId;
        }

        public final void setTicketId(int ticketId) {
            this.ticketId = ticketId;
        }

        public final int getTicketType() {
            return ticketType;
        }

        public final void setTicketType(int ticketType) {
            this.ticketType = ticketType;
        }

    }

    /**
     * Links to other records only through its ticketId and scope values. Its ticketScopes list is
     * null until set and is returned without copying.
     */
    public final class TicketUseScope implements Serializable {
        public int id;
        public int scope;
        public String supportScope;
        public int ticketId;

        public ArrayList<TicketScope> ticketScopes;

        public final int getId() {
            return id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final int getScope() {
            return scope;
        }

        public final void setScope(int scope) {
            this.scope = scope;
        }

        public final String getSupportScope() {
            return supportScope;
        }

        public final void setSupportScope(String supportScope) {
            this.supportScope = supportScope;
        }

        public final int getTicketId() {
            return ticketId;
        }

        public final void setTicketId(int ticketId) {
            this.ticketId = ticketId;
        }

        public final ArrayList<TicketScope> getTicketScopes() {
            return ticketScopes;
        }

        public final void setTicketScopes(ArrayList<TicketScope> ticketScopes) {
            this.ticketScopes = ticketScopes;
        }

    }

    /**
     * Plain holder of ids and a title. TicketUseScope keeps lists of these; like the other nested
     * types, it needs an enclosing YHJbean to be created.
     */
    public final class TicketScope implements Serializable {
        public int id;
        public int objectId;
        public int scopeId;
        public String title;

        public final int getId() {
            return id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final int getObjectId() {
            return objectId;
        }

        public final void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public final int getScopeId() {
            return scopeId;
        }

        public final void setScopeId(int scopeId) {
            this.scopeId = scopeId;
        }

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

    }

}
