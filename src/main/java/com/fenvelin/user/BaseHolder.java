/*
 * RecyclerView view holder base that binds annotated views with ButterKnife when it is constructed
 * and offers resource, inflation and placeholder helpers. It satisfies Holder with itemView's
 * context and the getPosition method inherited from RecyclerView.ViewHolder.
 */
package com.fenvelin.user;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.common.ButtonUtil;

public class BaseHolder extends RecyclerView.ViewHolder implements Holder {
    protected BaseHolder self = this;
    /**
     * The same view as itemView, kept for getParent and getResources.
     */
    View parent;

    public BaseHolder(View view) {
        super(view);
        parent = view;
        // Runs in the base constructor, so subclass fields are already bound when a subclass
        // constructor body starts.
        ButterKnife.bind(this, view);
    }


    public void setDefaultText(TextView textview) {
        // Text colour equals background colour, so the filler text shows as a solid grey block.
        textview.setText("blablablablablablablablablablablablablablablablablabla");
        textview.setTextColor(0xffeeeeee);
        textview.setBackgroundColor(0xffeeeeee);
    }

    public void setDefaultImage(ImageView imageview) {
        imageview.setImageDrawable(new ColorDrawable(0xffdddddd));
    }

    public void setDefaultImage(SimpleDraweeView imageview) {

    }

    public View getParent() {
        return parent;
    }

    public Resources getResources() {
        return parent.getResources();
    }


    public int getColorRes(int colorId) {

        return getResources().getColor(colorId);
    }

    public void setStrokeButtonStyle(Button button, int backgroundColor, int textColor) {
        ButtonUtil.setStrokeButtonStyle(button, backgroundColor, textColor);
    }

    public static View inflate(int id, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches item views itself; parent still
        // supplies the layout params.
        return inflater.inflate(id, parent, false);
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }
}
