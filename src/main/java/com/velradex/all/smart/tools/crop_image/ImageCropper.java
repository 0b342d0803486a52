package com.velradex.all.smart.tools.crop_image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen for a picture. The cropped picture comes back to the starting activity's
 * onActivityResult under CROP_REQUEST_CODE, as a file uri in the result intent's data.
 */
public final class ImageCropper {
    public static final int CROP_REQUEST_CODE = 203;
    static final String EXTRA_GUIDELINES = "crop_shape";
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MULTI_TOUCH = "multi_touch";

    private ImageCropper() {
    }

    public static CropRequestBuilder fromUri(Uri source) {
        return new CropRequestBuilder(source);
    }

    public static final class CropRequestBuilder {
        private final Intent intent = new Intent();

        CropRequestBuilder(Uri source) {
            intent.setData(source);
        }

        public CropRequestBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        /** The frame keeps this width to height ratio, for example 1:1 for a square. */
        public CropRequestBuilder setAspectRatio(int aspectX, int aspectY) {
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            return this;
        }

        /** With multi-touch on, two fingers also size the frame by pinching. */
        public CropRequestBuilder setMultiTouchEnabled(boolean enabled) {
            intent.putExtra(EXTRA_MULTI_TOUCH, enabled);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_REQUEST_CODE);
        }
    }
}
