/*
 * Holds one playback record as a mutable object, with public fields and matching getters and
 * setters. The nested Mtadata type makes up the metadatas list. No method transforms or validates
 * values, so the getters return what was last assigned. Neither type implements Serializable.
 */
package com.ixmetix.qker.moudle.main.models;

import java.util.ArrayList;

public final class ClassPlayerBean {

	public String classType;
	public String cover;
	public String liveConfig;
	public String name;
	public String secondClassType;
	public String subjectType;
	public String title;
	public String type;
	/**
	 * This is a boxed Integer, the only nullable number in the class. It is null until set, and
	 * unboxing a null pi to int throws NullPointerException.
	 */
	public Integer pi;
	public boolean contentUploaded;
	public boolean finished;
	public boolean showClueForm;
	public boolean silent;
	public int courseId;
	public int serialId;
	public int status;
	/**
	 * originalSeconds is an int and recordSeconds a double, so mixing them in arithmetic widens
	 * the int to double. Fractional seconds survive only in recordSeconds.
	 */
	public int originalSeconds;
	public double recordSeconds;
	/**
	 * startTime is a long here, whereas ClassDetailBean keeps its startTime as a String, so
	 * copying between the two needs a conversion.
	 */
	public long startTime;
	/**
	 * The list is null until set, and getMetadatas hands back this same list rather than a copy.
	 */
	public ArrayList<Mtadata> metadatas;

	public ClassPlayerBean() {

	}

	public final String getClassType() {
		return classType;
	}

	public final boolean getContentUploaded() {
		return contentUploaded;
	}

	public final int getCourseId() {
		return courseId;
	}

	public final String getCover() {
		return cover;
	}

	public final boolean getFinished() {
		return finished;
	}

	public final String getLiveConfig() {
		return liveConfig;
	}

	public final ArrayList<Mtadata> getMetadatas() {
		return metadatas;
	}

	public final String getName() {
		return name;
	}

	public final int getOriginalSeconds() {
		return originalSeconds;
	}

	public final Integer getPi() {
		return pi;
	}

	public final double getRecordSeconds() {
		return recordSeconds;
	}

	public final String getSecondClassType() {
		return secondClassType;
	}

	public final int getSerialId() {
		return serialId;
	}

	public final boolean getShowClueForm() {
		return showClueForm;
	}

	public final boolean getSilent() {
		return silent;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final int getStatus() {
		return status;
	}

	public final String getSubjectType() {
		return subjectType;
	}

	public final String getTitle() {
		return title;
	}

	public final String getType() {
		return type;
	}

	public final void setClassType(String classType) {
		this.classType = classType;
	}

	public final void setContentUploaded(boolean contentUploaded) {
		this.contentUploaded = contentUploaded;
	}

	public final void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final void setFinished(boolean finished) {
		this.finished = finished;
	}

	public final void setLiveConfig(String liveConfig) {
		this.liveConfig = liveConfig;
	}

	public final void setMetadatas(ArrayList<Mtadata> metadatas) {
		this.metadatas = metadatas;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setOriginalSeconds(int originalSeconds) {
		this.originalSeconds = originalSeconds;
	}

	/**
	 * Passing null returns pi to its unset state.
	 */
	public final void setPi(Integer pi) {
		this.pi = pi;
	}

	public final void setRecordSeconds(double recordSeconds) {
		this.recordSeconds = recordSeconds;
	}

	public final void setSecondClassType(String secondClassType) {
		this.secondClassType = secondClassType;
	}

	public final void setSerialId(int serialId) {
		this.serialId = serialId;
	}

	public final void setShowClueForm(boolean showClueForm) {
		this.showClueForm = showClueForm;
	}

	public final void setSilent(boolean silent) {
		this.silent = silent;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * Mtadata is a non-static inner class, so each instance references its enclosing
	 * ClassPlayerBean. It must be built as player.new Mtadata(), or reflectively with the outer
	 * instance as the first argument.
	 */
	public final class Mtadata {

		/**
		 * The field defaults to 0.0, and setOts stores any double unchanged, including negative
		 * values and NaN.
		 */
		public double ots;
		public String poster;
		public String url;
		/**
		 * The flag reads false until set and has no separate unset state.
		 */
		public boolean thirdparty;

		public Mtadata() {

		}

		public final double getOts() {
			return ots;
		}

		public final String getPoster() {
			return poster;
		}

		public final boolean getThirdparty() {
			return thirdparty;
		}

		public final String getUrl() {
			return url;
		}

		public final void setOts(double ots) {
			this.ots = ots;
		}

		public final void setPoster(String poster) {
			this.poster = poster;
		}

		public final void setThirdparty(boolean thirdparty) {
			this.thirdparty = thirdparty;
		}

		public final void setUrl(String url) {
			this.url = url;
		}
	}
}
