/*
 * Extends the hdodenhof circular image view so the border color follows the pressed state: the
 * accent color while pressed and the black_reflect color otherwise.
 */
package com.velradex.all.smart.tools;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The superclass call runs first, so the view records its new pressed state before the
        // border is recolored.
        super.setPressed(pressed);

        if (pressed) {
            this.setBorderColor(this.getResources().getColor(R.color.colorAccent));
        } else {
            this.setBorderColor(this.getResources().getColor(R.color.black_reflect));
        }
    }
}
