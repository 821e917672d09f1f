package com.fenvelin.user.ui;

import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.Cart;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;
import fenvelin.viewkit.RoundImageView;

/**
 * One cart row. It shows amounts and mirrors the activity's key-based selection in its check box.
 */
class CartActivity$CartHolder extends BaseStubView {

    @Bind(R.id.checkbox)
    CheckBox checkBox;
    @Bind(R.id.service_image)
    RoundImageView imageView;
    @Bind(R.id.user_name)
    TextView textUserName;
    @Bind(R.id.service_name)
    TextView textServiceName;
    @Bind(R.id.depost)
    TextView textDepost;
    @Bind(R.id.text_total)
    TextView textTotal;
    @Bind(R.id.view_right)
    LinearLayout viewRight;

    final CartActivity activity;
    boolean ignoreCheck = false;
    Cart cart;

    public CartActivity$CartHolder(CartActivity activity, ViewGroup parent) {
        super(parent, R.layout.layout_cart);
        this.activity = activity;
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With spacing at 5dp, each row gets 10dp on the left and right and 5dp above and below,
        // so rows sit 10dp apart.
        params.setMargins(CartActivity.spacing * 2, CartActivity.spacing, CartActivity.spacing * 2, CartActivity.spacing);
        rootView.setLayoutParams(params);
        // Clicks and long clicks are handled on viewRight; the check box has its own listener.
        rootView.setClickable(true);

        viewRight.setOnClickListener(new CartItemClickListener(this,activity));
        viewRight.setOnLongClickListener(new CartItemLongClickListener(this,activity));
        checkBox.setOnCheckedChangeListener(new CartItemCheckListener(this,activity));
    }

    /**
     * Rows are reused, so the cart is replaced on every bind. Amounts are in hundredths: 5000
     * shows as "50.00".
     */
    public void bindItem(int index, Cart cart) {
        this.cart = cart;
        textUserName.setText(cart.getShopName());
        textServiceName.setText(cart.getServiceName());
        textTotal.setText(String.format("%.2f",cart.getTotalAmount() * 0.01f));
        textDepost.setText(String.format("%.2f",cart.getDepostAmount() * 0.01f));
        Glide.with(getContext()).load(ImageUrls.sized(cart.getImage(), imageView.getLayoutParams().width))
                .placeholder(new ColorDrawable(0xffeeeeee))
                .error(new ColorDrawable(0xffeeeeee))
                .into(imageView);

        String key = cart.getShopId() + "," + cart.getServiceId();
        // Raised while the box is set from the activity's selection for this row's shop and
        // service, so CartItemCheckListener passes that change over.
        ignoreCheck = true;
        checkBox.setChecked(activity.isSelected(key));
        ignoreCheck = false;
    }
}
