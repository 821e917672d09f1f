/*
 * Lets the user pick case styles and a price range, then returns the choice to the calling screen.
 * The choice is held in filter, a CaseFilterState that onNewIntent reads from the incoming intent.
 * refreshViews copies it into the style checkboxes and price fields, resetFilter replaces it with
 * a fresh state, and submitFilter validates the price text and sends the state back with
 * RESULT_OK. The style checkboxes are built from a list loaded through a cached request, and each
 * is tagged with its CaseStyle so later syncs can match it by id.
 */
package com.fenvelin.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.CaseStyle;
import com.fenvelin.user.data.cache.CachedApiTask;
import com.fenvelin.user.module.loader.AsyncLoader;
import com.fenvelin.user.ui.filter.CaseFilterState;
import com.fenvelin.user.view.TitleView;

import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.drawable.TextColorBuilder;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;
import fenvelin.viewkit.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CaseFilterActivity extends SuperActivity {

    /* Data */
    CaseFilterState filter = new CaseFilterState();
    ArrayList<CaseStyle> styles;
    /**
     * This one listener instance is attached to every style checkbox that createStyleBox builds.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new StyleCheckListener(this);

    /* Loaders */
    AsyncLoader<ArrayList<CaseStyle>> styleLoader;

    @Bind(R.id.title)
    TitleView titleView;
    @Bind(R.id.close)
    ImageView imgClose;
    @Bind(R.id.minc)
    EditText editMinc;
    @Bind(R.id.maxc)
    EditText editMaxc;
    @Bind(R.id.flow)
    FlowLayout flowLayout;
    @Bind(R.id.reset)
    Button btnReset;
    @Bind(R.id.submit)
    Button btnSubmit;

    private void refreshViews() {
        syncStyleChecks();
        syncPriceFields();
    }

    /**
     * Ticks each box whose tagged style has the same id as one in filter.selectedStyles, and
     * clears every box when that list is null. Every child of flowLayout must be a CheckBox tagged
     * with a CaseStyle, as createStyleBox makes them, or the casts fail.
     */
    final void syncStyleChecks() {
        for(int i = flowLayout.getChildCount() - 1; i >= 0; i--) {
            CheckBox box = (CheckBox) flowLayout.getChildAt(i);
            CaseStyle style = (CaseStyle) box.getTag();

            boolean selected = false;
            if(filter.selectedStyles != null) {
                for (CaseStyle temp : filter.selectedStyles) {
                    if (temp.getId().equals(style.getId())) {
                        selected = true;
                        break;
                    }
                }
            }

            // checkListener is called for every box whose state changes here.
            box.setChecked(selected);
        }
    }

    /**
     * A negative price means no bound and is shown as an empty field; zero and above are shown as
     * digits, so 0 shows as 0, not blank.
     */
    private void syncPriceFields() {
        if(filter.minPrice < 0) {
            editMinc.setText(null);
        } else {
            editMinc.setText(String.valueOf(filter.minPrice));
        }
        if(filter.maxPrice < 0) {
            editMaxc.setText(null);
        } else {
            editMaxc.setText(String.valueOf(filter.maxPrice));
        }
    }

    /**
     * Removes the old boxes so a reload does not duplicate them, then adds styles from last to
     * first: for [A, B, C] the layout shows C, B, A.
     */
    void showStyles(ArrayList<CaseStyle> styles) {
        flowLayout.removeAllViews();

        int index = styles.size() - 1;
        while (index >= 0) {
            CaseStyle style = styles.get(index);
            CheckBox box = createStyleBox(style);
            flowLayout.addView(box);

            index--;
        }
    }

    /**
     * A transparent button drawable hides the check mark, so the layered rounded background and
     * the text color, white when checked and grey otherwise, show the state.
     */
    private CheckBox createStyleBox(CaseStyle style) {
        CheckBox box = new CheckBox(context);
        box.setTag(style);
        box.setButtonDrawable(new ColorDrawable(0x00000000));
        box.setGravity(Gravity.CENTER);
        int red = getResources().getColor(R.color.color_theme);
        DrawableBuilder normalDrawable = new DrawableBuilder();
        ShapeBuilder normalBase = new ShapeBuilder();
        normalBase.setColor(red);
        normalBase.setCornerRadius(DensityUtil.dpToFloat(4));
        normalDrawable.setBase(normalBase);
        ShapeBuilder normalOverlay = new ShapeBuilder();
        normalOverlay.setColor(0xffffffff);
        normalOverlay.setCornerRadius(DensityUtil.dpToFloat(4));
        normalOverlay.setStroke(2, 0xfff2f0f1);
        normalDrawable.setOverlay(normalOverlay);
        int padding = DensityUtil.dpToPx(10);
        box.setBackgroundDrawable(normalDrawable.build());
        TextColorBuilder textColor = new TextColorBuilder();
        textColor.setCheckedColor(0xffffffff);
        textColor.setNormal(0xff555555);
        box.setTextColor(textColor.build());
        box.setPadding(padding, padding, padding, padding);
        box.setTextSize(14);
        box.setText(style.getName());
        box.setClickable(true);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dpToPx(10);
        box.setLayoutParams(params);
        box.setOnCheckedChangeListener(checkListener);
        return box;
    }

    /**
     * An empty field means no bound and is stored as -1. A negative value, a non-number or a
     * number too large for int shows the error toast and returns before filter is changed.
     */
    final void submitFilter() {
        String minStr = editMinc.getText().toString();
        String maxStr = editMaxc.getText().toString();
        try {
        if(minStr.isEmpty() || maxStr.isEmpty()) {
            if(!minStr.isEmpty()) {
                int min = Integer.parseInt(minStr);
                if(min < 0) {
                    showToast("价格输入错误");
                    return;
                }
                filter.minPrice = min;
                filter.maxPrice = -1;
            } else if(!maxStr.isEmpty()) {
                int max = Integer.parseInt(maxStr);
                if(max < 0) {
                    showToast("价格输入错误");
                    return;
                }
                filter.minPrice = -1;
                filter.maxPrice = max;
            } else {
                filter.minPrice = -1;
                filter.maxPrice = -1;
            }
        } else {
            int min = Integer.parseInt(minStr);
            int max = Integer.parseInt(maxStr);
            // When both bounds are given, min must not exceed max: 100 and 50 is rejected, while
            // 50 and 100, or two equal values, are accepted.
            if(min < 0 || max < 0 || min > max) {
                showToast("价格输入错误");
                return;
            }
            filter.minPrice = min;
            filter.maxPrice = max;
        }
        } catch (NumberFormatException e) {
            showToast("价格输入错误");
            return;
        }

        Intent result = new Intent();
        Bundle bundle = new Bundle();
        filter.writeTo(bundle);
        result.putExtras(bundle);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * A new load starts only when none is running. The cached task uses the key "CASE_STYLES" and
     * is given the list type from CaseStyleListType.
     */
    void loadStyles() {
        if(styleLoader == null || !styleLoader.isLoading()) {
            Type type = new CaseStyleListType(this).getType();
            styleLoader = new CachedApiTask<>("CASE_STYLES", type, ApiClient.caseStyleApi.buildRequest());
            styleLoader.setCallback(new StyleLoadCallback(this));
            styleLoader.load();
        }
    }

    /**
     * Nothing is sent to the caller until submitFilter runs.
     */
    void resetFilter() {
        filter = new CaseFilterState();
        refreshViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_filter);
        ButterKnife.bind(this);
        titleView.setBackVisible(false);
        ViewStyler.applyFilled(btnSubmit, getResources().getColor(R.color.color_theme), 0xffffffff, 4);
        ViewStyler.applyOutlined(btnReset, 0xffffffff, 0xff555555, 4);
        imgClose.setOnClickListener(new CloseClickListener(this));
        flowLayout.setLineSpacing(DensityUtil.dpToPx(10));
        btnReset.setOnClickListener(new ResetClickListener(this));
        btnSubmit.setOnClickListener(new SubmitClickListener(this));

        // Runs after binding and listener setup, so the first launch reads its intent the same way
        // a later intent does.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The state is read before refreshViews so the fields show the incoming values. If the
        // styles have not loaded yet, syncStyleChecks has no boxes to tick.
        filter.readFrom(intent);
        loadStyles();
        refreshViews();
    }

    /**
     * Finishes without calling setResult, so the caller gets no filter back.
     */
    static class CloseClickListener implements View.OnClickListener {
        final CaseFilterActivity activity;

        CloseClickListener(CaseFilterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    static class SubmitClickListener implements View.OnClickListener {
        final CaseFilterActivity activity;

        SubmitClickListener(CaseFilterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitFilter();
        }
    }

    /**
     * Ends the analytics page record before the platform pause, pairing with onPageStart in
     * onResume.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
