/*
 * Shows one saved photo slot full width in a ZoomImageView whose height follows the slot's
 * proportions, with a button that closes the screen. The image comes from the slot's local file if
 * one is set, otherwise from its image URL.
 */
package com.fenvelin.wewedding;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.view.ZoomImageView;

import java.io.File;

/**
 * One photo slot full width at its own proportions (extras width, height, type), with the photo
 * of "matrix" (the slot's UploadImageModel) placed as it was left, to look at it closely.
 */
public class MyInvitationHeta extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double width = getIntent().getDoubleExtra("width", 1);
        // A missing width or height extra defaults to 1. For example, a slot with width 2 and
        // height 3 on a 1080 px wide screen gets a height of 1080 * 3 / 2 = 1620 px.
        double height = getIntent().getDoubleExtra("height", 1);
        UploadImageModel model = (UploadImageModel) getIntent().getSerializableExtra("matrix");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ZoomImageView photo = new ZoomImageView(this, false, null, model == null ? null : model.getMatrix());
        // The flag is true when there is no model or the model has no saved matrix.
        photo.setOncebool(model == null || model.getMatrix() == null);
        int w = getResources().getDisplayMetrics().widthPixels;
        root.addView(photo, new LinearLayout.LayoutParams(w, (int) (w * height / width)));
        // The local file wins over the remote URL; with no model nothing is loaded and the view
        // stays empty.
        if (model != null && model.getLocalPath() != null) {
            Glide.with(this).load(new File(model.getLocalPath())).into(photo);
        } else if (model != null) {
            Glide.with(this).load(model.getImgUrl()).into(photo);
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        root.addView(done);
        setContentView(root);
    }
}
