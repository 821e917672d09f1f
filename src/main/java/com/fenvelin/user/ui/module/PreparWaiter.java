/*
 * Shows the consultant assigned to the user, with a connect button, a help icon and an address
 * link. The constructor inflates and binds the layout, styles the button and the link, and
 * installs the click and layout listeners. It then calls onEvent(null) so a placeholder name and
 * the default avatar appear until a sticky UserInfoEvent supplies the assignee. callService reads
 * that assignee to choose which confirm dialog to show.
 */
package com.fenvelin.user.ui.module;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.event.user.UserInfoEvent;
import com.fenvelin.user.data.bean.UserInfo;
import com.fenvelin.user.ui.H5Activity;
import com.fenvelin.user.util.ImageUrls;
import com.fenvelin.user.view.TitleView;

import fenvelin.util.ViewStyler;
import fenvelin.app.base.BaseActivity;
import fenvelin.drawable.ShapeBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreparWaiter extends FrameLayout {

    @Bind(R.id.btn_connect)
    Button btnConnect;

    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.img_question)
    ImageView imgQuestion;

    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_link_address)
    TextView textLinkAddress;

    @Bind(R.id.title_view)
    TitleView titleView;

    /**
     * Set from the latest UserInfoEvent that carries a user; a null event never clears it.
     */
    UserInfo assignee;

    public PreparWaiter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_prepar_waiter, this, true);
        ButterKnife.bind(this);
        titleView.setBackVisible(false);

        int fs_theme = context.getResources().getColor(R.color.color_theme);
        ViewStyler.applyRoundStyle(btnConnect, fs_theme, Color.WHITE, 4);

        ShapeBuilder builder = new ShapeBuilder();
        builder.setFillColor(Color.WHITE);
        // The ShapeBuilder is passed straight to setBackgroundDrawable, so it serves as the
        // drawable itself, with a white fill and a thin border.
        builder.setStroke(1.0F, 0xffe2e0e1);
        textLinkAddress.setBackgroundDrawable(builder);
        textLinkAddress.setOnClickListener(new LinkAddressClickListener(this));
        btnConnect.setOnClickListener(new ConnectClickListener(PreparWaiter.this));
        imgQuestion.setOnClickListener(new QuestionClickListener(this));
        addOnLayoutChangeListener(new WaiterLayoutChangeListener(this));
        // Called with null so the unassigned state is shown before any event arrives.
        onEvent(null);
    }

    final void openAddressPage() {
        H5Activity.start(getContext(), "http://m.app-site.example/app/common/address.html");
    }

    /**
     * The context is cast to BaseActivity, so this view must be created from a BaseActivity. With
     * no assignee the prompt offers the service hotline, otherwise the assigned consultant.
     */
    final void callService() {
        if (assignee == null) {
            ((BaseActivity) getContext()).showConfirmDialog("确定呼叫示例网服务热线?", "呼叫", "取消", new CallConfirmListener(this));
        } else {
            ((BaseActivity) getContext()).showConfirmDialog("确定呼叫顾问?", "呼叫", "取消", new AddressConfirmListener(this));
        }
    }

    final void openMapAddress() {
        H5Activity.start(getContext(), "http://m.app-site.example/app/common/address.html");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UserInfoEvent event) {
        if (event == null || event.user == null) {
            textName.setText("顾问分配中...");
            imgAvatar.setImageResource(R.mipmap.ic_avatar_default);
        } else {
            assignee = event.user;
            textName.setText(event.user.getNickName());
            // Glide shows the default avatar while loading, on failure and when the avatar value
            // is null; the URL comes from ImageUrls.scaled with 256.
            Glide.with(getContext())
                    .load(ImageUrls.scaled(event.user.getAvatar(), 256))
                    .placeholder(R.mipmap.ic_avatar_default)
                    .error(R.mipmap.ic_avatar_default)
                    .fallback(R.mipmap.ic_avatar_default)
                    .into(imgAvatar);
        }
    }
}
