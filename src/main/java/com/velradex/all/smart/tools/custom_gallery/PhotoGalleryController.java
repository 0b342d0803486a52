package com.velradex.all.smart.tools.custom_gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.velradex.all.smart.tools.Constants;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.crop_image.CropImageView;
import com.velradex.all.smart.tools.crop_image.ImageCropper;
import com.velradex.all.smart.tools.task.BackgroundTask;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Drives the gallery screen. It loads the album list in the background, shows the chosen album's
 * photos in a grid, and a tap on a photo starts a square crop of that file.
 */
public class PhotoGalleryController implements View.OnClickListener {
	private PhotoSelectionActivity activity;
	private AlbumAdapter photoAlbumAdapter;
	public AlbumLoadTask loadTask;
	private GridView photoGrid;
	private ArrayList<AlbumItem> albums;
	private ArrayList<String> photoPaths;
	private RelativeLayout.LayoutParams itemLayoutParams;
	private AppCompatImageView doneButton;
	private CardView cardContainer;
	private TextView emptyText;
	private ProgressBar progressBar;
	private Context context;
	private ListView albumList;
	private LinearLayout rootLayout;
	private HListView thumbnailStrip;
	private ThumbnailAdapter thumbnailAdapter;
	private PhotoGridAdapter photoAdapter;
	/**
	 * Set at the very start of the background load, not when it ends; album clicks are ignored
	 * until then.
	 */
	private boolean albumsLoaded;
	/**
	 * While true, album rows reload their cover image. New rows and any scroll state change set
	 * it; an album click clears it.
	 */
	private boolean needsReload = true;
	private LinearLayout bottomBar;

