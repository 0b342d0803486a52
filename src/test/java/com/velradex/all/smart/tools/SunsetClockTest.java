/*
 * Renders single frames of the SunsetClock live wallpaper into a bitmap and checks which image
 * lands on it for each stored background choice. Every test first writes its choice to the default
 * shared preferences. drawFrame then builds the service and an engine bound to that bitmap, and
 * the test reads pixels back from it. Native graphics mode makes the canvas draw real pixels, so
 * getPixel returns what the engine painted.
 */
package com.velradex.all.smart.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import androidx.preference.PreferenceManager;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SunsetClockTest {

    /** Draws one frame of the live wallpaper on a surface twice the screen's width, scrolled halfway. */
    private static Bitmap drawFrame() {
        // A fresh service per frame, so the engine reads whatever the test just committed to the
        // preferences.
        SunsetClock service = Robolectric.setupService(SunsetClock.class);
        int width = service.getResources().getDisplayMetrics().widthPixels;
        int height = service.getResources().getDisplayMetrics().heightPixels;
        // The surface is two screens wide so the horizontal offset has room to move the image; for
        // a 320-pixel screen the bitmap is 640 pixels wide.
        Bitmap surface = Bitmap.createBitmap(2 * width, height, Bitmap.Config.ARGB_8888);
        // The proxy answers lockCanvas with a new Canvas over the same bitmap and returns null for
        // every other method, so unlocking and callback registration do nothing.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(surface) : null);
        // getSurfaceHolder is overridden so the engine draws through the proxy instead of a holder
        // the test cannot read.
        SunsetClock.SunsetClockEngine engine = service.new SunsetClockEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        engine.onCreate(holder);
        engine.onVisibilityChanged(true);
        // Runs any work that onCreate and onVisibilityChanged posted to the main looper before the
        // offset and draw calls.
        shadowOf(Looper.getMainLooper()).idle();
        // An x offset of 0.5 is the middle of the scroll range.
        engine.onOffsetsChanged(0.5f, 0f, 0f, 0f, 0, 0);
        engine.drawToSurface();
        return surface;
    }

    @Test
    public void drawsChosenBuiltInWallpaperFollowingTheScroll() {
        // Index 3 with fromWallpaper set gives background4, so the built-in list counts from
        // background1 at index 0.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("hai", 3).putBoolean("fromWallpaper", true).commit();
        Bitmap expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.background4);

        Bitmap surface = drawFrame();
        int width = surface.getWidth();
        // In the 640-pixel example the image's left edge sits at 160, a quarter of the surface, so
        // x = 158 is still black and x = 162 already matches the image's top-left colour.
        assertEquals(Color.BLACK, surface.getPixel(width / 4 - 2, 10)); // left of the shifted image
        assertEquals(expected.getPixel(0, 0), surface.getPixel(width / 4 + 2, 10));
    }

    @Test
    public void drawsTheFirstBuiltInWallpaperWhenTheStoredFrameIsGoneAndNoFileWasPicked() {
        // The stored index equals the length of Constants.backgroundImages, one past its last
        // entry, and no file path is stored, so the engine falls back to background1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("hai", Constants.backgroundImages.length).putBoolean("fromWallpaper", false).commit();
        Bitmap expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.background1);

        Bitmap surface = drawFrame();
        assertEquals(expected.getPixel(0, 0), surface.getPixel(surface.getWidth() / 4 + 2, 10));
    }

    @Test
    public void drawsTheStoredImageFileWhenNotFromTheWallpaperScreen() throws Exception {
        // Writes an 8 by 8 all-red PNG to the cache directory; with fromWallpaper false the engine
        // reads the image from the path stored under Constants.bgImagePrefKey.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("fromWallpaper", false).putString(Constants.bgImagePrefKey, image.getAbsolutePath()).commit();

        Bitmap surface = drawFrame();
        // Only the middle column is checked, so the test needs the file's image to cover the
        // centre of the surface whatever its scaling.
        assertEquals(Color.RED, surface.getPixel(surface.getWidth() / 2, 10));
    }
}
