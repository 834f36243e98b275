/*
 * Holds one record, including price, groupBuyingPrice, deadline and a participators list, as a
 * plain mutable object. Each property has public field access plus a getter and setter, and the
 * nested Participator type makes up the list. Nothing is computed or checked, so values read back
 * exactly as assigned. Neither type implements Serializable, so ObjectOutputStream rejects these
 * objects with NotSerializableException.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class ClassPinTuanBean {

	/**
	 * Any mapping by name must use this exact spelling, alreayNum, for the field and for its
	 * accessors.
	 */
	public int alreayNum;
	public int id;
	public int projectId;
	public int people;
	public int status;
	public int applyerId;
	public int itemType;
	/**
	 * price and groupBuyingPrice are separate doubles. No code here derives one from the other or
	 * checks how they compare.
	 */
	public double price;
	public double groupBuyingPrice;
	/**
	 * deadline is a long, while finishTime below is a String, so comparing the two needs a
	 * conversion first.
	 */
	public long deadline;
	public String finishTime;
	public String headImg;
	public String projectName;
	public String applyName;
	public String tradeNo;
	public boolean result;
	public String shareLink;

	/**
	 * The list is null until set. getParticipators returns this same reference, so changes made
	 * through it alter the bean.
	 */
	public ArrayList<Participator> participators;

	/**
	 * The constructor is empty, so the ints are 0, the doubles 0.0, the boolean false and the
	 * references null until assigned.
	 */
	public ClassPinTuanBean() {

	}

	public final int getAlreayNum() {
		return alreayNum;
	}

	public final String getApplyName() {
		return applyName;
	}

	public final int getApplyerId() {
		return applyerId;
	}

	public final long getDeadline() {
		return deadline;
	}

	public final String getFinishTime() {
		return finishTime;
	}

	public final double getGroupBuyingPrice() {
		return groupBuyingPrice;
	}

	public final String getHeadImg() {
		return headImg;
	}

	public final int getId() {
		return id;
	}

	public final int getItemType() {
		return itemType;
	}

	public final ArrayList<Participator> getParticipators() {
		return participators;
	}

	public final int getPeople() {
		return people;
	}

	public final double getPrice() {
		return price;
	}

	public final int getProjectId() {
		return projectId;
	}

	public final String getProjectName() {
		return projectName;
	}

	public final boolean getResult() {
		return result;
	}

	public final String getShareLink() {
		return shareLink;
	}

	public final int getStatus() {
		return status;
	}

	public final String getTradeNo() {
		return tradeNo;
	}

	public final void setAlreayNum(int alreayNum) {
		this.alreayNum = alreayNum;
	}

	public final void setApplyName(String applyName) {
		this.applyName = applyName;
	}

	public final void setApplyerId(int applyerId) {
		this.applyerId = applyerId;
	}

	public final void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public final void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public final void setGroupBuyingPrice(double groupBuyingPrice) {
		this.groupBuyingPrice = groupBuyingPrice;
	}

	public final void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setItemType(int itemType) {
		this.itemType = itemType;
	}

	/**
	 * The caller's list is kept as is rather than copied.
	 */
	public final void setParticipators(ArrayList<Participator> participators) {
		this.participators = participators;
	}

	public final void setPeople(int people) {
		this.people = people;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	public final void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public final void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public final void setResult(boolean result) {
		this.result = result;
	}

	public final void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	/**
	 * Participator is a non-static inner class, so each instance holds a reference to the
	 * enclosing ClassPinTuanBean. Outside code must create one as bean.new Participator(), and
	 * reflection must pass the outer instance as the first constructor argument.
	 */
	public final class Participator {

		public int id;
		public int orderId;
		public int participatorId;
		public int groupBuyingOrderId;
		/**
		 * This is a primitive, so it reads false until set, and an unset value cannot be told
		 * apart from false.
		 */
		public boolean dummy;
		public long joinTime;
		public String headImg;
		public String nickname;

		public Participator() {

		}

		public final boolean getDummy() {
			return dummy;
		}

		public final int getGroupBuyingOrderId() {
			return groupBuyingOrderId;
		}

		public final String getHeadImg() {
			return headImg;
		}

		public final int getId() {
			return id;
		}

		public final long getJoinTime() {
			return joinTime;
		}

		public final String getNickname() {
			return nickname;
		}

		public final int getOrderId() {
			return orderId;
		}

		public final int getParticipatorId() {
			return participatorId;
		}

		public final void setDummy(boolean dummy) {
			this.dummy = dummy;
		}

		public final void setGroupBuyingOrderId(int groupBuyingOrderId) {
			this.groupBuyingOrderId = groupBuyingOrderId;
		}

		public final void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final void setJoinTime(long joinTime) {
			this.joinTime = joinTime;
		}

		public final void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public final void setOrderId(int orderId) {
			this.orderId = orderId;
		}

		public final void setParticipatorId(int participatorId) {
			this.participatorId = participatorId;
		}
	}
}
