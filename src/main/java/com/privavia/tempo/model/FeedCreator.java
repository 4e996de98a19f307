/*
 * Parcelable creator for Feed: createFromParcel rebuilds a Feed through its Parcel constructor,
 * and newArray allocates a Feed array of the requested size. Both results pass back through the
 * untyped interface methods.
 */
package com.privavia.tempo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCreator implements Parcelable.Creator {
    public Feed createFeed(Parcel parcel) {
        return new Feed(parcel);
    }

    public Feed[] newFeedArray(int size) {
        return new Feed[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createFeed(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newFeedArray(size);
    }
}
