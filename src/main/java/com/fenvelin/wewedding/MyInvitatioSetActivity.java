package com.fenvelin.wewedding;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvelin.modle.MyInviModel;
import com.fenvelin.publics.GolbalValue;

/** The venue of the card being shown (GolbalValue.getMyInviModel()); extra invisite_key tells it was opened from a page. */
public class MyInvitatioSetActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        MyInviModel m = GolbalValue.getMyInviModel();
        if (m != null) {
            text.setText(m.getAddress());
        }
        setContentView(text);
    }
}
