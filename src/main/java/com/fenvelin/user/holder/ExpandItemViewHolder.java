/*
 * Shows one team row, with an avatar, a shop name and a call icon, inflated from
 * layout_expand_item, and reports taps to an ActionListener. set(WedTeamInfo) stores the info in
 * data and fills the avatar and name. A tap on the row calls onItemClick. A tap on the call icon
 * calls onDialClick with the info stored by the latest set. Both taps do nothing while no listener
 * is set.
 */
package com.fenvelin.user.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.WedTeamInfo;
import com.fenvelin.user.util.ImgUrlFixer;

public class ExpandItemViewHolder extends BaseHolder {

    /**
     * The two click hooks default to doing nothing, so a listener overrides only the ones it
     * needs. retry is abstract and must be implemented.
     */
    public static abstract class ActionListener {
        public void onItemClick(ExpandItemViewHolder holder){}
        public void onDialClick(ExpandItemViewHolder holder, WedTeamInfo info){}
        public abstract void retry();
    }

    @Bind(R.id.img_avatar)
    SimpleDraweeView imgAvatar;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.img_call)
    ImageView imgCall;
    @Bind(R.id.img_close)
    ImageView imgClose;

    ActionListener actionListener;
    WedTeamInfo data;

    public ExpandItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClick(ExpandItemViewHolder.this);
                }
            }
        });

        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // data is null here if set was never called. The listener receives it as is.
                    actionListener.onDialClick(ExpandItemViewHolder.this, data);
                }
            }
        });
    }


    public static ExpandItemViewHolder create(ViewGroup parent) {
        // The view is inflated against the parent for its layout params but is not attached. The
        // caller is responsible for adding it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expand_item, parent, false);
        return new ExpandItemViewHolder(view);
    }

    /**
     * info must not be null, because its getters are called directly. The avatar URL passes
     * through fixAliAvatarImgUrl before it is parsed.
     */
    public void set(WedTeamInfo info) {
        data = info;
        imgAvatar.setImageURI(Uri.parse(ImgUrlFixer.fixAliAvatarImgUrl(info.getAvator())));
        textName.setText(info.getShopName());
    }

    public WedTeamInfo getData() {
        return data;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
