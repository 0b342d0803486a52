/*
 * Runs a live wallpaper that draws one still image stretched to the display, taken from the
 * bundled images, from image files in a frames folder, or from the picked bgImagePref path when
 * fromWallpaper is off. The engine's onCreate reads the preferences and decodes the source bitmap.
 * onSurfaceCreated and onVisibilityChanged send message 0 to drawHandler, and drawToSurface scales
 * the bitmap once per surface, draws it at the scroll-derived position and queues the next message
 * after frameDelay ms. Surface changes and destruction clear isScaled so the next draw rescales.
 */
package com.velradex.all.smart.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import androidx.preference.PreferenceManager;

import com.velradex.all.smart.tools.comparator.FileOrderComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Live wallpaper service that draws a background image scaled to the screen.
 */
public class SunsetClock extends WallpaperService {
	
	private SunsetClockEngine engine;
	private Bitmap sourceBitmap;
	private ArrayList<String> frameFiles;
	private String framesDirectory;
	
	/**
	 * Static, so these outlive any one engine; onSurfaceCreated and drawToSurface refresh them
	 * from the canvas size, and onOffsetsChanged reads them.
	 */
	static int screenWidth;
	static int screenHeight;
	static Bitmap scaledBitmap;
	static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	@Override
	public Engine onCreateEngine() {
		engine = new SunsetClockEngine();
		return engine;
	}

	class SunsetClockEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		
		/**
		 * Bound to the main looper, so queued messages are handled on the main thread.
		 */
		private Handler drawHandler = new CallbackHandler(this, Looper.getMainLooper());
		private int frameDelay = 50; // redraw delay in milliseconds
		Paint paint;
		private boolean visible = true;
		private float yOffset;
		private int xPosition;
		private int yPosition;
		private boolean useWallpaperImage;
		private String bgImagePath;
		private DisplayMetrics displayMetrics;
		int maxDimension;
		boolean isScaled;
		/**
		 * Index read from the "hai" preference: values below Constants.backgroundImages.length
		 * pick a bundled image, larger ones pick a file from frameFiles after subtracting that
		 * length.
		 */
		private int frameSelection;

		SunsetClockEngine() {
			setTouchEventsEnabled(true);
		}

		private int larger(int width, int height) {
			return Math.max(width, height);
		}

		/**
		 * Scales the bitmap to fit screen dimensions
		 */
		private void scaleBitmap(int targetDimension) {
			// When useWallpaperImage is false and an image was picked, the file at bgImagePath
			// replaces the bitmap decoded in onCreate.
			if (!useWallpaperImage && bgImagePath != null) {
				// Load from selected background image
				sourceBitmap = BitmapFactory.decodeFile(bgImagePath);
			}
			// The size comes from displayMetrics width and height, so the image is stretched to
			// them and its aspect ratio is not kept.
			scaledBitmap = Bitmap.createScaledBitmap(
					sourceBitmap, 
					displayMetrics.widthPixels, 
					displayMetrics.heightPixels, 
					true
			);
			
			if (scaledBitmap == null) {
				isScaled = false;
			}
		}

		/**
		 * Draws the current frame to canvas
		 */
		private void drawFrame(Canvas canvas) {
			if (scaledBitmap != null) {
					canvas.drawBitmap(scaledBitmap, xPosition, yPosition, paint);
			}
		}

