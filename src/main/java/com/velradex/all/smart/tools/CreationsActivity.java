/*
 * Shows the app's saved images as a two-column staggered grid and lets the user open one or delete
 * several. onCreate lists the .jpg, .jpeg and .png files in the Smart Tools folder under the app's
 * external files directory, sorts them, reverses the order and fills imagePaths. ImageSizeTask
 * then decodes each file to fill the parallel imageHeights list, and only after that attaches the
 * adapter. A long press enters selection mode, taps toggle selection, and the delete button opens
 * a confirmation dialog whose yes handler removes files and grid items.
 */
package com.velradex.all.smart.tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import com.velradex.all.smart.tools.task.BackgroundTask;
import com.velradex.all.smart.tools.comparator.FileOrderComparator;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CreationsActivity extends AppCompatActivity {
    private RecyclerView gridView;

    /**
     * Half the screen width in pixels, used as the width of each card; it must be set before
     * ImageSizeTask runs because the heights are scaled from it.
     */
    private int imageWidth;
    private ImageView emptyImage;
    private Dialog deleteDialog;
    private ImageView deleteButton;

    private ImageSizeTask loadTask;
    /**
     * Absolute paths in display order; index i here, index i in imageHeights and adapter position
     * i all refer to the same image.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Paths chosen for deletion; a path appears at most once because each add is guarded by a
     * contains check.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Snapshot of the selection taken by the yes handler, so the removal loop walks a list of its
     * own.
     */
    private ArrayList<String> pathsToDelete = new ArrayList<>();
    /**
     * Card height in pixels per image, appended in path order by ImageSizeTask.
     */
    private ArrayList<Integer> imageHeights = new ArrayList<>();
    private ConstraintLayout loadingLayout;

    /**
     * True while taps toggle selection instead of opening an image; a long press sets it, and it
     * is cleared when the selection empties, after deletion or on back.
     */
    private boolean selectionMode;
    /**
     * Null until ImageSizeTask finishes; grid items, and so selection mode, exist only after it is
     * set.
     */
    private CreationsAdapter adapter;

    /** Computes each image's display height for the half-width grid columns. */
    @SuppressLint("StaticFieldLeak")
    protected class ImageSizeTask extends BackgroundTask<Void, Bitmap, Bitmap> {

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            // The loading overlay stays visible until onPostExecute hides it.
            loadingLayout.setVisibility(View.VISIBLE);

        }

        @Override
        protected Bitmap doInBackground(Void cmd) {
            try {
                for (int i = 0; i < imagePaths.size(); i++) {
                    Bitmap imageBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                    // A file that cannot be decoded gets a square card, so the lists stay aligned.
                    if (imageBitmap == null) { imageHeights.add(imageWidth); continue; }
                    // Height keeps the image's proportions at the card width: with imageWidth 540,
                    // a 1000x2000 image has aspect ratio 0.5 and gets a card 1080 pixels tall.
                    float aspectRatio = (float) imageBitmap.getWidth()/ (float) imageBitmap.getHeight();
                    int height = (int) (imageWidth/aspectRatio);
                    imageHeights.add(height);
                }
            } catch (Exception e) {
                // The exception is caught here, so doInBackground still returns normally.
                e.printStackTrace();
            }
            // No bitmap is handed on; the null result only signals that the heights are ready.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                loadingLayout.setVisibility(View.GONE);
                // The adapter is created only now, so onBindViewHolder never reads a height that
                // has not been computed yet.
                adapter = new CreationsAdapter();
                gridView.setAdapter(adapter);

            } catch (Exception e) {e.printStackTrace();}
        }

        @Override
        protected void onError(Exception e) {

        }

    }

    private class CreationsAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated without attaching it to the parent, because the RecyclerView
            // attaches it itself.
            View view = LayoutInflater.from(CreationsActivity.this).inflate(R.layout.creations_item, parent, false);

            return new CreationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            try {
                // Glide loads the file asynchronously, while the card gets its size from the
                // precomputed height, so the card has its final size before the image arrives.
                Glide.with(CreationsActivity.this).load(imagePaths.get(position)).into(((CreationViewHolder) holder).image);
                int itemHeight = imageHeights.get(position);
                 ((CreationViewHolder) holder).cardView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, itemHeight));
                 ((CreationViewHolder) holder).image.setContentDescription("Created image "+ (position + 1));
                ((CreationViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        try {
                            if (!selectionMode) {
                                // Outside selection mode a tap opens MyShareActivity with the
                                // tapped image's path, its position and an isFrom flag set to
                                // true.
                                Intent edit = new Intent(CreationsActivity.this, MyShareActivity.class);
                                edit.putExtra("isFrom", true);
                                edit.putExtra("position", position);
                                edit.putExtra("image_path", imagePaths.get(position));
                                startActivity(edit);
                            } else {
                                if (selectedPaths.contains(imagePaths.get(position))) {
                                    selectedPaths.remove(imagePaths.get(position));
                                    ((CreationViewHolder) holder).image.setContentDescription((position + 1)+" image unselected from deletion.");
                                } else {
                                    selectedPaths.add(imagePaths.get(position));
                                    ((CreationViewHolder) holder).image.setContentDescription((position + 1)+" image selected for delete.");
                                }
                                // Rebinding this one card is enough to show or hide its tick.
                                notifyItemChanged(position);
                                // Deselecting the last item ends selection mode and hides the
                                // delete button.
                                if (selectedPaths.size() == 0) {
                                    selectionMode = false;
                                    deleteButton.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ((CreationViewHolder) holder).cardView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            // A long press always enters selection mode and selects the pressed
                            // item, which is stored once even when it is already selected.
                            selectionMode = true;
                            if (!selectedPaths.contains(imagePaths.get(position))) selectedPaths.add(imagePaths.get(position));
                            notifyItemChanged(position);
                            deleteButton.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
                // The tick visibility is set on every bind, since a recycled holder keeps the
                // visibility left from the image it showed before.
                if (selectedPaths.contains(imagePaths.get(position))) {
                    ((CreationViewHolder) holder).tickSymbol.setVisibility(View.VISIBLE);
                } else {
                    ((CreationViewHolder) holder).tickSymbol.setVisibility(View.GONE);
                }
            } catch (Exception e) {e.printStackTrace();}

        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }

        class CreationViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            CardView cardView;
            ImageView tickSymbol;

            CreationViewHolder(final View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.creation_imageView);
                cardView = itemView.findViewById(R.id.creations_card_view);
                tickSymbol = itemView.findViewById(R.id.tick_symbol);
                tickSymbol.setVisibility(View.GONE);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
    /**
     * Deletes each file that exists, showing a toast for any that could not be removed, and
     * constructs a MediaScanner for every path, existing or not. It changes no list; the yes
     * handler later works out what to remove from the grid by checking which files still exist.
     */
    public void deleteFiles(ArrayList<String> fileList) {
        try{
            for (String path: fileList){
                File deleteFile = new File(path);
                if(deleteFile.exists()){
                    boolean deleted = deleteFile.delete();
                    if(!deleted){
                        Toast.makeText(this, "Failed to delete " + path, Toast.LENGTH_SHORT).show();
                    }
                }
                MediaScanner mediaScanner = new MediaScanner(CreationsActivity.this, path);
            }
        } catch (Exception e) {e.printStackTrace();}
    }
    @Override
    public void onBackPressed() {
        try{
            if(selectionMode){
                // Each selected card is marked changed before the list is cleared; the rebinds run
                // on the next layout pass, when the cleared selection makes them hide their ticks.
                for(int i = 0; i< selectedPaths.size(); i++){
                    String deselectPath = selectedPaths.get(i);
                    int position = imagePaths.indexOf(deselectPath);
                    this.adapter.notifyItemChanged(position);
                }
                selectedPaths.clear();
                deleteButton.setVisibility(View.INVISIBLE);
                selectionMode = false;
            } else {
                // With no selection active, back leaves the screen as usual.
                super.onBackPressed();
            }
        } catch (Exception e){e.printStackTrace();}

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.creation_display);
            emptyImage = findViewById(R.id.noImage);
            emptyImage.setImageResource(R.drawable.no_creations);
            loadingLayout = findViewById(R.id.loadingDialog);
            // For example, a screen 1080 pixels wide gives cards 540 pixels wide, one per column.
            imageWidth = getResources().getDisplayMetrics().widthPixels / 2;
            deleteButton = findViewById(R.id.delete_button);
            gridView = (RecyclerView) findViewById(R.id.grid_view);
            gridView.setHasFixedSize(true);
            gridView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            RecyclerView.ItemAnimator itemAnimator = gridView.getItemAnimator();
            // Change animations are turned off so that toggling a tick redraws the card in place
            // instead of cross-fading it.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // One dialog is built here and reused for every delete request.
            deleteDialog = new Dialog(this);
            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            deleteDialog.setContentView(R.layout.multi_delete_dialog);
            RelativeLayout noBtnLayout = deleteDialog.findViewById(R.id.delete_no_button);
            RelativeLayout yesBtnLayout = deleteDialog.findViewById(R.id.delete_yes_button);
            yesBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                        //delete files from phone
                        deleteFiles(selectedPaths);
                        boolean allDeleted = true;
                        pathsToDelete = new ArrayList<>();
                        pathsToDelete.addAll(selectedPaths);

                        for (int i =0; i< pathsToDelete.size(); i++){
                            // A file that could not be deleted stays in the grid, and no success
                            // is shown.
                            if (new File(pathsToDelete.get(i)).exists()) {
                                allDeleted = false;
                                continue;
                            }
                            // The position is looked up again for each path, since every removal
                            // shifts the later items: deleting the items at 2 and 5 removes index
                            // 2 first, after which the second path is found at 4.
                            int position = imagePaths.indexOf(pathsToDelete.get(i));
                            imagePaths.remove(position);
                            // Both lists drop the same index so they stay aligned.
                            imageHeights.remove(position);
                            adapter.notifyItemRemoved(position);
                            // Rebinding from the removed position onward refreshes the positions
                            // captured by those items' listeners and labels.
                            adapter.notifyItemRangeChanged(position, imagePaths.size());
                        }

                        if(selectedPaths.size() > 0) selectedPaths.clear();
                        // The empty-state image comes back once nothing is left.
                        if(imagePaths.size() == 0) {
                            emptyImage.setVisibility(View.VISIBLE);
                        }
                        if (allDeleted) Toast.makeText(CreationsActivity.this, "Deleted successfully.", Toast.LENGTH_SHORT).show();
                        selectionMode = false;
                        deleteButton.setVisibility(View.GONE);

                    } catch (Exception e) {e.printStackTrace();}
                }
            });
            noBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                    } catch (Exception e) {e.printStackTrace();}
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog is shown only when it is not already open.
                        if (deleteDialog != null && !deleteDialog.isShowing()) {
                            deleteDialog.show();
                        }
                    } catch (Exception e) {e.printStackTrace();}
                }
            });

            deleteButton.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);

            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {try{onBackPressed();} catch (Exception e) {e.printStackTrace();}}
            });

            try{
                // The folder is created when it is missing, so on a first run the listing comes
                // back empty and the empty-state image is shown.
                String dir_path = getExternalFilesDir(null).getAbsolutePath() + "/Smart Tools/";
                File directory = new File(dir_path);
                if(!directory.exists()) directory.mkdirs();
                File[] files = directory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Only lowercase extensions match, because endsWith is case-sensitive.
                        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                    }
                });
                List<String> fileList = new ArrayList<>();
                fileList.clear();
                if (files != null && files.length != 0) {
                    // Files are ordered by FileOrderComparator and the path list is then reversed,
                    // so the grid shows them in the reverse of the comparator's order.
                    Arrays.sort(files, FileOrderComparator.INSTANCE);

                    if(emptyImage.getVisibility() == View.VISIBLE)emptyImage.setVisibility(View.GONE);

                    for (int idx = 0; idx < files.length; idx++) {

                        fileList.add(files[idx].getAbsolutePath());
                    }
                    Collections.reverse(fileList);

                    imagePaths.clear();
                    imagePaths.addAll(fileList);

                    // The task starts only when at least one image was found; with none, the
                    // adapter stays null and the empty image is shown.
                    loadTask = new ImageSizeTask();
                    loadTask.execute();

                } else {
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {e.printStackTrace();}

        } catch (Exception e) {e.printStackTrace();}
    }
    protected void onDestroy() {
        super.onDestroy();
        // The task exists only if images were found, hence the null check.
        if (loadTask != null)this.loadTask.cancel();

    }
}
