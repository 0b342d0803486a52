/*
 * Shows one image from the "selected_path" argument: Glide loads it into a zoomable view while a
 * loading thumbnail stays visible until ImageLoadListener hides it. File size, pixel dimensions,
 * date, path and format are shown below. Each load method writes a field that onCreateView then
 * reads, so every load must run before the setText call that uses its field. A failed step leaves
 * its field as it was.
 */
package com.velradex.all.smart.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

public class PhotoPreviewFragment extends Fragment {
    private TouchImageView previewImage;
    private String dateTaken;
    private String fileSize;
    private String format;
    private int imageWidth;
    private int imageHeight;

    public PhotoPreviewFragment() {
    }

    /**
     * Bytes become whole KB by integer division first. For example, 3,500,000 bytes gives 3417 KB,
     * which is at least 1024, so 3417/1024 shows "3.34MB". 500,000 bytes gives 488 KB and "488KB".
     * A missing file has length 0 and gives "0KB".
     */
    private void loadFileSize(String imagePath) {
        try {
            File file = new File(imagePath);
            long fileSizeInBytes = file.length();
            long fileSizeInKB = fileSizeInBytes / 1024;
            if (fileSizeInKB >= 1024) {
                DecimalFormat f = new DecimalFormat("0.00");
                fileSize = f.format((float) fileSizeInKB / 1024) + "MB";
            } else {
                DecimalFormat f = new DecimalFormat("0");
                fileSize = f.format(fileSizeInKB) + "KB";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the EXIF DateTime tag, in the form "YYYY:MM:DD HH:MM:SS". Without that tag, it falls
     * back to the file's last-modified time from Date.toString(). For a missing file, dateTaken
     * stays null.
     */
    private void loadDateTaken(String imagePath) {
        try {
            File image = new File(imagePath);
            if (image.exists()) {
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(imagePath);
                    dateTaken = exif.getAttribute(ExifInterface.TAG_DATETIME);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (dateTaken == null) {
                    Date lastModDate = new Date(image.lastModified());
                    dateTaken = lastModDate.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFormat(String imagePath) {
        try {
            // With no dot, lastIndexOf returns -1 and the whole path is treated as the extension,
            // so no format matches.
            String extension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
            // Only the spellings listed match. "Png" or "jPg" leaves format unchanged, which is
            // null the first time.
            if (extension.equals("png") || extension.equals("PNG")) {
                format = getString(R.string.png);
            } else if (extension.equals("jpg") || extension.equals("JPG")
                    || extension.equals("jpeg") || extension.equals("Jpeg")
                    || extension.equals("JPEG")) {
                format = getString(R.string.jpeg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDimensions(String imagePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header, so the size is known without allocating the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // When the file cannot be decoded, both values come back as -1, and the dimensions
            // read "-1 x -1".
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // Without arguments this throws, the catch prints it, and the method returns a null
            // view.
            String selectedPath = getArguments().getString("selected_path");
            view = inflater.inflate(R.layout.enlarge_fragment, null);
            previewImage = (TouchImageView) view.findViewById(R.id.preview_image_dialog);
            ImageView loadingThumb = (ImageView) view.findViewById(R.id.loading_image);
            TextView textViewDimensions = (TextView) view.findViewById(R.id.text_view_dimensions);
            TextView textViewSize = (TextView) view.findViewById(R.id.text_view_size);
            TextView textViewStorage = (TextView) view.findViewById(R.id.image_storage);
            TextView textViewDate = (TextView) view.findViewById(R.id.image_date);
            LinearLayout formatLayout = (LinearLayout) view.findViewById(R.id.format_layout);
            TextView textViewFormat = (TextView) view.findViewById(R.id.image_format);
            loadingThumb.setVisibility(View.VISIBLE);
            RequestBuilder<Bitmap> thumbnailRequest = Glide.with(container.getContext()).asBitmap();
            thumbnailRequest.load(selectedPath);
            thumbnailRequest.apply(new RequestOptions().placeholder(R.drawable.transparent_loading_image));
            // The listener hides loadingThumb once the bitmap arrives; until then the placeholder
            // shows in the preview.
            thumbnailRequest.listener(new ImageLoadListener(PhotoPreviewFragment.this, loadingThumb));
            // The load is asynchronous, while the metadata below is read synchronously on the
            // calling thread.
            thumbnailRequest.into(previewImage);
            loadFileSize(selectedPath);
            loadDimensions(selectedPath);
            loadDateTaken(selectedPath);
            // For example, a 4000 by 3000 image shows "4000 x 3000".
            textViewDimensions.setText(imageWidth + " x " + imageHeight);
            textViewSize.setText(fileSize);
            textViewStorage.setText(selectedPath);
            textViewDate.setText(dateTaken);
            loadFormat(selectedPath);
            textViewFormat.setText(format);
            formatLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
