/*
 * Models one red-packet entry (id, title, benefit amount, consume amount, add and expire times,
 * description) and makes it Parcelable. writeToParcel writes the seven fields in a fixed order,
 * the protected Parcel constructor reads them back in that order, and UserBonusesVoCreator, held
 * in CREATOR, calls that constructor.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 红包
 */
public class UserBonusesVo implements Parcelable {
    private int id;
    private String bonusTitle;
    /**
     * An int, while the matching consumeAmount is a String, so comparing the two needs
     * consumeAmount parsed first.
     */
    private int benefitAmount;
    private String consumeAmount;
    /**
     * Both times are kept as the raw strings received; nothing here parses or compares them.
     */
    private String addTime;
    private String expireTime;
    private String bonusDescription;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBonusTitle() {
        return bonusTitle;
    }

    public void setBonusTitle(String bonusTitle) {
        this.bonusTitle = bonusTitle;
    }

    public int getBenefitAmount() {
        return benefitAmount;
    }

    public void setBenefitAmount(int benefitAmount) {
        this.benefitAmount = benefitAmount;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getBonusDescription() {
        return bonusDescription;
    }

    public void setBonusDescription(String bonusDescription) {
        this.bonusDescription = bonusDescription;
    }

    /**
     * Needed because the Parcel constructor removes Java's implicit no-arg constructor.
     */
    public UserBonusesVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as UserBonusesVo(Parcel): int, String, int, then four Strings; a mismatch in
        // either method misreads every later field.
        dest.writeInt(this.id);
        dest.writeString(this.bonusTitle);
        dest.writeInt(this.benefitAmount);
        dest.writeString(this.consumeAmount);
        dest.writeString(this.addTime);
        dest.writeString(this.expireTime);
        // Parcel.writeString accepts null, and readString then returns null, so unset text fields
        // round-trip as null.
        dest.writeString(this.bonusDescription);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected UserBonusesVo(Parcel in) {
        this.id = in.readInt();
        this.bonusTitle = in.readString();
        this.benefitAmount = in.readInt();
        this.consumeAmount = in.readString();
        this.addTime = in.readString();
        this.expireTime = in.readString();
        this.bonusDescription = in.readString();
    }

    /**
     * Found by name by the platform when unparcelling.
     */
    public static final Parcelable.Creator<UserBonusesVo> CREATOR = new UserBonusesVoCreator();
}
