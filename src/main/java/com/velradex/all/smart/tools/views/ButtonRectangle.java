package com.velradex.all.smart.tools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain rectangular button; its layout gives it a flat colour background.
 */
public class ButtonRectangle extends Button {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
