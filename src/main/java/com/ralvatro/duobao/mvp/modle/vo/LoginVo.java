/*
 * Holds one user's login result as fourteen String fields with plain accessors, and flattens them
 * into an Android Parcel so the object can pass between components. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must list the fields in the same order.
 * LoginVoCreator calls that constructor when the platform rebuilds the object.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginVo implements Parcelable {

    private String userId;
    private String userName;
    private String phone;
    private String nickName;
    private String icon;
    private String gender;
    private String tokenCode;
    private String rpValue;
    private String gemstore;
    private String amount;
    private String isUserAddress;
    private String contact;
    private String bonusCount;
    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    /**
     * Declared after its accessors but still parcelled last, after bonusCount, because only the
     * order of the write and read calls matters, not where the field is declared.
     */
    private String pushStatus;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String sex) {
        this.gender = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    public String getRpValue() {
        return rpValue;
    }

    public void setRpValue(String rpValue) {
        this.rpValue = rpValue;
    }

    public String getGemstore() {
        return gemstore;
    }

    public void setGemstore(String gemstore) {
        this.gemstore = gemstore;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getIsUserAddress() {
        return isUserAddress;
    }

    public void setIsUserAddress(String isUserAddress) {
        this.isUserAddress = isUserAddress;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(String bonusCount) {
        this.bonusCount = bonusCount;
    }

    /**
     * Static accessor that returns the same CREATOR instance the platform looks up by reflection
     * when unmarshalling.
     */
    public static Parcelable.Creator<LoginVo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, with userId first and pushStatus fourteenth, so a new
        // field must be added at the same position in LoginVo(Parcel).
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.nickName);
        dest.writeString(this.icon);
        dest.writeString(this.gender);
        dest.writeString(this.tokenCode);
        dest.writeString(this.rpValue);
        dest.writeString(this.gemstore);
        dest.writeString(this.amount);
        dest.writeString(this.isUserAddress);
        dest.writeString(this.contact);
        dest.writeString(this.bonusCount);
        dest.writeString(this.pushStatus);
    }

    /**
     * Empty constructor for building the object through setters, with every field starting as
     * null.
     */
    public LoginVo() {
    }

    protected LoginVo(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote, and a null String that was written
        // comes back as null.
        this.userId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.nickName = in.readString();
        this.icon = in.readString();
        this.gender = in.readString();
        this.tokenCode = in.readString();
        this.rpValue = in.readString();
        this.gemstore = in.readString();
        this.amount = in.readString();
        this.isUserAddress = in.readString();
        this.contact = in.readString();
        this.bonusCount = in.readString();
        this.pushStatus = in.readString();
    }

    /**
     * The platform requires a public static field named CREATOR, and this one delegates to
     * LoginVoCreator.
     */
    public static final Creator<LoginVo> CREATOR = new LoginVoCreator();
}
