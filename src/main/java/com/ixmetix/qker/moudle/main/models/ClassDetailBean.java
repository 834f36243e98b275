/*
 * Holds the full record of one class as a mutable data object. Every property is a public field
 * with a matching getter and setter, and the nested PriceLab type holds each entry of the
 * priceLabels list. No method computes, validates or converts anything, so the getters return
 * exactly what was last assigned, whether directly or through a setter. Both the outer bean and
 * PriceLab implement Serializable, and each PriceLab is bound to the ClassDetailBean it was
 * created from.
 */
package com.ixmetix.qker.moudle.main.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There is no explicit serialVersionUID, so Java serialization derives one from the class
 * structure. Adding, removing or retyping a field or method changes that value, and instances
 * serialized before the change then fail to deserialize with InvalidClassException.
 */
public final class ClassDetailBean implements Serializable {

	/**
	 * The public fields and the accessors below share the same storage, so writing id directly has
	 * the same effect as calling setId. Nothing guards or synchronizes access to either route.
	 */
	public int id;
	public String name;
	public String poster;
	public String title;
	public String teacherName;
	public String teacherProfile;
	public String cover;
	/**
	 * Prices are binary doubles, so arithmetic on them can drift; for example, 0.1 + 0.2 yields
	 * 0.30000000000000004, so round before display or equality checks.
	 */
	public double price;
	public int days;
	public int courseQuantity;
	public boolean vipFree;
	public double originalPrice;
	/**
	 * The setters store whatever int they are given, including negatives. A counter incremented
	 * past Integer.MAX_VALUE (2147483647) wraps to a negative number.
	 */
	public int viewCount;
	public int duration;
	public int validType;
	public int learnLimit;
	public int studentNumber;
	public int voucherQuantity;
	public int seq;
	/**
	 * This is a long, while the date-like fields below are Strings, so moving a value between them
	 * needs an explicit conversion.
	 */
	public long updateTime;
	public int coursesType;
	public int coursesLabel;
	public String vip;
	public boolean onPromotion;
	public boolean free;
	/**
	 * This is a boxed Boolean rather than a primitive, so it starts as null, meaning not set.
	 * Unboxing it in an if or a boolean assignment while it is null throws NullPointerException.
	 */
	public Boolean collected;
	public boolean freeForGroupBuying;
	public boolean hasGroupBuying;
	public boolean hideOrders;
	public boolean node;
	public String startTime;
	public String validDate;
	public String expireDate;
	public String classType;
	public String subjectType;
	public String serializeStatus;
	public String tips;
	public String classTypeName;
	public String secondClassType;
	public String secondClassTypeName;
	public String secKillEndTime;
	/**
	 * This is stored as a String, unlike price and originalPrice, so any numeric use needs parsing
	 * first, and it is null until assigned.
	 */
	public String secKillPrice;
	public String secKillStartTime;
	public String content;
	public String topic;
	public String question;
	public String voiceUrl;
	public String audioProfile;
	public String audioTitle;
	public String shareLink;
	public String groupBuyingProjectId;
	public String parentId;
	public String parentName;
	/**
	 * The field holds the list reference itself and stays null until set, so callers must check
	 * for null before iterating.
	 */
	public ArrayList<PriceLab> priceLabels;

	public boolean supportVoucher;
	public boolean showClueForm;

	/**
	 * The constructor is empty, so every field starts at its Java default (0, 0.0, false or null)
	 * until it is assigned directly or through a setter.
	 */
	public ClassDetailBean() {

	}

	public final String getAudioProfile() {
		return audioProfile;
	}

	public final String getAudioTitle() {
		return audioTitle;
	}

	public final String getClassType() {
		return classType;
	}

	public final String getClassTypeName() {
		return classTypeName;
	}

	/**
	 * The stored object is returned as is, including null. Boolean.TRUE.equals(getCollected())
	 * treats null as false without unboxing.
	 */
	public final Boolean getCollected() {
		return collected;
	}

	public final String getContent() {
		return content;
	}

	public final int getCourseQuantity() {
		return courseQuantity;
	}

	public final int getCoursesLabel() {
		return coursesLabel;
	}

	public final int getCoursesType() {
		return coursesType;
	}

	public final String getCover() {
		return cover;
	}

	public final int getDays() {
		return days;
	}

	public final int getDuration() {
		return duration;
	}

	public final String getExpireDate() {
		return expireDate;
	}

	public final boolean getFree() {
		return free;
	}

	public final boolean getFreeForGroupBuying() {
		return freeForGroupBuying;
	}

