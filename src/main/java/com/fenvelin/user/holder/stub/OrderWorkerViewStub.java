/*
 * Holds seven bound views for an order worker layout: back image, avatar, name, vocation, phone,
 * sex and an action button. Nothing here fills them.
 */
package com.fenvelin.user.holder.stub;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;

import fenvelin.app.base.BaseStubView;

public class OrderWorkerViewStub extends BaseStubView {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_vocation)
    TextView textVocation;
    @Bind(R.id.text_tel)
    TextView textTel;
    @Bind(R.id.text_sex)
    TextView textSex;
    @Bind(R.id.btn_action)
    Button btnAction;

    /**
     * Protected, so only subclasses and code in the same package can create it; it passes null to
     * the base constructor.
     */
    protected OrderWorkerViewStub() {
        super(null);
    }
}
