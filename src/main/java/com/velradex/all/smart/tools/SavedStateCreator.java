/*
 * Rebuilds DiscreteSeekBar.SavedState from a Parcel through its Parcel constructor and allocates
 * typed arrays for unparcelling.
 */
package com.velradex.all.smart.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<DiscreteSeekBar.SavedState> {
    @Override
    public DiscreteSeekBar.SavedState createFromParcel(Parcel source) {
        return new DiscreteSeekBar.SavedState(source);
    }

    @Override
    public DiscreteSeekBar.SavedState[] newArray(int size) {
        return new DiscreteSeekBar.SavedState[size];
    }
}
