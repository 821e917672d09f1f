/*
 * Runs one payment for an order and reports the outcome to the screen that started it. The static
 * starters write PayArgs into an Intent and start this screen for a result. onCreate installs a
 * blank view and a PayHandler, then onNewIntent rebuilds PayArgs from the intent. A single channel
 * is dispatched at once; several channels open a PayChannelDialog whose listener leads to
 * dispatchPayChannel. Channel 0 requests payment from the order API, channel 1 hands over to
 * PosCodeActivity under request code 89, and other channels fail straight away through
 * finishWithResult.
 */
package com.fenvelin.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;

/**
 * Screen with no layout of its own that runs one payment. The results it sets are RESULT_OK, and
 * the outcome travels in pay_result: 0 paid online, 3 online payment awaiting confirmation, 1 for
 * failure or cancel, 2 after PosCodeActivity succeeds.
 */
public class PayActivity extends SuperActivity {

    PayArgs payArgs;
    Handler handler;

    private void showPayDialog() {
        PayChannelDialog payChannelDialog = new PayChannelDialog(this, dialogTitle, payArgs.channels,
                new ChannelSelectListener(this));
        payChannelDialog.setOnCancelListener(new DialogCancelListener(this));
        payChannelDialog.show();
    }

    /**
     * Callers tell outcomes apart only by pay_result, never by the result code. orderId is sent as
     * a string because OrderListActivity.onPayResult reads it with getStringExtra.
     */
    void finishWithResult(int payResult) {
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("orderId", String.valueOf(payArgs.orderId));
        setResult(RESULT_OK, data);
        finish();
    }

    public static void startForResult(int requestCode, Activity context, PayArgs payArgs) {
        Intent data = new Intent();
        payArgs.writeTo(data);
        data.setClass(context, PayActivity.class);
        context.startActivityForResult(data, requestCode);
    }

    public static void startWithOrder(int requestCode, Activity context, String authToken, int type, int orderId) {
        startWithOrderAndChannels(requestCode, context, authToken, type, orderId, PayArgs.DEFAULT_CHANNELS);
    }

    public static void startWithOrderAndChannels(int requestCode, Activity context, String authToken, int type, int orderId, int[] channels) {
        startForResult(requestCode, context, new PayArgs(authToken, orderId, type, channels));
    }

    /**
     * Uses request code 1003, the code OrderListActivity.onPayResult handles.
     */
    public static void startPayOrder(Activity context, String authToken, int type, int orderId) {
        startWithOrderAndChannels(1003, context, authToken, type, orderId, PayArgs.DEFAULT_CHANNELS);
    }

    void launchPayTask(String chargePayload) {
        // Thread.start runs the query off the main thread, with chargePayload passed to the
        // thread.
        PayQueryThread queryThread = new PayQueryThread(this, chargePayload);
        queryThread.start();
    }

    private void requestPayment(){
        // The final 0 sets this apart from PosCodeActivity.loadPosCode, which sends 1 to the same
        // payOrder call.
        new PayOrderTask(this, ApiClient.order.payOrder(payArgs.token,
                payArgs.orderId,payArgs.type,0)).execute();
    }

    final void dispatchPayChannel(int channel) {
        // Progress is shown before any branch, including the ones that finish at once; onDestroy
        // dismisses it on every path.
        showProgress();
        switch (channel) {
            case 3:
                showToast("渠道支付功能开发中");
                finishWithResult(1);
                break;
            case 1:
                // request code 89 returns through onActivityResult
                PosCodeActivity.startForResult(89,this,payArgs);
                break;
            case 0:
                requestPayment();
                break;
            default:
                showToast("渠道支付功能开发中");
                finishWithResult(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==89){
            // RESULT_OK from the code screen becomes pay_result 2. Any other result becomes 1,
            // including a back press or a PosCodeActivity that finishes without setting a result.
            finishWithResult(resultCode==RESULT_OK? 2: 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(null);
        // A bare View gives the activity content without a layout, so only the dialog, progress
        // and toasts appear.
        setContentView(new View(this));
        handler = new PayHandler(this);
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        payArgs = new PayArgs(intent);
        // Invalid args finish at once with pay_result 1. A single channel skips the dialog:
        // channels {1}, for example, goes straight to PosCodeActivity.
        if(payArgs.isValid()){
            if(payArgs.channels.length==1){
                dispatchPayChannel(payArgs.channels[0]);
            }else {
                showPayDialog();
            }
        }else {
            showToast("参数错误");
            finishWithResult(1);
        }
    }
}