	public final String getGroupBuyingProjectId() {
		return groupBuyingProjectId;
	}

	public final boolean getHasGroupBuying() {
		return hasGroupBuying;
	}

	public final boolean getHideOrders() {
		return hideOrders;
	}

	public final int getId() {
		return id;
	}

	public final int getLearnLimit() {
		return learnLimit;
	}

	public final String getName() {
		return name;
	}

	public final boolean getNode() {
		return node;
	}

	public final boolean getOnPromotion() {
		return onPromotion;
	}

	public final double getOriginalPrice() {
		return originalPrice;
	}

	public final String getParentId() {
		return parentId;
	}

	public final String getParentName() {
		return parentName;
	}

	public final String getPoster() {
		return poster;
	}

	public final double getPrice() {
		return price;
	}

	/**
	 * This returns the same list the bean holds, not a copy, so adding or removing labels through
	 * the result changes this bean's state.
	 */
	public final ArrayList<PriceLab> getPriceLabels() {
		return priceLabels;
	}

	public final String getQuestion() {
		return question;
	}

	public final String getSecKillEndTime() {
		return secKillEndTime;
	}

	public final String getSecKillPrice() {
		return secKillPrice;
	}

	public final String getSecKillStartTime() {
		return secKillStartTime;
	}

	public final String getSecondClassType() {
		return secondClassType;
	}

	public final String getSecondClassTypeName() {
		return secondClassTypeName;
	}

	public final int getSeq() {
		return seq;
	}

	public final String getSerializeStatus() {
		return serializeStatus;
	}

	public final String getShareLink() {
		return shareLink;
	}

