package com.dorvarex.lanvivan.home.repo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One assist plugin of a game, as the server lists it. Ordered by {@code sort}.
 */
public class GameAssistBean implements Parcelable, Comparable<GameAssistBean> {
    public String id;
    public String name;
    public String desc;
    public String icon;
    public int sort;
    public boolean enable;
    public boolean checked;

    public GameAssistBean() {
    }

    protected GameAssistBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        desc = in.readString();
        icon = in.readString();
        sort = in.readInt();
        enable = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(GameAssistBean other) {
        return Integer.compare(sort, other.sort);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(icon);
        dest.writeInt(sort);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameAssistBean> CREATOR = new Creator<GameAssistBean>() {
        @Override
        public GameAssistBean createFromParcel(Parcel in) {
            return new GameAssistBean(in);
        }

        @Override
        public GameAssistBean[] newArray(int size) {
            return new GameAssistBean[size];
        }
    };
}
