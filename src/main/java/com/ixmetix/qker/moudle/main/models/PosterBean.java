/*
 * Wraps a success flag and an optional Poster payload that holds one template URL string. The data
 * field stays null until set, so getData().getTemplateUrl() throws NullPointerException when no
 * payload was stored.
 */
package com.ixmetix.qker.moudle.main.models;

public final class PosterBean {

    public Poster data;
    public boolean success;

    public final Poster getData() {
        return data;
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setData(Poster data) {
        this.data = data;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final class Poster {
        public String templateUrl;
        public final String getTemplateUrl() {
            return templateUrl;
        }

        public final void setTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
        }

    }
}
