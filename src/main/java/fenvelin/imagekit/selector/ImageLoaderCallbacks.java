/*
 * Builds the selector's image and folder lists from a MediaStore query of JPEG and PNG rows,
 * newest added first. onLoadFinished turns each row whose file exists and is non-empty into a
 * FileImage, groups it by parent directory, and hands both lists to the fragment and its adapters.
 */
package fenvelin.imagekit.selector;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.ImageFolder;

import java.io.File;
import java.util.ArrayList;

/**
 * Queries the device's JPEG and PNG images, newest first, and fills the grid and the folder list
 * with those whose files exist.
 */
class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Only column 0, the file path, is read back, looked up by PROJECTION[0].
     */
    static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
    };

    final SelectorFragment fragment;

    ImageLoaderCallbacks(SelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A result arriving when the fragment is not added is dropped without touching its
        // adapters.
        if (data == null || !fragment.isAdded()) {
            return;
        }
        ArrayList<FileImage> images = new ArrayList<>();
        ArrayList<ImageFolder> folders = new ArrayList<>();
        if (data.moveToFirst()) {
            do {
                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION[0]));
                if (path == null) {
                    // In a do-while, continue jumps to the moveToNext check, so a skipped row does
                    // not end the loop.
                    continue;
                }
                File file = new File(path);
                if (!file.exists() || file.length() == 0) {
                    continue;
                }
                FileImage image = new FileImage(file);
                images.add(image);
                File dir = file.getParentFile();
                ImageFolder folder = new ImageFolder(dir.getName(), dir.getAbsolutePath());
                // indexOf matches through ImageFolder's equals; the first image met in a folder
                // becomes its cover, which with the descending sort is its most recently added
                // image.
                int idx = folders.indexOf(folder);
                if (idx < 0) {
                    folder.cover = image;
                    folders.add(folder);
                } else {
                    folder = folders.get(idx);
                }
                folder.images.add(image);
            } while (data.moveToNext());
        }
        fragment.adapter.setData(images);
        fragment.folders = folders;
        fragment.folderAdapter.setData(images, folders);
        // The selection list is passed only on the first load; the adapter keeps that same list,
        // so later reloads need not pass it again.
        if (!fragment.loaded) {
            fragment.adapter.setSelectedImages(fragment.selectedImages);
        }
        fragment.loaded = true;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
