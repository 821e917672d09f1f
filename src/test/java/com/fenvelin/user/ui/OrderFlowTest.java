/*
 * Walks the ordering path against the replacement server, which is started per test and stopped
 * afterwards: cart selection, the order form, the hotel order kept by the server, the order list,
 * then paying online or by POS code. The static helpers chain together. openCart and row give a
 * laid-out cart, openForm fills the form for a set of keys, and orderedService uses openForm to
 * submit one order and returns it from the server. payOnline drives the order card's pay button.
 * Each test signs in its own phone number, and most assertions check the server's copy of the
 * order besides the screen.
 */
package com.fenvelin.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.HotelOrder;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.OrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import billing.PayTask;
import server.ApiServer;

/**
 * The cart (opened as the Me tab opens it), the order form, the hotel orders, paying online
 * (unpaid) and the POS code, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    @Before
    public void setUp() throws Exception {
        TaskTestUser.startServer();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    static HotelOrder serverHotelOrder() {
        // Returns the signed-in user's hotel order from the server. The refused-form test expects
        // null when nothing has been ordered.
        return Server.appApi.hotelOrder().toBlocking().first().getData();
    }

    static CartActivity openCart() {
        // Waits for both cart items and lays out the window. Without the layout,
        // findViewHolderForAdapterPosition in row would find no bound holder.
        final CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup().get();
        TaskTestUser.idleUntil(() -> cart.adapter.getItemCount() == 2);
        TaskTestUser.layout(cart.getWindow().getDecorView());
        return cart;
    }

    static CartActivity.CartHolder row(CartActivity cart, int position) {
        // Returns null for a row that has not been laid out, so callers lay out the cart again
        // after it changes.
        return (CartActivity.CartHolder) cart.listView.findViewHolderForAdapterPosition(position);
    }

    /** Opens the form with the keys the cart passes on and fills it in, the first contact's name aside. */
    static FillOrderInfoActivity openForm(ArrayList<String> keys) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillOrderInfoActivity.class);
        intent.putStringArrayListExtra("keys", keys);
        // The keys are the cart's selection, each string naming one chosen item, as passed on by
        // the cart's next button.
        FillOrderInfoActivity form = Robolectric.buildActivity(FillOrderInfoActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(form);
        // the prefill reply (nothing kept for a new user) lands before the form is filled in
        final long end = System.currentTimeMillis() + 500;
        TaskTestUser.idleUntil(() -> System.currentTimeMillis() > end);

        // Picks a day three months ahead in the date dialog and confirms it. The looper is then
        // idled so the listener has set weddingDate before it is checked.
        form.viewWedTime.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TaskTestUser.clickPositive(picker);
        ShadowLooper.idleMainLooper();
        assertNotNull(form.weddingDate);

        form.viewWedAddr.performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        // The picked province and city are shown comma-joined, which the tests check as "四川,成都".
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("province", "四川").putExtra("city", "成都"));

        form.radioDinner.setChecked(true);
        form.editHotel.setText("锦江宾馆");
        form.editPhone1.setText("13900000020");
        form.checkContract.setChecked(true);
        return form;
    }

    @Test
    public void cartSelectionGoesToOrderFormAndHotelOrders() {
        TaskTestUser.signIn("13900000020");
        CartActivity cart = openCart();

        // Ticking both rows gives deposit 700.00 and total 4200.50. The next test shows that row 0
        // alone accounts for 500.00 and 3000.00 of that, and row 1 for 200.00 and 1200.50.
        row(cart, 0).checkBox.performClick();
        row(cart, 1).checkBox.performClick();
        assertEquals("订金合计￥700.00", cart.textPreorder.getText().toString());
        assertEquals("订单总价￥4200.50", cart.textTotal.getText().toString());
        // With every row ticked, check-all becomes checked on its own.
        assertTrue(cart.checkAll.isChecked());

        cart.textNext.performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        // The next button starts the form with one key per selected row, in row order.
        assertEquals(Arrays.asList("sh1,sv1", "sh1,sv3"), next.getStringArrayListExtra("keys"));

        FillOrderInfoActivity form = openForm(next.getStringArrayListExtra("keys"));
        assertEquals("四川,成都", form.textWedAddr.getText().toString());
        form.editName1.setText("张三");
        form.textNext.performClick();
        // The form finishes only after the order has been submitted, so its finishing marks the
        // point where the server can be read.
        TaskTestUser.idleUntil(() -> form.isFinishing());

        HotelOrder hotel = serverHotelOrder();
        assertEquals("锦江宾馆", hotel.getHotelName());
        assertEquals(2, hotel.getOrders().size());

        // The order list is built from the intent the form started, as the app itself would open
        // it.
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // There is one pager card and one radio button per ordered item, two here.
        TaskTestUser.idleUntil(() -> list.pagerAdapter.getCount() == 2);
        assertEquals(2, list.radioGroup.getChildCount());
        TaskTestUser.layout(list.getWindow().getDecorView());
        // Laying out the window first lets the card's views be found; text_job on the card shown
        // is checked.
        TextView job = list.cardPager.findViewById(com.fenvelin.user.R.id.text_job);
        assertEquals("主持", job.getText().toString());

        // The orders screen lists the same two orders through its own adapter.
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        TaskTestUser.idleUntil(() -> orders.adapter.getRealCount() == 2);
    }

    @Test
    public void cartUnselectingOneItemLowersTheSums() {
        TaskTestUser.signIn("13900000021");
        CartActivity cart = openCart();

        // Check-all ticks both rows, which gives the full deposit of 700.00.
        cart.checkAll.performClick();
        assertEquals("订金合计￥700.00", cart.textPreorder.getText().toString());
        // The rows are laid out again after check-all so that row(cart, 0) finds a bound holder.
        TaskTestUser.layout(cart.getWindow().getDecorView());
        row(cart, 0).checkBox.performClick();
        assertEquals("订金合计￥200.00", cart.textPreorder.getText().toString());
        assertEquals("订单总价￥1200.50", cart.textTotal.getText().toString());
        assertTrue(!cart.checkAll.isChecked());
        // the box the screen unticked itself leaves the rest of the selection alone
        assertEquals(Arrays.asList("sh1,sv3"), cart.selectedKeys);

        // a tap on check-all right after is not swallowed
        cart.checkAll.performClick();
        assertEquals("订金合计￥700.00", cart.textPreorder.getText().toString());
    }

    @Test
    public void orderFormWithoutContactIsRefused() {
        TaskTestUser.signIn("13900000022");
        // The form is complete except for the first contact's name, which openForm leaves empty.
        FillOrderInfoActivity form = openForm(new ArrayList<>(Arrays.asList("sh1,sv1")));
        form.textNext.performClick();
        assertEquals("请填写联系名称", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        // The refusal happens before any request, so the server still has no hotel order for this
        // user.
        assertNull(serverHotelOrder());
    }

    static OrderBean orderedService(String phone) {
        // Signs in, orders one item with a contact name, waits until the form closes and returns
        // that order from the server.
        TaskTestUser.signIn(phone);
        FillOrderInfoActivity form = openForm(new ArrayList<>(Arrays.asList("sh1,sv1")));
        form.editName1.setText("李四");
        form.textNext.performClick();
        TaskTestUser.idleUntil(() -> form.isFinishing());
        return serverHotelOrder().getOrders().get(0);
    }

    @Test
    public void secondOrderFormIsPrefilledFromTheLastOne() {
        // Places a first order, so that the next form for a different key is prefilled from it.
        orderedService("13900000026");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillOrderInfoActivity.class);
        intent.putStringArrayListExtra("keys", new ArrayList<>(Arrays.asList("sh1,sv3")));
        final FillOrderInfoActivity form = Robolectric.buildActivity(FillOrderInfoActivity.class, intent).setup().get();
        // Prefilling is asynchronous; the hotel name appearing marks that the rest has arrived
        // too.
        TaskTestUser.idleUntil(() -> "锦江宾馆".equals(form.editHotel.getText().toString()));
        assertEquals("李四", form.editName1.getText().toString());
        assertEquals("四川,成都", form.textWedAddr.getText().toString());
        assertTrue(form.radioDinner.isChecked());
        // the prefilled date counts as chosen: only the terms are left to accept
        form.checkContract.setChecked(true);
        form.textNext.performClick();
        TaskTestUser.idleUntil(form::isFinishing);
        // After the second submit, the server's first order carries the second item's service
        // name.
        assertEquals("跟拍", serverHotelOrder().getOrders().get(0).getServiceName());
    }

    /** Pays through the order card's pay button and the channel dialog's online channel. */
    static PayActivity payOnline(OrderListActivity list) {
        // The pay button starts PayActivity for a result. The test builds that activity itself
        // from the intent the list started.
        View pay = list.cardPager.findViewById(com.fenvelin.user.R.id.btn_pay);
        pay.performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup channels = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The channel dialog's first TextView must be the online channel, and clicking it starts
        // the payment.
        TextView online = TaskTestUser.find(channels, TextView.class);
        assertEquals("在线支付", online.getText().toString());
        online.performClick();
        return payActivity;
    }

    @Test
    public void onlinePaymentAnswersUnpaidAndOrderStaysUnpaid() {
        OrderBean order = orderedService("13900000023");
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TaskTestUser.idleUntil(() -> list.pagerAdapter.getCount() == 1);
        TaskTestUser.layout(list.getWindow().getDecorView());

        // Without an approved charge, PayActivity finishes with pay_result 1, returns the order id
        // and leaves the server's order unpaid.
        final PayActivity pay = payOnline(list);
        TaskTestUser.idleUntil(pay::isFinishing);
        assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("pay_result", -1));
        assertEquals(String.valueOf(order.getOrderId()), shadowOf(pay).getResultIntent().getStringExtra("orderId"));
        assertEquals("NON_PAYMENT", serverHotelOrder().getOrders().get(0).getSubscriptionStatus());
    }

    @Test
    public void approvedChargeReportsPaidAndTheCardIsReloaded() {
        OrderBean order = orderedService("13900000024");
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TaskTestUser.idleUntil(() -> list.pagerAdapter.getCount() == 1);
        TaskTestUser.layout(list.getWindow().getDecorView());

        // PayTask.approve is given a charge code built from the order id, and with it the reported
        // pay_result becomes 0.
        PayTask.approve("PAY-" + order.getOrderId() + "-0-0");
        final PayActivity pay = payOnline(list);
        TaskTestUser.idleUntil(pay::isFinishing);
        Intent result = shadowOf(pay).getResultIntent();
        assertEquals(0, result.getIntExtra("pay_result", -1));

        // The card shown is stale; the pay result makes the list load the order again, and the
        // server still has it unpaid.
        list.pagerAdapter.orders.set(0, Server.gson.fromJson("{\"orderId\":" + order.getOrderId()
                + ",\"subscriptionStatus\":\"PAID\"}", OrderBean.class));
        // The pay result is delivered to the list as PayActivity's own answer, which makes the
        // list load the order again.
        shadowOf(list).receiveResult(pay.getIntent(), Activity.RESULT_OK, result);
        // The replaced entry has no shop, so a non-null shop shows that the reloaded order has
        // taken its place.
        TaskTestUser.idleUntil(() -> list.pagerAdapter.orders.get(0).getShopVO() != null);
        assertEquals("NON_PAYMENT", list.pagerAdapter.orders.get(0).getSubscriptionStatus());
    }

    @Test
    public void testPayScreenPaysTheFirstOrder() {
        OrderBean order = orderedService("13900000027");
        TestPayActivity test = Robolectric.buildActivity(TestPayActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(test);
        // the started-activity queue is shared: drop the screens the order form opened
        while (shadow.getNextStartedActivityForResult() != null) {
        }
        // The click starts the payment asynchronously. peek waits without consuming the entry, and
        // get then takes it.
        test.findViewById(com.fenvelin.user.R.id.text_pay_hint).performClick();
        TaskTestUser.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(1003, started.requestCode);
        // Request code 1003 and a PayArgs read back from the started intent show that the first
        // order's id was passed on.
        assertEquals(order.getOrderId(), new PayArgs(started.intent).orderId);
    }

    @Test
    public void posCodeShowsTheServersCode() {
        OrderBean order = orderedService("13900000025");
        LoginInfo info = com.fenvelin.user.manager.DataManager.getInstance().getLoginInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosCodeActivity.class);
        // The intent is filled the way the pay flow fills it: token, order id, 0 and the default
        // channels, all written through PayArgs.
        new PayArgs(info.getToken(), order.getOrderId(), 0, PayArgs.DEFAULT_CHANNELS).writeTo(intent);
        final PosCodeActivity pos = Robolectric.buildActivity(PosCodeActivity.class, intent).setup().get();
        // The expected code is built from the order id in the same form as the charge code used in
        // the approved-payment test.
        String code = "PAY-" + order.getOrderId() + "-0-1";
        TaskTestUser.idleUntil(() -> code.equals(pos.textCode.getText().toString()));
        assertEquals("订单编号:" + order.getOrderId(), pos.textNumber.getText().toString());
        // Once the code is shown, the screen has already set RESULT_OK as its result.
        assertEquals(Activity.RESULT_OK, shadowOf(pos).getResultCode());
    }
}
