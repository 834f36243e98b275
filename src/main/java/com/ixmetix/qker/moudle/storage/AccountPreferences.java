/*
 * Wraps one private SharedPreferences file holding the logged-in account's details: token, uid,
 * profile text, counters and flags. The constructor opens the file once, and every getter and save
 * method reads or writes a single key in it. saveUserInfo spreads a LoginBean across those save
 * methods, and cleanPreferences wipes the whole file. The only state an instance keeps is the
 * SharedPreferences handle, so instances opened on the same file see the same values.
 */
package com.ixmetix.qker.moudle.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixmetix.qker.moudle.login.models.LoginBean;

import kotlin.jvm.internal.Intrinsics;

public final class AccountPreferences {

    /**
     * Name of the preferences file that every getter and setter uses; changing it makes the app
     * read a fresh, empty file and leaves earlier values behind.
     */
    public final String PACKAGE_NAME = "com.ixmetix.qklib.moudle.storage";

    /**
     * The key strings below are the names values are persisted under; renaming one orphans
     * whatever was stored under the old key.
     */
    public final String TOKEN = "ACCOUNT_TOKEN";
    public final String AGENT = "AGENT";
    public final String LEARN_TIME = "LEARN_TIME";
    public final String HEAD_IMG = "HEADIMG";
    public final String UID = "UID";
    public final String PHONE = "phone";
    public final String NICKNAME = "nickname";
    public final String LOGIN_TIMES = "loginTimes";
    public final String ISVIP = "ISVIP";
    public final String SUBSCRIBE_PUBLIC_CODE = "SUBSCRIBE_PUBLIC_CODE";
    public final String UNION_ID = "unionId";
    public final String AMD = "AMD_MANAGER";

    public SharedPreferences sharedPreferences;

    /**
     * A null context is rejected with a NullPointerException from Intrinsics.throwNpe, so
     * sharedPreferences is non-null in every constructed instance.
     */
    public AccountPreferences(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PACKAGE_NAME, Context.MODE_PRIVATE);
            Intrinsics.checkExpressionValueIsNotNull(preferences, "context!!.getSharedPrefe\u2026AME,Context.MODE_PRIVATE)");
            sharedPreferences = preferences;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Clears every key in this preferences file, including any not named above; apply() updates
     * the in-memory values at once and writes to disk in the background.
     */
    public final void cleanPreferences() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (edit != null) {
            SharedPreferences.Editor clear = edit.clear();
            if (clear != null) {
                clear.apply();
            }
        }
    }

    /**
     * When a key is absent, getters fall back to a fixed default: null for strings, 0 for ints and
     * false for booleans. After cleanPreferences, for example, getToken is null and getUid is 0.
     */
    public final String getAgent() {
        return sharedPreferences.getString(AGENT, null);
    }

    public final boolean getAmd() {
        return sharedPreferences.getBoolean(AMD, false);
    }

    public final String getHeadImg() {
        return sharedPreferences.getString(HEAD_IMG, null);
    }

    public final boolean getGetISVip() {
        return sharedPreferences.getBoolean(ISVIP, false);
    }
    public final int getLearnTime() {
        return sharedPreferences.getInt(LEARN_TIME, 0);
    }

    public final int getLoginTimes() {
        return sharedPreferences.getInt(LOGIN_TIMES, 0);
    }

    public final String getNickname() {
        return sharedPreferences.getString(NICKNAME, null);
    }

    public final String getPhone() {
        return sharedPreferences.getString(PHONE, null);
    }

    public final int getSubscribe() {
        return sharedPreferences.getInt(SUBSCRIBE_PUBLIC_CODE, 0);
    }

    public final String getToken() {
        return sharedPreferences.getString(TOKEN, null);
    }

    public final int getUid() {
        return sharedPreferences.getInt(UID, 0);
    }

    public final String getUnionId() {
        return sharedPreferences.getString(UNION_ID, null);
    }

    /**
     * Each save opens its own editor and calls apply(), so later getters in this process see the
     * value immediately while the disk write happens asynchronously.
     */
    public final void saveAgent(String agent) {
        sharedPreferences.edit().putString(AGENT, agent).apply();
    }

    public final void saveAmd(boolean isAmd) {
        sharedPreferences.edit().putBoolean(AMD, isAmd).apply();
    }

    public final void saveHeadImg(String headImg) {
        sharedPreferences.edit().putString(HEAD_IMG, headImg).apply();
    }

    public final void saveLearnTime(int time) {
        sharedPreferences.edit().putInt(LEARN_TIME, time).apply();
    }

    public final void saveLoginTimes(int times) {
        sharedPreferences.edit().putInt(LOGIN_TIMES, times).apply();
    }

    public final void saveNickName(String nickName) {
        sharedPreferences.edit().putString(NICKNAME, nickName).apply();
    }

    public final void savePhone(String phone) {
        sharedPreferences.edit().putString(PHONE, phone).apply();
    }

    public final void saveSubscribe(int subscribeCode) {
        sharedPreferences.edit().putInt(SUBSCRIBE_PUBLIC_CODE, subscribeCode).apply();
    }

    public final void saveToken(String token) {
        sharedPreferences.edit().putString(TOKEN, token).apply();
    }

    public final void saveUid(int uid) {
        sharedPreferences.edit().putInt(UID, uid).apply();
    }

    public final void saveUnionId(String unionId) {
        sharedPreferences.edit().putString(UNION_ID, unionId).apply();
    }

    /**
     * Copies a login result into storage field by field, with one editor and one apply per field,
     * so the values are not committed as a single atomic batch. A null bean fails the Intrinsics
     * check before anything is written.
     */
    public final void saveUserInfo(LoginBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        saveHeadImg(bean.getHeadImg());
        // The learn time is narrowed with an int cast to fit the int key, so any fractional part
        // or out-of-range magnitude is lost.
        saveLearnTime((int) bean.getLearnTime());
        saveLoginTimes(bean.getLoginTimes());
        saveUid(bean.getUid());
        saveNickName(bean.getNickname());
        savePhone(bean.getPhone());
        saveToken(bean.getAccessToken());
        saveVIP(bean.getVip());
        saveSubscribe(bean.getSubscribe());
        saveUnionId(bean.getUnionId());
        saveAmd(bean.getAmd());
    }

    public final void saveVIP(boolean isVip) {
        sharedPreferences.edit().putBoolean(ISVIP, isVip).apply();
    }
}
