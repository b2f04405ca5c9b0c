/*
 * Parcelable holder for a card holder's card number, name, ID number and mobile, so the entry can
 * travel in an Intent between the binding pages. writeToParcel writes the four strings and the
 * Parcel constructor reads them back in the same order. The two must stay in step, or values land
 * in the wrong fields.
 */
package com.zalneno.smw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ZJG citizen card holder's entry (card number, name, ID number, mobile) handed between the
 * card-binding pages.
 */
public class ZJGShiMiKEn implements Parcelable {
    private String cardnum;
    private String name;
    private String idcardcode;
    private String mobile;

    public ZJGShiMiKEn(String cardnum, String name, String idcardcode, String mobile) {
        this.cardnum = cardnum;
        this.name = name;
        this.idcardcode = idcardcode;
        this.mobile = mobile;
    }

    protected ZJGShiMiKEn(Parcel in) {
        // Reads in the order writeToParcel wrote them: cardnum, name, idcardcode, mobile.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getCardnum() {
        return cardnum;
    }

    public String getName() {
        return name;
    }

    public String getIdcardcode() {
        return idcardcode;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no contents flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardnum);
        dest.writeString(name);
        dest.writeString(idcardcode);
        dest.writeString(mobile);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<ZJGShiMiKEn> CREATOR = new Creator<ZJGShiMiKEn>() {
        @Override
        public ZJGShiMiKEn createFromParcel(Parcel in) {
            return new ZJGShiMiKEn(in);
        }

        @Override
        public ZJGShiMiKEn[] newArray(int size) {
            return new ZJGShiMiKEn[size];
        }
    };
}
