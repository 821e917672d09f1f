/*
 * Connects an OrderWorkerViewStub to its layout. bind finds seven views by resource id in source,
 * casts each to its field's type and stores it on the target: btnAction becomes a Button and the
 * rest become ImageView or TextView. unbind nulls the same seven fields.
 */
package com.fenvelin.user.holder.stub;

import android.view.View;

import com.fenvelin.user.R;

public class OrderWorkerViewStub$$ViewBinder<T extends OrderWorkerViewStub> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A missing id or a view of the wrong class fails the whole bind at that view, naming the
        // field in the message.
        target.imgBack = finder.castView((View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
        target.imgAvatar = finder.castView((View) finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"), R.id.img_avatar, "field 'imgAvatar'");
        target.textName = finder.castView((View) finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
        target.textVocation = finder.castView((View) finder.findRequiredView(source, R.id.text_vocation, "field 'textVocation'"), R.id.text_vocation, "field 'textVocation'");
        target.textTel = finder.castView((View) finder.findRequiredView(source, R.id.text_tel, "field 'textTel'"), R.id.text_tel, "field 'textTel'");
        target.textSex = finder.castView((View) finder.findRequiredView(source, R.id.text_sex, "field 'textSex'"), R.id.text_sex, "field 'textSex'");
        target.btnAction = finder.castView((View) finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'"), R.id.btn_action, "field 'btnAction'");
    }

    @Override
    public void unbind(T target) {
        // This must list the same fields as bind, so no view stays referenced after unbinding.
        target.imgBack = null;
        target.imgAvatar = null;
        target.textName = null;
        target.textVocation = null;
        target.textTel = null;
        target.textSex = null;
        target.btnAction = null;
    }
}
