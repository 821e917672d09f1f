/*
 * Fixed-height title bar that inflates its own layout into itself, binds the back image and title
 * text, and takes its title from the android:text attribute. Its height always comes from the
 * title_view_height dimension, whatever the parent asks.
 */
package com.fenvelin.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvelin.user.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class TitleView extends FrameLayout {

    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.textTitle)
    TextView textTitle;

    public TitleView(Context context) {
        super(context);
        init(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come before ButterKnife.bind, which finds imgBack and textTitle among the
        // inflated children; the click listener below needs imgBack bound.
        LayoutInflater.from(context).inflate(R.layout.widget_view_title, this, true);
        ButterKnife.bind(this);
        setBackgroundColor(Color.WHITE);
        imgBack.setOnClickListener(new BackClickListener(this));

        if(attrs != null){
            // A one-entry attribute array, so android:text sits at index 0; an exception while
            // reading it leaves the title empty, and the array is recycled either way.
            TypedArray arr = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            try{
                setTitle(arr.getText(0));
            }catch (Exception e){
                setTitle(null);
            }finally {
                arr.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.title_view_height), MeasureSpec.EXACTLY));
    }

    public void setBackVisible(boolean visible){
        // INVISIBLE rather than GONE keeps the back button's space in the layout.
        imgBack.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setTitle(CharSequence title){
        textTitle.setText(title);
    }
}
