/*
 * Carries one express company's name, short name, image URL and sort letters between activities as
 * a Parcelable. CREATOR rebuilds beans through the parcel constructor, which reads the four
 * strings in the same order that writeToParcel writes them.
 */
package com.pelnelix.ventures.express.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快递公司: one entry of the service's expressList; sortLetters is set by the list page.
 */
public class ExpressCompanyBean implements Parcelable {

    private String expName;
    private String simpleName;
    private String imgUrl;
    private String sortLetters;

    /**
     * The read order must match writeToParcel exactly; reordering either side moves each value
     * into the wrong field.
     */
    protected ExpressCompanyBean(Parcel in) {
        expName = in.readString();
        simpleName = in.readString();
        imgUrl = in.readString();
        sortLetters = in.readString();
    }

    public static final Creator<ExpressCompanyBean> CREATOR = new Creator<ExpressCompanyBean>() {
        @Override
        public ExpressCompanyBean createFromParcel(Parcel in) {
            return new ExpressCompanyBean(in);
        }

        @Override
        public ExpressCompanyBean[] newArray(int size) {
            return new ExpressCompanyBean[size];
        }
    };

    public String getExpName() {
        return expName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * sortLetters is the only settable field, so the list page can assign a value after the entry
     * is built.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expName);
        dest.writeString(simpleName);
        dest.writeString(imgUrl);
        dest.writeString(sortLetters);
    }
}
