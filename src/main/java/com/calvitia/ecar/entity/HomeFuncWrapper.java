/*
 * One home-screen function button that can be passed in a Parcel. The constructors set only icon,
 * name and AI flag; red-dot count, red-dot visibility and empty keep their defaults, and enable
 * starts true. writeToParcel and the Parcel constructor must handle the same seven fields in the
 * same order, since a Parcel stores no field names.
 */
package com.calvitia.ecar.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主页功能按钮: 图标资源, 名称, 是否 AI 功能 (1=是), 角标
 */
public class HomeFuncWrapper implements Parcelable {
    private int funcResId;
    private String funcName;
    private int isAi;
    private int redDotNum;
    private boolean visibleRedDot;
    /**
     * Starts true, and with no setter only the Parcel constructor can make it false.
     */
    private boolean enable = true;
    private boolean empty;

    public HomeFuncWrapper(int funcResId, String funcName) {
        // Passes isAi 0, so buttons built this way are not AI functions.
        this(funcResId, funcName, 0);
    }

    public HomeFuncWrapper(int funcResId, String funcName, int isAi) {
        this.funcResId = funcResId;
        this.funcName = funcName;
        this.isAi = isAi;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean is one byte, with
     * any non-zero value meaning true.
     */
    protected HomeFuncWrapper(Parcel in) {
        funcResId = in.readInt();
        funcName = in.readString();
        isAi = in.readInt();
        redDotNum = in.readInt();
        visibleRedDot = in.readByte() != 0;
        enable = in.readByte() != 0;
        empty = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field the platform uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<HomeFuncWrapper> CREATOR = new Creator<HomeFuncWrapper>() {
        @Override
        public HomeFuncWrapper createFromParcel(Parcel in) {
            return new HomeFuncWrapper(in);
        }

        @Override
        public HomeFuncWrapper[] newArray(int size) {
            return new HomeFuncWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(funcResId);
        dest.writeString(funcName);
        dest.writeInt(isAi);
        dest.writeInt(redDotNum);
        dest.writeByte((byte) (visibleRedDot ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (empty ? 1 : 0));
    }

    public int getFuncResId() {
        return funcResId;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getIsAi() {
        return isAi;
    }

    public int getRedDotNum() {
        return redDotNum;
    }

    public boolean isVisibleRedDot() {
        return visibleRedDot;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEmpty() {
        return empty;
    }
}
