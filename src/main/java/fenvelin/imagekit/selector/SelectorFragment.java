/*
 * Shows device images in a three-column grid fed by a loader, lets the user pick up to maxCount of
 * them or take a new photo, and keeps the picks in selectedImages. Changes to that list are
 * reported to the hosting activity through SelectorCallback, which onAttach requires, and the
 * preview button's label and enabled state follow the list's size. Photos go through openCamera,
 * which stores the target in cameraFile; onActivityResult, under request code 100, then either
 * adds that file to the grid and selection or deletes it.
 */
package fenvelin.imagekit.selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.IdRes;
import fenvelin.imagekit.ImageFolder;
import fenvelin.imagekit.LayoutRes;
import fenvelin.imagekit.StringRes;
import fenvelin.imagekit.selector.adapter.FolderAdapter;
import fenvelin.imagekit.selector.adapter.ImageGridAdapter;
import fenvelin.imagekit.selector.utils.TempFileFactory;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class SelectorFragment extends Fragment {

    ImageGridAdapter adapter;
    private SelectorCallback callback;
    /**
     * Starts empty; onViewCreated replaces it with the preselected list from the arguments when
     * that list has items. contains and remove use FileImage.equals, so paths match ignoring case.
     */
    ArrayList<FileImage> selectedImages = new ArrayList<>();
    ArrayList<ImageFolder> folders = new ArrayList<>();
    FolderAdapter folderAdapter;
    TextView categoryButton;
    private Button previewButton;
    boolean loaded = false;

    ListPopupWindow popupWindow;
    RecyclerView gridView;
    LoaderManager.LoaderCallbacks<Cursor> callbacks = new ImageLoaderCallbacks(this);
    private View footer;
    boolean showCamera = false;
    TextView timelineView;
    /**
     * This is the target file of the pending camera capture; onActivityResult reads it to keep or
     * delete the photo.
     */
    private File cameraFile;
    private int maxCount;
    private int minCount;
    private String tag;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Loader id 0; initLoader reconnects to an existing loader with that id instead of
        // starting a new one.
        LoaderManager.getInstance(activity).initLoader(0, null, callbacks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code openCamera uses for the capture intent.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // 添加到列表
                    if (cameraFile != null && callback != null) {
                        FileImage newFile = new FileImage(cameraFile.getAbsolutePath(), cameraFile.getName(), cameraFile.lastModified());

                        adapter.addImage(newFile);
                        // Only a result of 1 (added, or swapped in when maxCount is 1) reaches the
                        // activity. At the limit with maxCount above 1, the photo stays in the
                        // grid unselected.
                        if (toggleImage(newFile) == 1) {
                            adapter.refreshImage(newFile);
                            callback.onCameraImage(newFile, selectedImages);
                        }
                    }
                } else {
                    // On cancel or failure the capture file is deleted, so the unused file is not
                    // left behind.
                    if (cameraFile != null) {
                        if (cameraFile.exists())
                            cameraFile.delete();
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement SelectorCallback; otherwise attaching fails with a
            // ClassCastException that carries a clearer message.
            this.callback = (SelectorCallback) activity;
        } catch (ClassCastException ignore) {
            throw new ClassCastException("The Activity must implement SelectorFragment.Callback interface...");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("ImageSelector", "on change");
        // The popup's size is fixed when showPopup builds it, so the popup is closed instead of
        // being kept at the old dimensions.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.selector_fragment_multi_image, container, false);
    }

    /**
     * Returns -1 when the image was removed, 1 when it was added or swapped in, and 0 when the
     * limit blocked it. It reports to the callback only for the image it drops in a swap.
     */
    private int toggleImage(FileImage image) {
        int action = 0;
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
            action = -1;
        } else {
            if (selectedImages.size() < maxCount) {
                selectedImages.add(image);
                action = 1;
            } else {
                // at the limit: a single-choice selector swaps its image, otherwise nothing changes
                if (maxCount == 1) {
                    // Example with maxCount 1 holding A: toggling B removes A, reports A as
                    // deselected, adds B and returns 1. The count stays 1, so the preview button
                    // is not touched.
                    FileImage removed = selectedImages.remove(0);
                    if (callback != null) {
                        callback.onImageDeselected(removed, selectedImages);
                    }
                    adapter.refreshImage(removed);
                    selectedImages.add(image);
                    return 1;
                }
                return 0;
            }
        }

        int count = selectedImages.size();
        // The button is enabled only while minCount <= count <= maxCount; with min 2, for example,
        // a single selected image leaves it disabled.
        boolean amountOk = count >= minCount && selectedImages.size() <= maxCount;
        previewButton.setEnabled(amountOk);
        if (count == 0) {
            previewButton.setText(StringRes.preview);
        } else {
            // With three images the label reads the preview string followed by (3).
            previewButton.setText(getResources().getString(StringRes.preview) + "(" + count + ")");
        }

        //刷新UI
        adapter.refreshImage(image);
        return action;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Uses the same defaults as the activity: at most 9, at least 1, camera shown.
        maxCount = args.getInt("max_select_max_count", 9);
        minCount = args.getInt("max_select_min_count", 1);
        tag = args.getString("tag");
        ArrayList<FileImage> defaultResults = args.getParcelableArrayList("default_result");
        if (defaultResults != null && defaultResults.size() > 0)
            selectedImages = defaultResults;
        showCamera = args.getBoolean("show_camera", true);

        adapter = new ImageGridAdapter(getActivity(), showCamera);
        adapter.setShowSelectIndicator(true);

        footer = view.findViewById(IdRes.footer);
        timelineView = (TextView) view.findViewById(IdRes.timeline_area);
        timelineView.setVisibility(View.GONE);

        categoryButton = (TextView) view.findViewById(IdRes.category_btn);
        categoryButton.setText(StringRes.folder_all);
        categoryButton.setOnClickListener(new CategoryClickListener(this));

        previewButton = (Button) view.findViewById(IdRes.preview);
        // Preselected images are handed to the adapter; otherwise the preview button starts
        // disabled with its bare label.
        if (selectedImages != null && selectedImages.size() > 0) {
            adapter.setSelectedImages(selectedImages);
        } else {
            previewButton.setText(StringRes.preview);
            previewButton.setEnabled(false);
        }
        previewButton.setOnClickListener(new PreviewClickListener(this));
        new Handler();
        new CursorWatcher(this);

        gridView = (RecyclerView) view.findViewById(IdRes.grid);
        // Three columns, orientation 1 (RecyclerView.VERTICAL), not reversed.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3, 1, false));
        gridView.addOnScrollListener(new GridScrollListener(this));
        gridView.setAdapter(adapter);

        adapter.setItemListener(new AdapterItemListener(this));
        folderAdapter = new FolderAdapter(getActivity());
    }

    /**
     * Only builds and configures the folder popup; showing it is left to the caller. Its height is
     * five eighths of the given height (1600 gives 1000), and it is anchored to the footer.
     */
    final void showPopup(int width, int height) {
        popupWindow = new ListPopupWindow(getActivity());
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setAdapter(folderAdapter);
        popupWindow.setContentWidth(width);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height * 5 / 8);

        popupWindow.setAnchorView(footer);
        popupWindow.setModal(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Handles a tap on a grid image. It removes the image if already selected, adds it below the
     * limit, swaps it in when maxCount is 1, and otherwise shows the limit toast. Each change goes
     * to the callback before the cell is refreshed, and a null image is ignored.
     */
    final void selectImage(FileImage image) {
        if (image != null) {
            boolean amountOk;
            if (selectedImages.contains(image)) {
                selectedImages.remove(image);

                if (callback != null) {
                    callback.onImageDeselected(image, selectedImages);
                    adapter.refreshImage(image);
                }
            } else {
                if (selectedImages.size() < maxCount) {
                    selectedImages.add(image);

                    if (callback != null) {
                        callback.onImageSelected(image, selectedImages);
                        adapter.refreshImage(image);
                    }
                } else {
                    if (maxCount == 1) {
                        FileImage removed = selectedImages.remove(0);
                        if (callback != null) {
                            callback.onImageDeselected(removed, selectedImages);
                            adapter.refreshImage(removed);
                        }

                        selectedImages.add(image);

                        if (callback != null) {
                            callback.onImageSelected(image, selectedImages);
                            adapter.refreshImage(image);
                        }

                    } else {
                        // At the limit with maxCount above 1 the selection is unchanged, but the
                        // preview button is still recomputed below.
                        Toast.makeText(getActivity(), StringRes.msg_amount_limit, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            int count = selectedImages.size();
            amountOk = count >= minCount && selectedImages.size() <= maxCount;
            previewButton.setEnabled(amountOk);
            if (count == 0) {
                previewButton.setText(StringRes.preview);
            } else {
                previewButton.setText(getResources().getString(StringRes.preview) + "(" + count + ")");
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    final void requestCameraPermission() {
        // The answer to the CAMERA permission request goes to a consumer that holds this fragment.
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionConsumer(this));
    }

    final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture; in that case a toast is
        // shown instead of launching.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The file is stored in cameraFile before launching so onActivityResult can find the
            // photo; EXTRA_OUTPUT asks the camera app to write the full image to it.
            cameraFile = TempFileFactory.createImageFile(getActivity());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(takePictureIntent, 100);
        } else {
            Toast.makeText(getActivity(), StringRes.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the fragment's own list, not a copy, so changes made by the caller alter the
     * selection.
     */
    public ArrayList<FileImage> getSelectedImages() {
        return selectedImages;
    }

    public String getTagName() {
        return tag;
    }

}
