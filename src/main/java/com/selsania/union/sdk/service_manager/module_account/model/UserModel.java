/*
 * Keeps the user's account fields as non-null strings plus three flags. createModelFromJsonObject
 * updates every string through merge and every flag through optBoolean with the current value as
 * fallback, while setRealName, setCardID, setBirthday and setAuth let callers overwrite single
 * fields directly.
 */
package com.selsania.union.sdk.service_manager.module_account.model;

import org.json.JSONObject;

/**
 * The logged-in user. createModelFromJsonObject merges: only the keys present in the JSON
 * overwrite a field, so a partial answer (bind, real name) keeps the token and user id. String
 * getters give "" rather than null.
 */
public class UserModel {
    private String userId = "";
    private String userName = "";
    private String token = "";
    private String sign = "";
    private String headImgUrl = "";
    private String phoneNo = "";
    private String realName = "";
    private String cardID = "";
    private String birthday = "";
    private String password = "";
    private boolean isAuth;
    private boolean isNewAccount;
    private boolean isQuickLogin;

    /**
     * A null answer changes nothing; repeated calls build on each other, so fields from an earlier
     * login survive a later answer that omits them.
     */
    public void createModelFromJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        userId = merge(json, "userId", userId);
        userName = merge(json, "userName", userName);
        token = merge(json, "token", token);
        sign = merge(json, "sign", sign);
        headImgUrl = merge(json, "headImgUrl", headImgUrl);
        phoneNo = merge(json, "phoneNo", phoneNo);
        realName = merge(json, "realName", realName);
        cardID = merge(json, "cardID", cardID);
        birthday = merge(json, "birthday", birthday);
        password = merge(json, "password", password);
        // optBoolean returns the current flag when the key is missing or its value is neither a
        // boolean nor the text true or false.
        isAuth = json.optBoolean("isAuth", isAuth);
        isNewAccount = json.optBoolean("isNewAccount", isNewAccount);
        isQuickLogin = json.optBoolean("isQuickLogin", isQuickLogin);
    }

    /**
     * An explicit JSON null counts as absent; any other value is turned into text. Example: old
     * token "t1" and {"userId":7,"token":null} give userId "7" and keep "t1".
     */
    private static String merge(JSONObject json, String key, String old) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : old;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Null becomes "" so the getter never returns null, matching the merge path.
     */
    public void setRealName(String realName) {
        this.realName = realName == null ? "" : realName;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID == null ? "" : cardID;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday == null ? "" : birthday;
    }

    public String getPassword() {
        return password;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public boolean isNewAccount() {
        return isNewAccount;
    }

    public boolean isQuickLogin() {
        return isQuickLogin;
    }
}
