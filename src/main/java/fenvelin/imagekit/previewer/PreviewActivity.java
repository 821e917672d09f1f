/*
 * Shows a full-screen image preview. Callers launch it with a list of images and a starting index,
 * and the activity hands the whole extras bundle to a PreviewFragment placed in its container.
 */
package fenvelin.imagekit.previewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import fenvelin.imagekit.IdRes;
import fenvelin.imagekit.Image;
import fenvelin.imagekit.LayoutRes;

import java.util.ArrayList;

public class PreviewActivity extends FragmentActivity {

    public static void start(Context context, ArrayList<Image> images, int position) {
        Intent intent = new Intent();
        // The extras bundle becomes the fragment's arguments, so these two keys are what the
        // fragment receives.
        intent.putParcelableArrayListExtra("extra_image_list", images);
        intent.putExtra("extra_selected_index", position);
        intent.setClass(context, PreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.previewer_activity_gallery);

        FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(IdRes.container,
                    Fragment.instantiate(this, PreviewFragment.class.getName(), getIntent().getExtras())).commit();
        }
    }

}
