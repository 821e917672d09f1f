/*
 * Hosts the image picker. Static helpers pack the selection limits, camera flag and preselected
 * files into an intent, and the activity forwards these as arguments to a SelectorFragment. The
 * fragment reports selection changes through the SelectorCallback methods, and the activity keeps
 * its commit button's label and enabled state in step with the count. Each intent, including the
 * launch one, first passes through a storage permission request.
 */
package fenvelin.imagekit.selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.Window;
import android.widget.Button;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.IdRes;
import fenvelin.imagekit.LayoutRes;

import java.util.ArrayList;

public class SelectorActivity extends FragmentActivity implements SelectorCallback {

    public static Intent createIntent(Activity context, String tag) {
        // A tagged intent always asks for exactly one image, with the camera shown.
        Intent intent = createIntent(context, null, 1, 1, true);
        intent.putExtra("tag", tag);
        return intent;
    }

    public static Intent createIntent(Activity context,
                                      ArrayList<FileImage> defaultResults,
                                      int minSelectableCount, int maxSelectableCount,
                                      boolean showCamera) {
        Intent intent = new Intent();
        // The min count is stored under a key that begins with max_select; initFromIntent reads
        // the same spellings, so sender and reader must change together.
        intent.putExtra("max_select_max_count", maxSelectableCount);
        intent.putExtra("max_select_min_count", minSelectableCount);
        intent.putExtra("show_camera", showCamera);
        intent.putParcelableArrayListExtra("default_result", defaultResults);
        intent.setClass(context, SelectorActivity.class);
        return intent;
    }

    public static void startForResult(Activity activity, int requestCode) {
        // With no count given, min and max both end up as 1 through the overloads below.
        startForResult(activity, requestCode, 1);
    }

    public static void startForResult(Activity activity, int requestCode, int maxSelectCount) {
        startForResult(activity, requestCode, maxSelectCount, true);
    }

    public static void startForResult(Activity activity, int requestCode, int minCount, int maxCount) {
        // Only this overload and the six-argument one let min differ from max; every other
        // overload passes through the five-argument form, which sets both to maxSelectCount.
        startForResult(activity, requestCode, null, minCount, maxCount, true);
    }

    public static void startForResult(Activity activity, int requestCode, int maxSelectCount, boolean showCamera) {
        startForResult(activity, requestCode, null, maxSelectCount, showCamera);
    }

    public static void startForResult(Activity activity, int requestCode,
                                      ArrayList<FileImage> defaultResults,
                                      int minSelectCount, int maxSelectCount, boolean showCamera) {
        Intent intent = createIntent(activity, defaultResults, minSelectCount, maxSelectCount, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode,
                                      ArrayList<FileImage> defaultResults,
                                      int maxSelectCount, boolean showCamera) {
        // The single count is used as both bounds, so startForResult(a, 7, 3) enables the commit
        // button only when exactly 3 images are selected.
        startForResult(activity, requestCode, defaultResults, maxSelectCount, maxSelectCount, showCamera);
    }

    private Button commitButton;
    SelectorFragment fragment;
    int maxCount;
    int minCount;

    /**
     * This must run before the selection callbacks, because they use the commitButton set here.
     */
    void initFromIntent(Intent intent) {
        // Missing extras fall back to at least 1 and at most 9 images, with the camera shown.
        minCount = intent.getIntExtra("max_select_min_count", 1);
        maxCount = intent.getIntExtra("max_select_max_count", 9);
        String tag = intent.getStringExtra("tag");
        boolean showCamera = intent.getBooleanExtra("show_camera", true);
        ArrayList<FileImage> defaultResults = null;
        if (intent.hasExtra("default_result")) {
            defaultResults = intent.getParcelableArrayListExtra("default_result");
        }
        // A null list becomes empty, so the count below is 0 instead of failing.
        if (defaultResults == null) {
            defaultResults = new ArrayList<>(0);
        }

        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt("max_select_max_count", maxCount);
        args.putInt("max_select_min_count", minCount);
        args.putBoolean("show_camera", showCamera);
        args.putParcelableArrayList("default_result", defaultResults);

        fragment = (SelectorFragment)
                Fragment.instantiate(this, SelectorFragment.class.getName(), args);

        FragmentManager fm = getSupportFragmentManager();
        // replace, not add, so a later intent swaps out the previous picker fragment instead of
        // layering another one.
        fm.beginTransaction().replace(IdRes.image_grid, fragment).commit();

        commitButton = (Button) findViewById(IdRes.commit);

        int selectedCount = defaultResults.size();
        // Example: two preselected files with min 1 and max 9 give an enabled button with the
        // suffix (2/9); with min 3, max 3 and nothing preselected, the button starts disabled with
        // the bare label.
        boolean amountOk = selectedCount <= maxCount && selectedCount >= minCount;
        commitButton.setEnabled(amountOk);
        if (selectedCount <= 0) {
            commitButton.setText("\u5b8c\u6210");
        } else {
            commitButton.setText("\u5b8c\u6210(" + selectedCount + "/" + maxCount + ")");
        }

        commitButton.setOnClickListener(new CommitClickListener(this));
    }

    @Override
    public void onImageSelected(FileImage file, ArrayList<FileImage> selectedFiles) {
        final int count = selectedFiles.size();
        // Only onImageDeselected restores the bare label, when the count reaches 0; a zero count
        // here leaves the label unchanged.
        if (count > 0) {
            commitButton.setText("\u5b8c\u6210(" + count + "/" + maxCount + ")");
        }
        boolean amountOk = count <= maxCount && count >= minCount;
        commitButton.setEnabled(amountOk);
    }

    @Override
    public void onImageDeselected(FileImage file, ArrayList<FileImage> selectedFiles) {
        final int count = selectedFiles.size();
        if (count == 0) {
            commitButton.setText("\u5b8c\u6210");
        } else {
            commitButton.setText("\u5b8c\u6210(" + count + "/" + maxCount + ")");
        }
        boolean amountOk = count <= maxCount && count >= minCount;
        commitButton.setEnabled(amountOk);
    }

    @Override
    public void onCameraImage(FileImage image, ArrayList<FileImage> selectedFiles) {
        // A null camera result changes nothing; otherwise the photo counts as a normal selection.
        if (image != null) {
            onImageSelected(image, selectedFiles);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.selector_activity_default);
        findViewById(IdRes.btn_back).setOnClickListener(new BackClickListener(this));
        // The launch intent takes the same permission route as later intents.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Read and write storage permissions are requested together. Nothing from the intent is
        // applied here; it is handed, with the activity, to the consumer of the permission result.
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new PermissionResultConsumer(this, intent));
    }
}
