package com.privavia.tempo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored feed: a row of the "feed" table, keyed by link. It travels between fragments as a
 * Parcelable.
 */
public class Feed implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FeedCreator();

    public String link, name, abbreviation, color;
    public boolean active;

    public Feed() {
    }

    Feed(Parcel parcel) {
        link = parcel.readString();
        name = parcel.readString();
        abbreviation = parcel.readString();
        color = parcel.readString();
        active = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(link);
        parcel.writeString(name);
        parcel.writeString(abbreviation);
        parcel.writeString(color);
        parcel.writeByte((byte) (active ? 1 : 0));
    }
}