	/**
	 * 构造函数 Constructor
	 * 
	 * @param context
	 *            上下文 | Context
	 * @param rootLayout
	 *            根布局 | Root layout
	 * @param thumbnailListView
	 *            缩略图列表视图 | Thumbnail list view
	 * @param bottomBar
	 *            底部栏 | Bottom bar
	 * @param progressBar
	 *            进度条 | Progress bar
	 */
	PhotoGalleryController(Context context, LinearLayout rootLayout, HListView thumbnailListView, LinearLayout bottomBar,
			ProgressBar progressBar) {
		try {
			this.rootLayout = rootLayout;
			// The context must be a PhotoSelectionActivity. Otherwise the cast throws, it is
			// caught, and every later field stays null.
			this.activity = (PhotoSelectionActivity) context;
			this.albumList = (ListView) this.rootLayout.findViewById(R.id.listViewImage);
			this.emptyText = (TextView) this.rootLayout.findViewById(R.id.textview_no_gallery_image);
			this.progressBar = progressBar;
			this.context = context;
			// View.findViewById also matches the view itself, so this returns the list passed in
			// when its id is hListView1.
			this.thumbnailStrip = (HListView) thumbnailListView.findViewById(R.id.hListView1);
			this.thumbnailStrip.setHeaderDividersEnabled(true);
			this.thumbnailStrip.setFooterDividersEnabled(true);
			this.photoGrid = (GridView) this.rootLayout.findViewById(R.id.gridGallery);
			this.cardContainer = (CardView) this.rootLayout.findViewById(R.id.main);
			this.bottomBar = bottomBar;
			this.doneButton = (AppCompatImageView) bottomBar.findViewById(R.id.imageDone1);
			// Loading starts as soon as the controller is built; the activity cancels this task in
			// onDestroy.
			this.loadTask = new AlbumLoadTask();
			this.loadTask.execute();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 从列表中选择一个专辑 Select an album from the list
	 * 
	 * @param position
	 *            专辑位置 | Album position
	 */
	private void selectAlbum(int position) {
		try {
			// Position must be a valid album index. All flags are cleared first, so exactly one
			// album is checked afterwards.
			if (this.albums != null && this.albums.size() > 0) {
				for (int i = 0; i < this.albums.size(); i++)
					this.albums.get(i).setChecked(false);
				this.albums.get(position).setChecked(true);

				if (this.photoAlbumAdapter != null) {
					this.photoAlbumAdapter.notifyDataSetChanged();

					// The scroll is posted so it runs after the list has applied the data change.
					this.albumList.post(new AlbumScrollRunnable(position));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 添加照片路径到列表 Add photo path to the list
	 * 
	 * @param photoCursor
	 *            照片游标 | Photo cursor
	 * @param dataColumnIndex
	 *            数据列索引 | Data column index
	 */
	private void addPhotoPath(Cursor photoCursor, int dataColumnIndex) {
		try {
			// File.length returns 0 for files that are missing as well as empty ones, so both
			// kinds are skipped.
			if (new File(photoCursor.getString(dataColumnIndex)).length() != 0L) {
				this.photoPaths.add(photoCursor.getString(dataColumnIndex));
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 从列表中选择一张照片 Select a photo from the list
	 * 
	 * @param position
	 *            照片位置 | Photo position
	 */
	private void selectPhoto(int position) {

		try {
			this.thumbnailAdapter.removeAt(position);
			this.thumbnailAdapter.notifyDataSetChanged();
			this.activity.showSelectedCount(this.thumbnailAdapter.getCount());
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 加载专辑中的照片 Load photos from a specific album
	 * 
	 * @param bucketId
	 *            专辑ID | Album ID
	 */
	private void loadPhotos(String bucketId) {
		try {
			ContentResolver contentResolver = this.rootLayout.getContext().getContentResolver();
			// Only rows of the given bucket are read, newest first by date taken; "_data" supplies
			// the file path.
			String[] projection = { "_data", "_id" };
			String selection = "bucket_id=?";
			String[] selectionArgs = new String[] { bucketId };
			String sortOrder = "datetaken DESC";

			Cursor photoCursor = contentResolver
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
					sortOrder);
			// Each load replaces the list. PhotoGridAdapter.getCount reads this field, so the old
			// grid already sees the new list before the delayed adapter swap.
			this.photoPaths = new ArrayList<String>();
			if (photoCursor != null) {
				for (int i = 0; i < photoCursor.getCount(); i++) {
					photoCursor.moveToPosition(i);
					addPhotoPath(photoCursor, photoCursor.getColumnIndex("_data"));
				}
				photoCursor.close();
			}
			this.emptyText.setVisibility(View.GONE);
			this.photoGrid.setVisibility(View.VISIBLE);
			Handler handler = new Handler(Looper.getMainLooper());
			// The new grid adapter is installed 300 ms later on the main thread. The empty check
			// below runs at once and does not wait for it.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					PhotoGalleryController.this.photoAdapter = new PhotoGridAdapter(rootLayout.getContext(),
							PhotoGalleryController.this.photoPaths);
					PhotoGalleryController.this.photoGrid.setAdapter(PhotoGalleryController.this.photoAdapter);
				}
			}, 300);
			// For an empty album, the grid is hidden but keeps its layout space, and the empty
			// text is shown.
			if (this.photoPaths == null || this.photoPaths.size() <= 0) {
				this.emptyText.setVisibility(View.VISIBLE);
				this.photoGrid.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 加载存储中的专辑 Load albums from storage
	 */
	@SuppressLint("StaticFieldLeak")
	public class AlbumLoadTask extends BackgroundTask<String, String, String> {

		@Override
		protected String doInBackground(String arg) {
			try {
				if (!isCancelled()) {
					PhotoGalleryController.this.albumsLoaded = true;
					PhotoGalleryController.this.albums = new ArrayList<AlbumItem>();
					ContentResolver contentResolver = PhotoGalleryController.this.rootLayout.getContext()
							.getContentResolver();
					Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					String[] projection = { "_data", "_id", "bucket_display_name", "bucket_id" };
					Cursor cursor = contentResolver.query(uri, projection, null, null, "datetaken DESC ");

					// Albums are deduplicated by display name, not by bucket id. Rows arrive
					// newest first, so each entry keeps its newest photo as its cover and that
					// row's bucket id.
					Set<String> seenAlbums = new HashSet<String>();
					if (cursor != null) {
						// On cancel the loop stops early and keeps the albums found so far.
						for (int i = 0; i < cursor.getCount() && !isCancelled();
								i++) {
							AlbumItem album = new AlbumItem();
							cursor.moveToPosition(i);

							int dataColumnIndex = cursor.getColumnIndex("_data");
							int bucketDisplayNameIndex = cursor.getColumnIndex("bucket_display_name");
							int bucketIdIndex = cursor.getColumnIndex("bucket_id");
							String name = cursor.getString(bucketDisplayNameIndex);
							album.setName(name);
							album.setPath(cursor.getString(dataColumnIndex));
							album.bucketId = cursor.getString(bucketIdIndex);

							if (seenAlbums.add(name))
								PhotoGalleryController.this.albums.add(album);
						}
						cursor.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is unused; the albums field carries the output.
			return null;
		}

		@Override
		protected void onError(Exception exception) {
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				PhotoGalleryController.this.progressBar.setVisibility(View.GONE);

				// Grid cells are square, half the card's measured width: a width of 1080 gives 540
				// x 540 cells.
				// Before the first layout pass the card has no width yet (0 would give invisible
				// cells); the cells then keep the size their layout gives them.
				int cardWidth = PhotoGalleryController.this.cardContainer.getMeasuredWidth();
				if (cardWidth > 0) {
					PhotoGalleryController.this.itemLayoutParams = new RelativeLayout.LayoutParams(cardWidth / 2, cardWidth / 2);
					PhotoGalleryController.this.itemLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				}
				// Shows the first album's photos before the album adapter exists. With no albums,
				// the exception is caught inside showFirstAlbum, and the adapters below are still
				// set up.
				PhotoGalleryController.this.showFirstAlbum();
				PhotoGalleryController.this.photoAlbumAdapter = new AlbumAdapter(
						PhotoGalleryController.this.rootLayout.getContext(), PhotoGalleryController.this.albums);
				// The thumbnail strip starts empty.
				PhotoGalleryController.this.thumbnailAdapter = new ThumbnailAdapter(PhotoGalleryController.this.context,
						new ArrayList<String>());
				PhotoGalleryController.this.thumbnailStrip.setAdapter(PhotoGalleryController.this.thumbnailAdapter);
				PhotoGalleryController.this.doneButton.setOnClickListener(new NoOpClickListener());

				PhotoGalleryController.this.albumList
						.setAdapter(PhotoGalleryController.this.photoAlbumAdapter);
				PhotoGalleryController.this.albumList.setOnItemClickListener(new AlbumClickListener());
				PhotoGalleryController.this.albumList.setOnScrollListener(new AlbumScrollListener());
				PhotoGalleryController.this.photoGrid.setOnItemClickListener(new PhotoItemClickListener());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PhotoGalleryController.this.progressBar.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 缩略图适配器 Thumbnail adapter
	 */
	public class ThumbnailAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<String> paths;

		/**
		 * 构造函数 Constructor
		 * 
		 * @param context
		 *            上下文 | Context
		 * @param paths
		 *            路径列表 | Path list
		 */
		ThumbnailAdapter(Context context, ArrayList<String> paths) {
			try {
				this.context = context;
				this.inflater = LayoutInflater.from(this.context);
				// The caller's list is kept as it is, so removeAt also changes that list.
				this.paths = paths;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 在指定位置删除路径 Remove the path at the specified position
		 * 
		 * @param position
		 *            位置 | Position
		 */
		private void removeAt(int position) {
			try {
				this.paths.remove(position);
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		@Override
		public int getCount() {
			return this.paths.size();
		}

		@Override
		public String getItem(int index) {
			return this.paths.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(int position, View convertView, ViewGroup parent) {
			View thumbnailView = convertView;
			try {
				if (thumbnailView == null) {
					thumbnailView = this.inflater.inflate(R.layout.grid_collage_test_item_1, null);

				}
				RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load("file://" + this.paths.get(position));

				requestBuilder.into((ImageView) thumbnailView.findViewById(R.id.image));
				// A fresh listener captures the current position on every bind. After a removal,
				// the rebind from notifyDataSetChanged keeps positions aligned.
				thumbnailView.setOnClickListener(new ThumbnailClickListener(position));
			} catch (Exception e) {
				e.printStackTrace();

			}

			return thumbnailView;
		}

		/**
		 * 缩略图点击监听器 Listener for thumbnail clicks
		 */
		class ThumbnailClickListener implements View.OnClickListener {
			private final int position;

			/**
			 * 构造函数 Constructor
			 * 
			 * @param position
			 *            位置 | Position
			 */
			ThumbnailClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				try {
					PhotoGalleryController.this.selectPhoto(this.position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 专辑适配器 Album adapter
	 */
	public class AlbumAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<AlbumItem> albums;

		/**
		 * 构造函数 Constructor
		 * 
		 * @param context
		 *            上下文 | Context
		 * @param albums
		 *            专辑列表 | Album list
		 */
		AlbumAdapter(Context context, ArrayList<AlbumItem> albums) {
			try {
				this.context = context;
				this.inflater = LayoutInflater.from(this.context);
				this.albums = albums;
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		@Override
		public int getCount() {
			return this.albums.size();
		}

		@Override
		public AlbumItem getItem(int index) {
			return this.albums.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(int position, View convertView, ViewGroup parent) {
			View albumView = convertView;
			try {
				if (albumView == null) {
					albumView = this.inflater.inflate(R.layout.grid_collage_row_album_item, null);
					// A freshly inflated row always loads its cover image.
					PhotoGalleryController.this.needsReload = true;
				}

				ImageView albumImage = (ImageView) albumView.findViewById(R.id.imageView1);
				TextView albumNameText = (TextView) albumView.findViewById(R.id.albumName);
				if (this.albums.get(position).isChecked()) {
					albumView.setBackgroundResource(R.drawable.gallery_grid_background);
				} else {
					albumView.setBackgroundResource(R.drawable.gallery_click_background);
				}
				// Recycled rows reload their cover only while the flag is set. After an album
				// click they keep their earlier image until the next scroll.
				if (PhotoGalleryController.this.needsReload) {
					Glide.with(this.context).load(this.albums.get(position).path).into(albumImage);
				}
				albumNameText.setText(this.albums.get(position).name);

			} catch (Exception e) {
				e.printStackTrace();

			}

			return albumView;
		}
	}

	/**
	 * 显示第一个专辑 Show the first album
	 */
	private void showFirstAlbum() {
		try {
			if (this.albumList != null) {
				// Assumes at least one album; an empty list throws here and nothing is loaded.
				this.albums.get(0).setChecked(true);
				loadPhotos(this.albums.get(0).bucketId);

				// Posted so the scroll runs after the list has been laid out.
				this.albumList.post(new InitialScrollRunnable(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空底部栏 Clear the bottom bar
	 */
	public void clearBottomBar() {
		try {
			if (this.bottomBar != null) {
				this.bottomBar.removeAllViews();

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 空点击监听器 No-op click listener
	 */
	static class NoOpClickListener implements View.OnClickListener {
		NoOpClickListener() {
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * 专辑项 Album item
	 */
	public static class AlbumItem {
		private boolean isChecked;
		private String name;
		private String path;
		String bucketId;

		void setName(String name) {
			this.name = name;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isChecked() {
			return this.isChecked;
		}

		void setPath(String path) {
			this.path = path;
		}
	}

	/**
	 * 照片网格适配器 Photo grid adapter
	 */
	public class PhotoGridAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		/**
		 * Checked states are keyed by grid position, not by path. A new adapter is built for each
		 * album, so selections start empty.
		 */
		SparseBooleanArray checkedStates;

		/**
		 * 选中监听器 Check listener
		 */
		@SuppressLint("UseSparseArrays")
		CompoundButton.OnCheckedChangeListener checkListener = new PhotoCheckListener();

		/**
		 * 照片路径 Photo paths
		 */
		ArrayList<String> photoPaths;

		/**
		 * 构造函数 Constructor
		 * 
		 * @param context
		 *            上下文 | Context
		 * @param photoPaths
		 *            照片路径列表 | Photo path list
		 */
		PhotoGridAdapter(Context context, ArrayList<String> photoPaths) {
			try {
				this.context = context;
				this.inflater = LayoutInflater.from(this.context);
				this.checkedStates = new SparseBooleanArray();
				this.photoPaths = photoPaths;
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		/**
		 * 获取选中的路径 Get checked paths
		 * 
		 * @return 选中的路径列表 | Checked path list
		 */
		ArrayList<String> getCheckedPaths() {
			ArrayList<String> selectedPaths = new ArrayList<String>();

			try {
				for (int i = 0; i < this.photoPaths.size(); i++) {
					// Positions never toggled read as false.
					if (this.checkedStates.get(i)) {
						selectedPaths.add(this.photoPaths.get(i));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

			return selectedPaths;
		}

		@Override
		public int getCount() {
			// The count comes from the controller's current list, not from this adapter's field.
			return PhotoGalleryController.this.photoPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(int position, View convertView, ViewGroup parent) {
			View photoView = convertView;
			ImageView photoImage = null;
			try {
				if (photoView == null) {
					photoView = this.inflater.inflate(R.layout.grid_collage_row_multiphoto_item, null);
				}

				ToggleButton toggleButton = (ToggleButton) photoView.findViewById(R.id.toggleButton1);
				photoImage = (ImageView) photoView.findViewById(R.id.enlarge);
				RelativeLayout containerLayout = (RelativeLayout) photoView.findViewById(R.id.grid_relative);
				// These params stay null until the album load finishes; after that, every cell
				// shares this one object.
				if (PhotoGalleryController.this.itemLayoutParams != null) {
					containerLayout.setLayoutParams(PhotoGalleryController.this.itemLayoutParams);
				}
				try {
					RequestBuilder<Drawable> requestBuilder = Glide.with(this.context)
							.load("file://" + PhotoGalleryController.this.photoPaths.get(position));
					requestBuilder.apply(new RequestOptions().placeholder(R.drawable.loading));
					requestBuilder.into((ImageView) photoView.findViewById(R.id.imageView1));
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();

					// 照片列表索引越界异常 | Photo list index out of bound exception
					RequestBuilder<Drawable> requestBuilder = Glide.with(this.context)
							.load("file://" + PhotoGalleryController.this.photoPaths.get(0));
					requestBuilder.apply(new RequestOptions().placeholder(R.drawable.loading));
					requestBuilder.into((ImageView) photoView.findViewById(R.id.imageView1));
				}
				// The tag is set before setChecked. On a recycled view the shared listener is
				// still attached, so the restored value is written back to this position, not the
				// old one.
				toggleButton.setTag(position);
				toggleButton.setChecked(this.checkedStates.get(position));
				toggleButton.setOnCheckedChangeListener(this.checkListener);
			} catch (Exception e) {
				e.printStackTrace();

			}
			// The enlarge icon opens a preview of this photo unless a preview is already showing.
			photoImage.setOnClickListener(view -> {
				try {
					if (!PhotoGalleryController.this.activity.previewing) {
						PhotoGalleryController.this.activity
								.showPreview(PhotoGalleryController.this.photoPaths.get(position));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			});

			return photoView;
		}

		/**
		 * 图片复选框状态改变监听器 Listener for photo checkbox state changes
		 */
		class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				try {
					// The tag set in getView supplies the grid position.
					PhotoGridAdapter.this.checkedStates.put((Integer) buttonView.getTag(), isChecked);
					@SuppressWarnings("unused")
					int selectedPhotoCount = PhotoGalleryController.this.photoAdapter.getCheckedPaths().size();
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}
	}

	/**
	 * 相册滚动监听器 AlbumScrollListener
	 */
	class AlbumScrollListener implements AbsListView.OnScrollListener {
		AlbumScrollListener() {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			try {
				PhotoGalleryController.this.needsReload = true;
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * 初始化滚动Runnable InitialScrollRunnable
	 */
	class InitialScrollRunnable implements Runnable {
		private final int position;

		/**
		 * 构造函数 Constructor
		 * 
		 * @param position
		 *            位置 | Position
		 */
		InitialScrollRunnable(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			try {
				PhotoGalleryController.this.albumList.smoothScrollToPosition(this.position);
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * 相册滚动Runnable AlbumScrollRunnable
	 */
	class AlbumScrollRunnable implements Runnable {
		private final int position;

		/**
		 * 构造函数 Constructor
		 * 
		 * @param position
		 *            位置 | Position
		 */
		AlbumScrollRunnable(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			try {
				PhotoGalleryController.this.albumList.smoothScrollToPosition(this.position);
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * 相册点击监听器 AlbumClickListener
	 */
	class AlbumClickListener implements AdapterView.OnItemClickListener {
		AlbumClickListener() {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Clicks are ignored while a preview is open or before album loading has begun.
				if (!PhotoGalleryController.this.activity.previewing && PhotoGalleryController.this.albumsLoaded) {
					PhotoGalleryController.this.selectAlbum(position);
					PhotoGalleryController.this.loadPhotos(PhotoGalleryController.this.albums.get(position).bucketId);
					// After switching albums, recycled album rows keep their images until the list
					// scrolls again.
					PhotoGalleryController.this.needsReload = false;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * 图片项点击监听器 PhotoItemClickListener
	 */
	class PhotoItemClickListener implements AdapterView.OnItemClickListener {
		PhotoItemClickListener() {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				if (!PhotoGalleryController.this.activity.previewing) {
					// The chosen path is kept in a shared static field, and the crop request is
					// built from the same file.
					Constants.selectedImagePath = PhotoGalleryController.this.photoPaths.get(position);
					PhotoGalleryController.this.activity.setResult(Activity.RESULT_OK);
					ImageCropper.CropRequestBuilder cropperRequest = ImageCropper.fromUri(Uri.fromFile(new File(Constants.selectedImagePath)));
					// The crop is square at a 1:1 ratio, with multi-touch turned off.
					cropperRequest.setGuidelines(CropImageView.Guidelines.ON);
					cropperRequest.setAspectRatio(1, 1);
					cropperRequest.setMultiTouchEnabled(false);
					cropperRequest.start(PhotoGalleryController.this.activity);
				}
			} catch (Exception exception) {
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
}
