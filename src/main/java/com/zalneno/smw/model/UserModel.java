/*
 * Bean for one account: each profile field has a plain getter and setter, and hasRealNameVerify
 * works out the verification state from the level. Fields are filled one by one, from the user
 * service's answer or from stored values, and no setter checks or converts its input.
 */
package com.zalneno.smw.model;

/**
 * One account's profile as the user service returns it, plus the login name, password and login
 * source (user_info01/02/03) kept with it. Level "02" and "03" are the real-name levels.
 */
public class UserModel {

    private String provider;
    private String mBirthday;
    private String mEmail;
    /**
     * The binding flags here and in mMobilesBound are kept as strings, not booleans, exactly as
     * received.
     */
    private String mEmailisbound;
    private String mHeaderPhotoUrl;
    private String mIdCardCode;
    /**
     * Kept as text, not a boolean, so callers compare it against the service's own values.
     */
    private String mIsfirstlogin;
    /**
     * Level codes are two-character strings, and only "02" and "03" count as verified, so "01",
     * null or any other value means not verified.
     */
    private String mLevel;
    private String mLogin;
    private String mMobileNum;
    private String mMobilesBound;
    private String mNickname;
    private String mSex;
    private String mSiteId;
    private String mUserid;
    /**
     * mName, mNickname and mUserName are three separate fields; setting one does not change the
     * others.
     */
    private String mName;
    private String address;
    private String mUserName;
    private String mPassword;
    /**
     * An int that stays 0 until it is set; this class gives no meaning to its values.
     */
    private int mUserSource;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getmBirthday() {
        return mBirthday;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmEmailisbound() {
        return mEmailisbound;
    }

    public void setmEmailisbound(String mEmailisbound) {
        this.mEmailisbound = mEmailisbound;
    }

    public String getmHeaderPhotoUrl() {
        return mHeaderPhotoUrl;
    }

    public void setmHeaderPhotoUrl(String mHeaderPhotoUrl) {
        this.mHeaderPhotoUrl = mHeaderPhotoUrl;
    }

    public String getmIdCardCode() {
        return mIdCardCode;
    }

    public void setmIdCardCode(String mIdCardCode) {
        this.mIdCardCode = mIdCardCode;
    }

    public String getmIsfirstlogin() {
        return mIsfirstlogin;
    }

    public void setmIsfirstlogin(String mIsfirstlogin) {
        this.mIsfirstlogin = mIsfirstlogin;
    }

    public String getmLevel() {
        return mLevel;
    }

    public void setmLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    public String getmLogin() {
        return mLogin;
    }

    public void setmLogin(String mLogin) {
        this.mLogin = mLogin;
    }

    public String getmMobileNum() {
        return mMobileNum;
    }

    public void setmMobileNum(String mMobileNum) {
        this.mMobileNum = mMobileNum;
    }

    public String getmMobilesBound() {
        return mMobilesBound;
    }

    public void setmMobilesBound(String mMobilesBound) {
        this.mMobilesBound = mMobilesBound;
    }

    public String getmNickname() {
        return mNickname;
    }

    public void setmNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getmSex() {
        return mSex;
    }

    public void setmSex(String mSex) {
        this.mSex = mSex;
    }

    public String getmSiteId() {
        return mSiteId;
    }

    public void setmSiteId(String mSiteId) {
        this.mSiteId = mSiteId;
    }

    public String getmUserid() {
        return mUserid;
    }

    public void setmUserid(String mUserid) {
        this.mUserid = mUserid;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmPassword() {
        return mPassword;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public int getmUserSource() {
        return mUserSource;
    }

    public void setmUserSource(int mUserSource) {
        this.mUserSource = mUserSource;
    }

    /** Whether the account has passed real-name verification (basic or advanced level). */
    public boolean hasRealNameVerify() {
        // equals is called on the constants, so a null level gives false instead of throwing; for
        // example "03" gives true and "01" gives false.
        return "02".equals(mLevel) || "03".equals(mLevel);
    }
}
