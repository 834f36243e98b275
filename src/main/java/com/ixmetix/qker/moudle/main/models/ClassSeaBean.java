/*
 * Holds five String values and one boolean flag as public fields, with getters and setters that
 * store and return the values unchanged.
 */
package com.ixmetix.qker.moudle.main.models;

public final class ClassSeaBean {

	public String backgroundImg;
	public String folderName;
	public String ftlName;
	public String html;
	public String thumbnail;
	public boolean isCheckeds;

	public ClassSeaBean() {

	}

	public final String getBackgroundImg() {
		return backgroundImg;
	}

	public final String getFolderName() {
		return folderName;
	}

	public final String getFtlName() {
		return ftlName;
	}

	public final String getHtml() {
		return html;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	/**
	 * This follows the JavaBeans boolean pattern, so accessor-based tools see a property named
	 * checkeds while field-based ones see isCheckeds.
	 */
	public final boolean isCheckeds() {
		return isCheckeds;
	}

	public final void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}

	public final void setCheckeds(boolean isCheckeds) {
		this.isCheckeds = isCheckeds;
	}

	public final void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public final void setFtlName(String ftlName) {
		this.ftlName = ftlName;
	}

	public final void setHtml(String html) {
		this.html = html;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
