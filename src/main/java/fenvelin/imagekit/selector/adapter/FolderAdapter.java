/*
 * Backs the folder popup's list: row 0 stands for all images and row n for folders[n-1], so
 * getCount is one more than the folder count. setData copies both lists, setSelectIndex marks one
 * row, and getView builds rows in code, loading covers with Glide.
 */
package fenvelin.imagekit.selector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.ImageFolder;
import fenvelin.imagekit.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the folder popup: "all images" first, then each folder with its cover and count; the
 * picked row is marked.
 */
public class FolderAdapter extends BaseAdapter {

    final Context context;
    final ArrayList<FileImage> allImages = new ArrayList<>();
    final ArrayList<ImageFolder> folders = new ArrayList<>();
    /**
     * A row position, not a folder index: 0 marks the all-images row, 2 marks folders.get(1).
     */
    int selectIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both lists are copied, so later changes to the caller's lists show only after the next
     * setData.
     */
    public void setData(List<FileImage> all, List<ImageFolder> folders) {
        this.allImages.clear();
        this.allImages.addAll(all);
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    public ArrayList<FileImage> getAllImages() {
        return allImages;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size() + 1;
    }

    /** The folder of a row; null for the "all" row. */
    @Override
    public ImageFolder getItem(int position) {
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come from this method, so a convertView holds the ImageView at child 0 and
        // the TextView at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setBackgroundColor(0xffffffff);
            row.setPadding(20, 20, 20, 20);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(120, 120));
            TextView text = new TextView(context);
            text.setPadding(20, 0, 0, 0);
            row.addView(text);
        }
        ImageView cover = (ImageView) row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        ImageFolder folder = getItem(position);
        String name = folder == null ? context.getString(StringRes.folder_all) : folder.name;
        int count = folder == null ? allImages.size() : folder.images.size();
        // The all-images row takes the first image as its cover, or none when the list is empty.
        FileImage image = folder == null ? (allImages.isEmpty() ? null : allImages.get(0)) : folder.cover;
        // Example: a folder of 5 images on the selected row shows its name, then (5) and a check
        // mark.
        text.setText(name + " (" + count + ")" + (position == selectIndex ? " \u2713" : ""));
        if (image != null) {
            Glide.with(context).load(image.getUri()).centerCrop().into(cover);
        } else {
            // Clearing the drawable keeps a recycled row from showing an earlier row's cover.
            cover.setImageDrawable(null);
        }
        return row;
    }
}
