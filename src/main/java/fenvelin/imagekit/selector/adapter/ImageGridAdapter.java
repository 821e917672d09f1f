/*
 * Feeds the selector's RecyclerView: with showCamera on, position 0 is a camera cell of view type
 * 0 and image i sits at position i+1, otherwise at position i. Cells are built in code; image
 * cells load their picture through Glide, show a check mark when the image is in selectedImages,
 * and report taps to the ItemListener when one is set.
 */
package fenvelin.imagekit.selector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fenvelin.imagekit.FileImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The selector's grid: a camera cell first (when shown), then square image cells with a check
 * mark on the selected ones.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps: onCameraClick from the camera cell, onImageClick with the bound image from an
     * image cell.
     */
    public interface ItemListener {
        void onCameraClick();

        void onImageClick(FileImage image);
    }

    final Context context;
    boolean showCamera;
    /**
     * When false, bind hides every check mark whatever the selection.
     */
    boolean showSelectIndicator = true;
    final ArrayList<FileImage> images = new ArrayList<>();
    /**
     * Replaced, not copied, by setSelectedImages; bind tests membership with contains, so
     * FileImage's equals decides it.
     */
    ArrayList<FileImage> selectedImages = new ArrayList<>();
    ItemListener itemListener;

    public ImageGridAdapter(Context context, boolean showCamera) {
        this.context = context;
        this.showCamera = showCamera;
    }

    public void setShowSelectIndicator(boolean show) {
        this.showSelectIndicator = show;
        notifyDataSetChanged();
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    /** The list is kept, so the selection follows the caller's changes to it. */
    public void setSelectedImages(ArrayList<FileImage> selectedImages) {
        this.selectedImages = selectedImages;
        notifyDataSetChanged();
    }

    public void setData(List<FileImage> data) {
        images.clear();
        // A null list leaves the grid empty rather than failing.
        if (data != null) {
            images.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** A captured photo goes to the top of the grid. */
    public void addImage(FileImage image) {
        // Every position shifts by one, so the whole grid is redrawn.
        images.add(0, image);
        notifyDataSetChanged();
    }

    public void refreshImage(FileImage image) {
        int idx = images.indexOf(image);
        if (idx >= 0) {
            // Converts list index to adapter position: with the camera cell, index 2 is redrawn at
            // position 3; an image not in the list redraws nothing.
            notifyItemChanged(idx + (showCamera ? 1 : 0));
        }
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** The image at an adapter position, null for the camera cell or outside the grid. */
    public FileImage getItem(int position) {
        // Example with the camera shown: position 0 gives idx -1 and null, position 1 gives
        // images.get(0); a position at or past the end also gives null.
        int idx = position - (showCamera ? 1 : 0);
        return idx >= 0 && idx < images.size() ? images.get(idx) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return images.size() + (showCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cell height is a third of the grid's width; before layout that width is 0, so the height
        // falls back to wrap content.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        cell.setPadding(2, 2, 2, 2);
        if (viewType == 0) {
            TextView camera = new TextView(context);
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(0xff333333);
            camera.setTextColor(Color.WHITE);
            camera.setText("\u62cd\u7167");
            cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onCameraClick();
                    }
                }
            });
            // RecyclerView.ViewHolder is abstract, so the camera cell gets an empty anonymous
            // subclass.
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        return new ImageHolder(cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Camera holders need no binding; their content and click handler are fixed at creation.
        if (holder instanceof ImageHolder) {
            ((ImageHolder) holder).bind(getItem(position));
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView check;
        /**
         * The image last bound; null until the first bind, which onClick checks before reporting.
         */
        FileImage item;

        ImageHolder(FrameLayout cell) {
            super(cell);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check = new TextView(context);
            check.setTextColor(Color.WHITE);
            check.setText("\u2713");
            check.setGravity(Gravity.CENTER);
            check.setBackgroundColor(0xcc45b3ff);
            // Added after the image, so the check mark is drawn over the picture's top-right
            // corner.
            cell.addView(check, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.RIGHT));
            cell.setOnClickListener(this);
        }

        void bind(FileImage item) {
            this.item = item;
            Glide.with(context).load(item.getUri()).centerCrop().into(image);
            // Set on every bind, since a recycled holder may still show the previous image's
            // check.
            check.setVisibility(showSelectIndicator && selectedImages.contains(item) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null && item != null) {
                itemListener.onImageClick(item);
            }
        }
    }
}
