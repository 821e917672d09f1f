/*
 * Fetches a pos code for the order described by the PayArgs this screen is started with. It shows
 * the code beside the order number. onCreate binds the views, puts the state view into loading and
 * sets its refresh listener, then runs onNewIntent. onNewIntent reads the PayArgs and calls
 * loadPosCode. PayActivity starts this screen for request code 89 and maps RESULT_OK to pay_result
 * 2.
 */
package com.fenvelin.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.view.ContentStateView;

public class PosCodeActivity extends SuperActivity {
    PayArgs args;
    @Bind(R.id.textCode)
    TextView textCode;
    @Bind(R.id.textNumber)
    TextView textNumber;
    @Bind(R.id.stateView)
    ContentStateView stateView;
    @Bind(R.id.contentView)
    LinearLayout contentView;

    final void loadPosCode(){
        // Uses the same payOrder call as PayActivity's online path, but with 1 as the final
        // argument instead of 0.
        new PosCodeTask(this, ApiClient.order.payOrder(args.token,
                args.orderId,args.type,1)).execute();
    }

    public static void startForResult(int requestCode, Activity context, PayArgs payArgs) {
        Intent intent = new Intent();
        payArgs.writeTo(intent);
        intent.setClass(context, PosCodeActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_code);
        ButterKnife.bind(this);
        stateView.showLoading();
        stateView.setOnRefreshListener(new PosCodeRefreshListener(this));

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent or invalid args close the screen without setting a result, which
        // PayActivity reads as failure (pay_result 1).
        if(intent==null){
            finish();
        }else {
            args = new PayArgs(intent);
            if(!args.isValid()) {
                finish();
            }else {
                // The order number is shown before the code request starts, so it is visible while
                // the state view is still loading.
                textNumber.setText("订单编号:"+args.orderId);
                loadPosCode();
            }
        }
    }
}
