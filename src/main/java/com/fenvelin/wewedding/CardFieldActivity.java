/*
 * Base for screens that show one text detail of the card held in GolbalValue. Subclasses choose
 * the text in field, which runs only when a card is held; otherwise the TextView stays empty.
 */
package com.fenvelin.wewedding;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvelin.modle.MyInviModel;
import com.fenvelin.publics.GolbalValue;

/** One detail of the card being shown (GolbalValue.getMyInviModel()), as text. */
abstract class CardFieldActivity extends AppCompatActivity {

    abstract String field(MyInviModel card);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        MyInviModel m = GolbalValue.getMyInviModel();
        if (m != null) {
            text.setText(field(m));
        }
        setContentView(text);
    }
}
