/*
 * Shows the cart as a list with a checkbox on each row and keeps the deposit total and order total
 * for the chosen rows. The choice is stored in selectedKeys as "shopId,serviceId" strings, and the
 * rows, the check-all box and the totals all read that one list. selectCart and deselectCart
 * change it one row at a time, updateSummary selects every cart it is given, and clearSelection
 * empties it. Code that sets a checkbox itself raises an ignoreCheck flag around the call. The
 * adapter and presenter are rebuilt in onNewIntent, and a CartRequestCallback task runs on each
 * onResume.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.Cart;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.module.loader.DataSource;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.util.ImageUrls;
import com.fenvelin.user.view.RecyclerListView;
import fenvelin.app.base.BaseStubView;

import fenvelin.util.DensityUtil;
import fenvelin.viewkit.RoundImageView;

import java.util.ArrayList;

public class CartActivity extends SuperActivity {

    /**
     * Computed once when the class loads. Rows use twice this value for their left and right
     * margins and once for top and bottom, so 5dp gives 10dp at the sides and 5dp above and below.
     */
    static int spacing = DensityUtil.dpToPx(5);

    @Bind(R.id.listview)
    RecyclerListView listView;
    @Bind(R.id.check_all)
    CheckBox checkAll;
    @Bind(R.id.text_preorder)
    TextView textPreorder;
    @Bind(R.id.text_total)
    TextView textTotal;
    @Bind(R.id.text_next)
    TextView textNext;

    ListPresenter loader;
    CartAdapter adapter;
    /**
     * The two paths that add a key call isSelected first, so a key is never added twice. Keys
     * survive adapter refreshes because only clearSelection and deselectCart remove them.
     */
    ArrayList<String> selectedKeys = new ArrayList<>();
    /**
     * True only while this class sets checkAll itself, so CartCheckAllListener passes that change
     * over.
     */
    boolean ignoreCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        checkAll.setOnCheckedChangeListener(new CartCheckAllListener(this));
        textNext.setOnClickListener(new CartNextClickListener(this));
        // Setup goes through onNewIntent so the first launch and a later intent build the adapter
        // the same way. This call must come after ButterKnife.bind because it uses listView.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ApiLoader cartApiLoader = new CartLoaderCallback(this);
        cartApiLoader.setCallback(new CartRefreshCallback(this));

        // Each intent replaces the adapter and presenter, but selectedKeys is not reset, so
        // earlier selections carry over.
        adapter = new CartAdapter(this);
        adapter.setCheckable(false);

        loader = new ListPresenter(adapter, null, cartApiLoader);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        runTask(new CartRequestCallback(this));
    }

    /**
     * Marks every cart in carts as selected, adding only keys not already present, and sums the
     * amounts of all of them. Amounts are integers in hundredths: deposits of 5000 and 2500 sum to
     * 7500, shown as ￥75.00.
     */
    void updateSummary(ArrayList<Cart> carts) {
        int totalFee = 0;
        int depositFee = 0;
        for(Cart cart : carts){
            String key = cart.getShopId() + "," + cart.getServiceId();
            if(!isSelected(key)){
                selectedKeys.add(key);
            }
            depositFee += cart.getDepostAmount();
            totalFee += cart.getTotalAmount();
        }
        textPreorder.setText(String.format("订金合计￥%.2f",depositFee * 0.01f));
        textTotal.setText(String.format("订单总价￥%.2f",totalFee * 0.01f));

        adapter.refresh();
    }

    final void refreshSummary() {
        // 重新计算金额
        DataSource<Cart> dataSource = adapter.getDataSource();
        int totalFee = 0;
        int depositFee = 0;
        // Only loaded items count toward the totals: a selected key whose cart is not in the data
        // source adds nothing.
        for(Cart cart : dataSource.getItems()){
            String key = cart.getShopId() + "," + cart.getServiceId();
            if(isSelected(key)){
                depositFee += cart.getDepostAmount();
                totalFee += cart.getTotalAmount();
            }
        }

        // 更新金额显示
        textPreorder.setText(String.format("订金合计￥%.2f", depositFee * 0.01f));
        textTotal.setText(String.format("订单总价￥%.2f", totalFee * 0.01f));

        // 更新全选状态
        ignoreCheck = true;
        // Check-all is ticked only when the key count equals the total count and no pages remain.
        // With 10 carts, 10 keys and hasMore false the box is checked; with hasMore true it is
        // unchecked.
        checkAll.setChecked(dataSource.getTotalCount() == selectedKeys.size() && !dataSource.hasMore());
        ignoreCheck = false;
    }

    /**
     * Writes zero totals straight to the labels instead of rescanning, then refreshes the rows so
     * they can show as unchecked.
     */
    final void clearSelection() {
        selectedKeys.clear();
        textPreorder.setText(String.format("订金合计￥%.2f", 0f));
        textTotal.setText(String.format("订单总价￥%.2f", 0f));

        adapter.refresh();
    }

    /**
     * Linear scan using equals. The summing loops call it once per item, so their cost grows as
     * items times selected keys.
     */
    boolean isSelected(String key) {
        boolean result = false;
        for(String i : selectedKeys){
            if(i.equals(key)){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Does nothing for a cart that is already selected. Otherwise it adds the key and recomputes
     * both totals over all loaded items.
     */
    void selectCart(Cart cart) {
        String key = cart.getShopId() + "," + cart.getServiceId();
        if(!isSelected(key)) {
            selectedKeys.add(key);
            // 重新计算金额
            DataSource<Cart> dataSource = adapter.getDataSource();
            int totalFee = 0;
            int depositFee = 0;
            for(Cart i : dataSource.getItems()){
                String j = i.getShopId() + "," + i.getServiceId();
                if(isSelected(j)){
                    depositFee += i.getDepostAmount();
                    totalFee += i.getTotalAmount();
                }
            }

            // 更新金额显示
            textPreorder.setText(String.format("订金合计￥%.2f", depositFee * 0.01f));
            textTotal.setText(String.format("订单总价￥%.2f", totalFee * 0.01f));

            // 更新全选状态
            if(selectedKeys.size() == adapter.getDataSource().getTotalCount()){
                ignoreCheck = true;
                checkAll.setChecked(true);
                ignoreCheck = false;
            }
        }
    }

    /**
     * The reverse of selectCart: removes the key if present, recomputes the totals, and unticks
     * check-all whenever the key count no longer equals the total count.
     */
    void deselectCart(Cart cart) {
        String key = cart.getShopId() + "," + cart.getServiceId();
        if(isSelected(key)) {
            selectedKeys.remove(key);
            // 重新计算金额
            DataSource<Cart> dataSource = adapter.getDataSource();
            int totalFee = 0;
            int depositFee = 0;
            for(Cart i : dataSource.getItems()){
                String j = i.getShopId() + "," + i.getServiceId();
                if(isSelected(j)){
                    depositFee += i.getDepostAmount();
                    totalFee += i.getTotalAmount();
                }
            }

            // 更新金额显示
            textPreorder.setText(String.format("订金合计￥%.2f", depositFee * 0.01f));
            textTotal.setText(String.format("订单总价￥%.2f", totalFee * 0.01f));

            if(selectedKeys.size() != adapter.getDataSource().getTotalCount()){
                ignoreCheck = true;
                checkAll.setChecked(false);
                ignoreCheck = false;
            }
        }
    }

    /**
     * Shows the loading indicator before requesting this cart's detail. CartDetailCallback is
     * given the cart along with the request.
     */
    void fetchCartDetail(Cart cart) {
        showLoading();
        // The group id joins the two ids with a colon, while selection keys use a comma, so the
        // two strings cannot be swapped for each other.
        String groupId = cart.getShopId() + ":" + cart.getServiceId();
        ApiRequest cartDetailApi = new ApiRequest(ApiClient.cartApi.detail(groupId));
        cartDetailApi.setCallback(new CartDetailCallback(this, cart));
        cartDetailApi.execute();
    }

    /**
     * One cart row. cart keeps the item last bound, and activity lets the row read the shared
     * selection.
     */
    static class CartHolder extends BaseStubView {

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

        /**
         * Gives the row full width and wrap-content height with the spacing margins. Each listener
         * receives both this holder and the activity.
         */
        public CartHolder(CartActivity activity, ViewGroup parent) {
            super(parent, R.layout.layout_cart);
            this.activity = activity;
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(CartActivity.spacing * 2, CartActivity.spacing, CartActivity.spacing * 2, CartActivity.spacing);
            rootView.setLayoutParams(params);
            rootView.setClickable(true);

            viewRight.setOnClickListener(new CartItemClickListener(this,activity));
            viewRight.setOnLongClickListener(new CartItemLongClickListener(this,activity));
            checkBox.setOnCheckedChangeListener(new CartItemCheckListener(this,activity));
        }

        public void bindItem(int index, Cart cart) {
            this.cart = cart;
            textUserName.setText(cart.getShopName());
            textServiceName.setText(cart.getServiceName());
            textTotal.setText(String.format("%.2f",cart.getTotalAmount() * 0.01f));
            textDepost.setText(String.format("%.2f",cart.getDepostAmount() * 0.01f));
            // The image URL is sized to the view's layout width, and a light grey fill shows while
            // the image loads and if it fails.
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
}
