/*
 * Holds one selectable grid entry, with a title, a boolean state, a card state, a short title and
 * an id, and lets it be passed through an Android Parcel.
 */
package com.prisavan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectCourseGridData implements Parcelable {

    //服务title
    private String title;
    //服务标识
    private boolean state;
    private String cardState;
    private String shortTitle;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, title, state byte,
     * cardState, shortTitle. Reordering either side without the other mixes up the values.
     */
    protected SelectCourseGridData(Parcel in) {
        id = in.readInt();
        title = in.readString();
        // Any non-zero byte is read as true, matching the 1 or 0 written for state.
        state = in.readByte() != 0;
        cardState = in.readString();
        shortTitle = in.readString();
    }

    public static final Creator<SelectCourseGridData> CREATOR = new Creator<SelectCourseGridData>() {
        @Override
        public SelectCourseGridData createFromParcel(Parcel in) {
            return new SelectCourseGridData(in);
        }

        @Override
        public SelectCourseGridData[] newArray(int size) {
            return new SelectCourseGridData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no special parcel contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(title);
        dest.writeByte((byte) (state ? 1 : 0));
        dest.writeString(cardState);
        dest.writeString(shortTitle);
    }

    public SelectCourseGridData() {
    }

    /**
     * Sets only title and state. The other fields keep their defaults: null strings and id 0.
     */
    public SelectCourseGridData(String title,  boolean state) {
        this.title = title;
        this.state = state;
    }

    /**
     * Sets only title and cardState, leaving state false and id 0.
     */
    public SelectCourseGridData(String title, String cardState) {
        this.title = title;
        this.cardState = cardState;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }
}
