/*
 * Parcelable creator that rebuilds SimpleRatingBar.SavedState through its Parcel constructor and
 * gives the framework typed arrays of the requested size.
 */
package com.velradex.all.smart.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class RatingStateCreator implements Parcelable.Creator<SimpleRatingBar.SavedState> {

	@Override
	public SimpleRatingBar.SavedState createFromParcel(Parcel parcel) {
		return new SimpleRatingBar.SavedState(parcel);
	}

	@Override
	public SimpleRatingBar.SavedState[] newArray(int size) {
		return new SimpleRatingBar.SavedState[size];
	}
}
