/*
 * Holds four strings, headImg, link, nickName and qrcode, each null until its setter runs. The
 * getters return them unchanged, with no format checks.
 */
package com.ixmetix.qker.moudle.my.models;

public final class GiveJuanBean {

    public String headImg;
    public String link;
    public String nickName;
    /**
     * qrcode is stored as plain text; nothing here renders or parses it.
     */
    public String qrcode;

    public final String getHeadImg() {
        return this.headImg;
    }

    public final void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final String getQrcode() {
        return this.qrcode;
    }

    public final void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