	public final boolean getShowClueForm() {
		return showClueForm;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final int getStudentNumber() {
		return studentNumber;
	}

	public final String getSubjectType() {
		return subjectType;
	}

	public final boolean getSupportVoucher() {
		return supportVoucher;
	}

	public final String getTeacherName() {
		return teacherName;
	}

	public final String getTeacherProfile() {
		return teacherProfile;
	}

	public final String getTips() {
		return tips;
	}

	public final String getTitle() {
		return title;
	}

	public final String getTopic() {
		return topic;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final String getValidDate() {
		return validDate;
	}

	public final int getValidType() {
		return validType;
	}

	public final int getViewCount() {
		return viewCount;
	}

	public final String getVip() {
		return vip;
	}

	public final boolean getVipFree() {
		return vipFree;
	}

	/**
	 * This reads vipPrice, which is declared after the setters near the end of the class. Field
	 * declaration order does not limit access from methods, and the value is 0.0 until set.
	 */
	public final double getVipPrice() {
		return vipPrice;
	}

	public final String getVoiceUrl() {
		return voiceUrl;
	}

	public final int getVoucherQuantity() {
		return voucherQuantity;
	}

	public final void setAudioProfile(String audioProfile) {
		this.audioProfile = audioProfile;
	}

	public final void setAudioTitle(String audioTitle) {
		this.audioTitle = audioTitle;
	}

	public final void setClassType(String classType) {
		this.classType = classType;
	}

	public final void setClassTypeName(String classTypeName) {
		this.classTypeName = classTypeName;
	}

	/**
	 * Passing null returns the flag to the unset state that getCollected then reports.
	 */
	public final void setCollected(Boolean collected) {
		this.collected = collected;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setCourseQuantity(int courseQuantity) {
		this.courseQuantity = courseQuantity;
	}

	public final void setCoursesLabel(int coursesLabel) {
		this.coursesLabel = coursesLabel;
	}

	public final void setCoursesType(int coursesType) {
		this.coursesType = coursesType;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final void setDays(int days) {
		this.days = days;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public final void setFree(boolean free) {
		this.free = free;
	}

	public final void setFreeForGroupBuying(boolean freeForGroupBuying) {
		this.freeForGroupBuying = freeForGroupBuying;
	}

	public final void setGroupBuyingProjectId(String groupBuyingProjectId) {
		this.groupBuyingProjectId = groupBuyingProjectId;
	}

	public final void setHasGroupBuying(boolean hasGroupBuying) {
		this.hasGroupBuying = hasGroupBuying;
	}

	public final void setHideOrders(boolean hideOrders) {
		this.hideOrders = hideOrders;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setLearnLimit(int learnLimit) {
		this.learnLimit = learnLimit;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNode(boolean node) {
		this.node = node;
	}

	public final void setOnPromotion(boolean onPromotion) {
		this.onPromotion = onPromotion;
	}

	public final void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public final void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public final void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public final void setPoster(String poster) {
		this.poster = poster;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	/**
	 * The caller's list is stored without copying, so later changes the caller makes to that list
	 * show up through getPriceLabels.
	 */
	public final void setPriceLabels(ArrayList<PriceLab> priceLabels) {
		this.priceLabels = priceLabels;
	}

	public final void setQuestion(String question) {
		this.question = question;
	}

	public final void setSecKillEndTime(String secKillEndTime) {
		this.secKillEndTime = secKillEndTime;
	}

	public final void setSecKillPrice(String secKillPrice) {
		this.secKillPrice = secKillPrice;
	}

	public final void setSecKillStartTime(String secKillStartTime) {
		this.secKillStartTime = secKillStartTime;
	}

	public final void setSecondClassType(String secondClassType) {
		this.secondClassType = secondClassType;
	}

	public final void setSecondClassTypeName(String secondClassTypeName) {
		this.secondClassTypeName = secondClassTypeName;
	}

	public final void setSeq(int seq) {
		this.seq = seq;
	}

	public final void setSerializeStatus(String serializeStatus) {
		this.serializeStatus = serializeStatus;
	}

	public final void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public final void setShowClueForm(boolean showClueForm) {
		this.showClueForm = showClueForm;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final void setStudentNumber(int studentNumber) {
		this.studentNumber = studentNumber;
	}

	public final void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}

	public final void setSupportVoucher(boolean supportVoucher) {
		this.supportVoucher = supportVoucher;
	}

	public final void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public final void setTeacherProfile(String teacherProfile) {
		this.teacherProfile = teacherProfile;
	}

	public final void setTips(String tips) {
		this.tips = tips;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setTopic(String topic) {
		this.topic = topic;
	}

	public final void setUpdateTime(long time) {
		updateTime = time;
	}

	public final void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public final void setValidType(int validType) {
		this.validType = validType;
	}

	public final void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public final void setVip(String vip) {
		this.vip = vip;
	}

	public final void setVipFree(boolean vipFree) {
		this.vipFree = vipFree;
	}

	/**
	 * This writes the field declared just below. No check ties vipPrice to price or vipFree.
	 */
	public final void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public final void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public final void setVoucherQuantity(int voucherQuantity) {
		this.voucherQuantity = voucherQuantity;
	}

	/**
	 * The field defaults to 0.0. Because it is a primitive, an unset value cannot be told apart
	 * from an explicit zero.
	 */
	public double vipPrice;

	/**
	 * PriceLab is a non-static inner class, so each instance carries a hidden reference to the
	 * ClassDetailBean it was created from. Outside code must write bean.new PriceLab(), and
	 * serializing a PriceLab also writes that enclosing bean.
	 */
	public final class PriceLab implements Serializable {

		public boolean free;
		public String endTime;
		public int order;
		public int people;
		/**
		 * This price is independent of the outer bean's price; nothing here keeps the two in line.
		 */
		public double price;
		public int quantity;
		public String startTime;
		public String type;
		public boolean supportVoucher;
		public int needQuantity;
		public boolean svipFree;

		/**
		 * Although this constructor takes no arguments, the enclosing instance is passed
		 * implicitly as its first argument. Reflective creation must therefore supply a
		 * ClassDetailBean.
		 */
		public PriceLab() {

		}

		public final String getEndTime() {
			return endTime;
		}

		public final boolean getFree() {
			return free;
		}

		public final int getNeedQuantity() {
			return needQuantity;
		}

		public final int getOrder() {
			return order;
		}

		public final int getPeople() {
			return people;
		}

		public final double getPrice() {
			return price;
		}

		public final int getQuantity() {
			return quantity;
		}

		public final String getStartTime() {
			return startTime;
		}

		public final boolean getSupportVoucher() {
			return supportVoucher;
		}

		public final boolean getSvipFree() {
			return svipFree;
		}

		public final String getType() {
			return type;
		}

		public final void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public final void setFree(boolean free) {
			this.free = free;
		}

		public final void setNeedQuantity(int needQuantity) {
			this.needQuantity = needQuantity;
		}

		public final void setOrder(int order) {
			this.order = order;
		}

		public final void setPeople(int people) {
			this.people = people;
		}

		/**
		 * No range check is made, so a negative or NaN price is stored as given.
		 */
		public final void setPrice(double price) {
			this.price = price;
		}

		public final void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public final void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public final void setSupportVoucher(boolean supportVoucher) {
			this.supportVoucher = supportVoucher;
		}

		public final void setSvipFree(boolean svipFree) {
			this.svipFree = svipFree;
		}

		public final void setType(String type) {
			this.type = type;
		}
	}
}
