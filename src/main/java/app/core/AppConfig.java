/*
 * Holds app-wide settings as mutable static fields, each read through an instance getter on the
 * shared instance, so a change to a static field shows up in every later getter call.
 */
package app.core;

public final class AppConfig {


    public static String logTag = "TAG_LOG";
    public final String getLogTag() {
        return logTag;
    }

    public static String userAgreementUrl = "http://console.example/app/user-agreement.html";
    public final String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public static String appId = "YOUR_WECHAT_APP_ID";
    public final String getAppId() {
        return appId;
    }

    public static final AppConfig instance = new AppConfig();
}
