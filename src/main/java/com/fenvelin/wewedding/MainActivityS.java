package com.fenvelin.wewedding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fenvelin.user.R;

public class MainActivityS extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and button ids come from com.fenvelin.user.R, not from this package's
        // resources.
        setContentView(R.layout.mains);
        findViewById(R.id.buttonsssssss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