		/**
		 * Collects the image files of the frames directory
		 */
		private void loadFrameList() {
			frameFiles = new ArrayList<String>();
			frameFiles.clear();
			
			try {
				File framesDir = new File(framesDirectory);
				if (!framesDir.exists()) {
					framesDir.mkdirs();
				}
				
				File[] frameTiles = framesDir.listFiles();
				if (frameTiles != null && frameTiles.length > 0) {
					// Sorted with FileOrderComparator so an index from the preference maps to the
					// same file each time the list is rebuilt.
					Arrays.sort(frameTiles, FileOrderComparator.INSTANCE);
					
					for (File f : frameTiles) {
						String filename = f.getName();
						// Matching is by name ending and is case sensitive, so a name ending in
						// PNG or JPG is skipped.
						if (filename.endsWith("png") || filename.endsWith("jpg") || filename.endsWith("jpeg")) {
							frameFiles.add(f.getAbsolutePath());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		void drawToSurface() {
			// While hidden nothing is drawn and no message is queued, so the loop rests until
			// onVisibilityChanged sends a new one.
			if (!visible) return;
			
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					if (!isScaled) {
						maxDimension = larger(canvas.getWidth(), canvas.getHeight());
						scaleBitmap(maxDimension);
						isScaled = true;
					}
					screenWidth = canvas.getWidth();
					screenHeight = canvas.getHeight();
					canvas.drawColor(Color.BLACK);
					drawFrame(canvas);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
						// The next message is queued only after a canvas was locked and posted; if
						// lockCanvas returns null, nothing is re-queued.
						drawHandler.sendEmptyMessageDelayed(0, frameDelay);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
			// Get preferences
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SunsetClock.this);
			prefs.registerOnSharedPreferenceChangeListener(this);
			
			bgImagePath = prefs.getString("bgImagePref", null);
			frameSelection = prefs.getInt("hai", 0);
			
			framesDirectory = getExternalFilesDir(null).getAbsolutePath() + "/Smart Tools/.Online Frames";
			
			if (frameSelection >= Constants.backgroundImages.length) {
				loadFrameList();
				
				String frameToLoad;
				try {
					// E.g. with 5 bundled images and a selection of 7, the file at index 2 in
					// sorted order is loaded.
					frameToLoad = frameFiles.get(frameSelection - (Constants.backgroundImages.length));
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					// This falls back to the first frame, or with no frames at all to the first
					// bundled image.
					frameToLoad = frameFiles.isEmpty() ? null : frameFiles.get(0);
				}
				
				try {
					sourceBitmap = frameToLoad == null
							? BitmapFactory.decodeResource(getResources(), Constants.backgroundImages[0])
							: BitmapFactory.decodeFile(frameToLoad);
				} catch (java.lang.OutOfMemoryError e) {
					// Retry at half resolution
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves width and height, so the decoded bitmap takes about a
					// quarter of the memory.
					options.inSampleSize = 2;
					sourceBitmap = BitmapFactory.decodeFile(frameToLoad, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				sourceBitmap = BitmapFactory.decodeResource(
						getResources(), 
						Constants.backgroundImages[frameSelection]
				);
			}
			
			useWallpaperImage = prefs.getBoolean("fromWallpaper", false);
			displayMetrics = getResources().getDisplayMetrics();
			
			surfaceHolder.setFormat(PixelFormat.RGBA_8888);
			
			// Setup paint with anti-aliasing for smoother rendering
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
		}

		@Override
		public void onDestroy() {
			// Removing pending messages stops the redraw loop before the preference listener is
			// dropped.
			drawHandler.removeMessages(0);
			PreferenceManager.getDefaultSharedPreferences(SunsetClock.this).unregisterOnSharedPreferenceChangeListener(this);
			System.gc();
			super.onDestroy();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, 
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			this.yOffset = yOffset;
			if (scaledBitmap != null) {
				// Shift the image by the scroll offsets
				xPosition = (int) ((screenWidth - scaledBitmap.getWidth()) * xOffset);
				yPosition = (int) (this.yOffset * (screenHeight - scaledBitmap.getHeight()));
			}
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Clearing isScaled makes the next drawToSurface rescale for the new size.
			isScaled = false;
			System.gc();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			super.onSurfaceCreated(holder);
			System.gc();
			isScaled = false;
			
			Canvas canvas = null;
			try {
				// This lock only reads the canvas size into screenWidth and screenHeight; posting
				// the empty canvas then sends the first message 0.
				canvas = holder.lockCanvas();
				screenWidth = canvas.getWidth();
				screenHeight = canvas.getHeight();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
						drawHandler.sendEmptyMessage(0);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			isScaled = false;
			System.gc();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			
			if (visible) {
				// Becoming visible sends message 0 at once; hiding removes queued ones, which
				// together with the visible check in drawToSurface stops the loop.
				drawHandler.sendEmptyMessage(0);
			} else {
				drawHandler.removeMessages(0);
				System.gc();
			}
		}
	}

	@Override
	public void onDestroy() {
		engine = null;
		super.onDestroy();
	}
}
