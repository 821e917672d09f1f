/*
 * Shows one group entry as an icon, a label and a count badge. set fills the label, the click
 * handling and the icon styling, and setDotVisible updates the badge on its own.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;

public class GroupItemViewHolder extends BaseHolder {

    @Bind(R.id.img_icon) ImageView imgIcon;
    @Bind(R.id.text_text) TextView textText;
    @Bind(R.id.view_dot) TextView viewDot;

    public GroupItemViewHolder(View itemView) {
        super(itemView);
    }

    public void set(int resIdIconNormal, int resIdIconPress, int resId, View.OnClickListener onClickListener) {
        set(resIdIconNormal, resIdIconPress, getResources().getString(resId), onClickListener);
    }

    public void set(int resIdIconNormal, int resIdIconPress, String text, View.OnClickListener onClickListener) {
        textText.setText(text);
        imgIcon.setOnClickListener(onClickListener);
        // The icon and the view from getParent() share one listener, so tapping either one fires
        // the same handler.
        getParent().setOnClickListener(onClickListener);
        ButtonUtil.setImageButtonStyle(imgIcon, resIdIconNormal, resIdIconPress);
    }

    public void setDotVisible(int dots) {
        // A count of zero or less hides the badge as INVISIBLE, which keeps its space; above 99
        // the text becomes "···", so 42 shows "42" and 150 shows "···".
        viewDot.setVisibility(dots > 0 ? View.VISIBLE : View.INVISIBLE);
        viewDot.setText(dots > 99 ? "···" : String.valueOf(dots));
    }

}
