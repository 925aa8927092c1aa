/*
 * A province name with its list of city names. It implements Parcelable so it can be passed
 * through Android Bundles and Intents. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, the string first and then the string list.
 */
package com.zalvilia.xiakexing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProvinceCity implements Parcelable {
    private String province;
    private List<String> citys;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }

    public String getProvince() {
        return province;
    }

    public List<String> getCitys() {
        return citys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor. Reordering either one
     * would read the city list as the province.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeStringList(this.citys);
    }

    public ProvinceCity() {
    }

    protected ProvinceCity(Parcel in) {
        this.province = in.readString();
        // createStringArrayList always builds an ArrayList, whatever list type was stored before
        // parceling. A null list written by writeStringList comes back as null.
        this.citys = in.createStringArrayList();
    }

    /**
     * The Parcelable contract requires this static CREATOR. It rebuilds instances through the
     * Parcel constructor, and newArray supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<ProvinceCity> CREATOR = new Parcelable.Creator<ProvinceCity>() {
        @Override
        public ProvinceCity createFromParcel(Parcel source) {
            return new ProvinceCity(source);
        }

        @Override
        public ProvinceCity[] newArray(int size) {
            return new ProvinceCity[size];
        }
    };
}
