package com.zalneno.smw.model;

/**
 * One account's profile as the user service returns it, plus the login name, password and login
 * source (user_info01/02/03) kept with it. Level "02" and "03" are the real-name levels.
 */
public class UserModel {

    private String provider;
    private String mBirthday;
    private String mEmail;
    private String mEmailisbound;
    private String mHeaderPhotoUrl;
    private String mIdCardCode;
    private String mIsfirstlogin;
    private String mLevel;
    private String mLogin;
    private String mMobileNum;
    private String mMobilesBound;
    private String mNickname;
    private String mSex;
    private String mSiteId;
    private String mUserid;
    private String mName;
    private String address;
    private String mUserName;
    private String mPassword;
    private int mUserSource;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getMBirthday() {
        return mBirthday;
    }

    public void setMBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public String getMEmail() {
        return mEmail;
    }

    public void setMEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getMEmailisbound() {
        return mEmailisbound;
    }

    public void setMEmailisbound(String mEmailisbound) {
        this.mEmailisbound = mEmailisbound;
    }

    public String getMHeaderPhotoUrl() {
        return mHeaderPhotoUrl;
    }

    public void setMHeaderPhotoUrl(String mHeaderPhotoUrl) {
        this.mHeaderPhotoUrl = mHeaderPhotoUrl;
    }

    public String getMIdCardCode() {
        return mIdCardCode;
    }

    public void setMIdCardCode(String mIdCardCode) {
        this.mIdCardCode = mIdCardCode;
    }

    public String getMIsfirstlogin() {
        return mIsfirstlogin;
    }

    public void setMIsfirstlogin(String mIsfirstlogin) {
        this.mIsfirstlogin = mIsfirstlogin;
    }

    public String getMLevel() {
        return mLevel;
    }

    public void setMLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    public String getMLogin() {
        return mLogin;
    }

    public void setMLogin(String mLogin) {
        this.mLogin = mLogin;
    }

    public String getMMobileNum() {
        return mMobileNum;
    }

    public void setMMobileNum(String mMobileNum) {
        this.mMobileNum = mMobileNum;
    }

    public String getMMobilesBound() {
        return mMobilesBound;
    }

    public void setMMobilesBound(String mMobilesBound) {
        this.mMobilesBound = mMobilesBound;
    }

    public String getMNickname() {
        return mNickname;
    }

    public void setMNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public String getMSex() {
        return mSex;
    }

    public void setMSex(String mSex) {
        this.mSex = mSex;
    }

    public String getMSiteId() {
        return mSiteId;
    }

    public void setMSiteId(String mSiteId) {
        this.mSiteId = mSiteId;
    }

    public String getMUserid() {
        return mUserid;
    }

    public void setMUserid(String mUserid) {
        this.mUserid = mUserid;
    }

    public String getMName() {
        return mName;
    }

    public void setMName(String mName) {
        this.mName = mName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMUserName() {
        return mUserName;
    }

    public void setMUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getMPassword() {
        return mPassword;
    }

    public void setMPassword(String mPassword) {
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
        return "02".equals(mLevel) || "03".equals(mLevel);
    }
}
