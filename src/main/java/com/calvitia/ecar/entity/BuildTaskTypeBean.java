/*
 * Carries an id, a name and an enabled flag, with chaining setters that return this, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order: int id, string name, then one byte for the flag.
 */
package com.calvitia.ecar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BuildTaskTypeBean implements Parcelable {
    int id;
    String name;
    boolean enable;

    public int getId() {
        return id;
    }

    public BuildTaskTypeBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public BuildTaskTypeBean setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public BuildTaskTypeBean setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public BuildTaskTypeBean() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // The flag becomes byte 1 for true and 0 for false, and the reader treats any nonzero byte
        // as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
    }

    protected BuildTaskTypeBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.enable = in.readByte() != 0;
    }

    public static final Creator<BuildTaskTypeBean> CREATOR = new Creator<BuildTaskTypeBean>() {
        @Override
        public BuildTaskTypeBean createFromParcel(Parcel source) {
            return new BuildTaskTypeBean(source);
        }

        @Override
        public BuildTaskTypeBean[] newArray(int size) {
            return new BuildTaskTypeBean[size];
        }
    };
}
