package com.velradex.all.smart.tools.callback;

/**
 * Implemented by callers; the meaning of each argument is set by whatever invokes it.
 */
public interface RequestCallback {
    int lookupValue(int barcode, int barcodeType, int lookupStyle);

    void showMessage(int i, int lenght, String str);

}
