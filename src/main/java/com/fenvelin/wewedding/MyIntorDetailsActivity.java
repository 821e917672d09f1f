package com.fenvelin.wewedding;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvelin.modle.MyInviModel;
import com.fenvelin.publics.GolbalValue;

/** The couple of the card being shown (GolbalValue.getMyInviModel()): groom and bride. */
public class MyIntorDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        MyInviModel m = GolbalValue.getMyInviModel();
        if (m != null) {
            text.setText(m.getGroomName() + " & " + m.getBrideName());
        }
        setContentView(text);
    }
}
