/*
 * Describes a list query. Instances hold the query fields with getters and setters, and the static
 * Companion builds a ready request map from plain arguments. requestBodys reads no ClassRequest
 * instance, so values set on an object never reach the map it returns.
 */
package com.ixmetix.qker.moudle.main.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ClassRequest {

	public int courseType;
	public int status;
	public int page;
	public int size;
	public String classType;
	public String secondClassType;
	public String courseName;
	public boolean viewCount;
	public boolean publishTime;
	/**
	 * The Companion is created once when the class loads. The null is the marker argument, and
	 * that constructor only delegates to the no-argument one.
	 */
	public static final ClassRequest.Companion Companion = new ClassRequest.Companion(null);

	public final String getClassType() {
		return classType;
	}

	public final String getCourseName() {
		return courseName;
	}

	public final int getCourseType() {
		return courseType;
	}

	public final int getPage() {
		return page;
	}

	public final boolean getPublishTime() {
		return publishTime;
	}

	public final String getSecondClassType() {
		return secondClassType;
	}

	public final int getSize() {
		return size;
	}

	public final int getStatus() {
		return status;
	}

	public final boolean getViewCount() {
		return viewCount;
	}

	public final void setClassType(String classType) {
		this.classType = classType;
	}

	public final void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public final void setCourseType(int courseType) {
		this.courseType = courseType;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final void setPublishTime(boolean publishTime) {
		this.publishTime = publishTime;
	}

	public final void setSecondClassType(String secondClassType) {
		this.secondClassType = secondClassType;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setViewCount(boolean viewCount) {
		this.viewCount = viewCount;
	}

	public static final class Companion {

		/**
		 * The three String arguments are checked first, and a null one is rejected with an
		 * exception. The method then fills a new HashMap with ten entries, four of them fixed:
		 * courseType 0, status 1, duration false and size 20. For example, ("a", "b", "c", true,
		 * false, 2) adds classType a, secondClassType b, courseName c, viewCount true, publishTime
		 * false and page 2. page is passed through unchecked, and HashMap iteration order is
		 * unspecified.
		 */
		public final HashMap<String, Object> requestBodys(String classType, String secondClassType, String courseName, boolean viewCount, boolean publishTime, int page) {
			Intrinsics.checkNotNullParameter(classType, "classType");
			Intrinsics.checkNotNullParameter(secondClassType, "secondClassType");
			Intrinsics.checkNotNullParameter(courseName, "courseName");
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("courseType", Integer.valueOf(0));
			map.put("classType", classType);
			map.put("secondClassType", secondClassType);
			map.put("status", Integer.valueOf(1));
			map.put("courseName", courseName);
			map.put("viewCount", Boolean.valueOf(viewCount));
			map.put("publishTime", Boolean.valueOf(publishTime));
			// duration has no matching field in this class and is always sent as false.
			map.put("duration", Boolean.valueOf(false));
			map.put("page", Integer.valueOf(page));
			map.put("size", Integer.valueOf(20));
			return map;
		}

		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
