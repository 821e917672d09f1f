/*
 * Draws a stroked rectangle as wide as the screen, with the height-to-width ratio from the extras,
 * and a button under it that closes the screen.
 */
package com.fenvelin.wewedding;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The outline a photo slot cuts its photo to (extras width, height, type; shape "1" rounds it),
 * shown full width.
 */
public class HetaIamgeClipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both default to 1, which gives a square outline when the extras are absent.
        double width = getIntent().getDoubleExtra("width", 1);
        double height = getIntent().getDoubleExtra("height", 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View outline = new View(this);
        GradientDrawable shape = new GradientDrawable();
        // The stroke width and the corner radius are raw pixels, not scaled by density.
        shape.setStroke(4, 0xFF05091A);
        if ("1".equals(getIntent().getStringExtra("shape"))) {
            shape.setCornerRadius(24);
        }
        outline.setBackground(shape);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Height keeps the extras' ratio: width 3 and height 4 on a 1080 px wide screen give 1440
        // px.
        root.addView(outline, new LinearLayout.LayoutParams(w, (int) (w * height / width)));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        root.addView(done);
        setContentView(root);
    }
}
