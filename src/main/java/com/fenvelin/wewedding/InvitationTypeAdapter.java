/*
 * Backs a list in which each row holds a template type's name and a strip of that type's
 * templates, each cover loaded with Glide. Tapping a cover logs an event and stores the template
 * in GolbalValue. It then opens InvitationMode in preview through the handler.
 */
package com.fenvelin.wewedding;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvelin.modle.MouldModel;
import com.fenvelin.modle.TypeModelModel;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.user.R;

import java.util.List;

/**
 * The template library: one row per template type, its name over its templates' covers. A cover
 * opens the template's preview.
 */
class InvitationTypeAdapter extends BaseAdapter {
    private final List<TypeModelModel> list;
    private final Activity activity;
    private final Handler handler;

    InvitationTypeAdapter(List<TypeModelModel> list, Activity activity, Handler handler) {
        this.list = list;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows keep their layout; only the name and the strip are redone below.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.invitation_home_type_item_invi, parent, false);
        }
        TypeModelModel type = list.get(position);
        ((TextView) view.findViewById(R.id.tv_invitation_home_type_name_invi)).setText(type.typeName);
        LinearLayout row = view.findViewById(R.id.linear_invitation_home_type_moulds_invi);
        // Clears covers left from the type last bound to this recycled row, then inflates a fresh
        // item for each template.
        row.removeAllViews();
        for (MouldModel mould : type.mouldVOS) {
            View item = LayoutInflater.from(activity).inflate(R.layout.invitation_home_mould_item_invi, row, false);
            ImageView cover = item.findViewById(R.id.im_invitation_home_mould_invi);
            Glide.with(activity).load(mould.getPageAddress()).into(cover);
            ((TextView) item.findViewById(R.id.tv_invitation_home_mould_invi)).setText(mould.getTitle());
            item.setOnClickListener(v -> {
                UpdateImage.SaveEvent(activity, "invitation", "invitation_model", mould.getId(), null, 0);
                // Stored before the start is posted, so the template is in place by the time
                // InvitationMode opens.
                GolbalValue.setMouldModel(mould);
                // isBuild false and isPre 1 mark a preview of a library template; the start is
                // posted to the handler rather than run inside the click.
                handler.post(() -> activity.startActivity(new Intent(activity, InvitationMode.class)
                        .putExtra("isBuild", false).putExtra("isPre", 1)));
            });
            row.addView(item);
        }
        return view;
    }
}
