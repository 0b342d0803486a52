/*
 * Tests the crop frame of the image view by sending touch events directly to a view laid out at
 * the picture's exact size, so view and picture coordinates coincide. The drag helper sends a down
 * event, optionally two two-finger moves, then one move and an up event. Each test then reads the
 * cropped bitmap, whose size and corner colours show where the frame ended up. The cases cover
 * moving the frame, resizing it from a corner while keeping it square, and pinching, which only
 * works when multi-touch is on.
 */
package com.velradex.all.smart.tools.crop_image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {
    private CropImageView view;

    /** A 200x100 picture shown 1:1 in a 200x100 view: red left half, blue right half; the square frame is 80x80 in the middle (60..140, 10..90). */
    @Before
    public void setUp() {
        // No attribute set is passed, so multi-touch starts at the view's default, which the pinch
        // test expects to be off.
        view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Columns 100..199 are painted blue, so the colour of any crop pixel tells which half of
        // the picture it came from.
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) bitmap.setPixel(x, y, Color.BLUE);
        view.setImageBitmap(bitmap);
        view.setAspectRatio(1, 1);
        // Layout comes after the bitmap and the ratio are set, at exactly the picture's size,
        // giving the 1:1 display that the frame coordinates assume.
        view.layout(0, 0, 200, 100);
    }

    private void drag(float fromX, float fromY, float toX, float toY, boolean secondFinger) {
        // All events share one timestamp, so no time passes between the down and up events.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        if (secondFinger) {
            // Two pointers with ids 0 and 1 start 10 px apart at (100, 50) and (110, 50); the
            // second move spreads them to 90 px apart, a pinch outward.
            MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            props[1].id = 1;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = 100; a.y = 50; b.x = 110; b.y = 50;
            // The arguments after the coordinates are meta state, button state, x and y precision,
            // device id, edge flags, source and flags, all zero except the two precisions.
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
            b.x = 190;
            view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The closing single-pointer move carries the drag to the target point before the finger
        // lifts.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void draggingInsideMovesTheFrameButNotOffThePicture() {
        // The drag goes from the frame centre 600 px to the left; the frame stops at the picture's
        // left edge instead of leaving it, and keeps its 80x80 size.
        drag(100, 50, -500, 50, false);
        Bitmap crop = view.getCroppedImage();
        assertEquals(80, crop.getWidth());
        assertEquals(80, crop.getHeight());
        // Column 79 is the crop's right edge; red there means the frame now lies within x 0..79,
        // inside the red half.
        assertEquals(Color.RED, crop.getPixel(79, 40));
    }

    @Test
    public void draggingACornerSizesTheFrameKeepingItSquareAndOnThePicture() {
        // The bottom-right corner (140, 90) is dragged far outside the view, and growth stops
        // where the square first meets an edge of the picture.
        drag(140, 90, 400, 300, false);
        Bitmap crop = view.getCroppedImage();
        // from the fixed top-left corner (60, 10) there is room for 90 down
        assertEquals(90, crop.getWidth());
        assertEquals(90, crop.getHeight());
        // The crop's top-left pixel is at x 60 (red), and its bottom-right pixel is at x 60 + 89 =
        // 149 (blue).
        assertEquals(Color.RED, crop.getPixel(0, 0));
        assertEquals(Color.BLUE, crop.getPixel(89, 89));
    }

    @Test
    public void aSecondFingerIsIgnoredUnlessMultiTouchIsOn() {
        // With multi-touch off the pinch moves are ignored, and the single-finger drag starts and
        // ends at (100, 50), so the frame keeps its 80 px width.
        drag(100, 50, 100, 50, true);
        assertEquals(80, view.getCroppedImage().getWidth());
        // Switching multi-touch on between two identical gestures isolates the effect of that
        // setting.
        view.setMultiTouchEnabled(true);
        drag(100, 50, 100, 50, true);
        // the pinch widened, the frame grew to the picture's height
        assertEquals(100, view.getCroppedImage().getWidth());
    }
}
