/*
 * Declares two callbacks: an int lookup from three ints, and a click notice.
 */
package com.velradex.all.smart.tools.callback;

public interface RequestCallback {
    int lookupValue(int position, int itemValue, int adValue);

    void onItemClicked(int position, int localCount, String key);

}
