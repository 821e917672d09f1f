/*
 * Edits the hotel name stored on the logged-in user's diary. onCreate gives the input a white,
 * rounded background, fills it with the cached hotel name and wires the submit button. submit
 * sends the diary id, the field name "hotel" and the new text to the server. On success it updates
 * the cached Diary, broadcasts the changed login info, shows a toast and closes one second later.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.App;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Diary;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.recevier.LogInfoChangedRecevier;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

import rx.Observable;

public class EditHotelActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_submit)
    TextView textSubmit;
    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;
    @Bind(R.id.edit_name)
    EditText editName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hotel);
        ButterKnife.bind(this);
        new TitleViewHolder(layoutTitle);

        RoundDrawable drawable = new RoundDrawable();
        drawable.setFillColor(0xffffffff);
        drawable.setRadius(DimenUtil.dp2px(4));
        editName.setBackgroundDrawable(drawable);

        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        App app = (App) getApplication();
        LoginInfo info = app.getLoginInfo();
        // Needs a logged-in user with a diary; a null login info or diary throws here.
        Diary diary = info.getDiary();

        editName.setText(diary.getHotel());
    }

    private void submit() {
        final String text = editName.getText().toString();
        // isEmpty only rejects zero length, so a name made only of spaces is still sent.
        if(text.isEmpty()) {
            editName.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) self.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editName, 0);
            toast("请输入酒店名称哦~");
        } else {

            App app = (App) getApplication();
            LoginInfo info = app.getLoginInfo();
            Diary diary = info.getDiary();

            Observable<Result<Void>> observable = Server.diaryApi.editprivacy(diary.getDiaryId(), "hotel", text);
            // The local cache is changed only after the server accepts the edit.
            new AutoCallback<Void>(self, true) {
                @Override
                public void success(Void data) {
                    App app = (App) getApplication();
                    LoginInfo info = app.getLoginInfo();
                    Diary diary = info.getDiary();
                    // Uses the text captured when submit ran, not the field's current content.
                    diary.setHotel(text);
                    LogInfoChangedRecevier.sendbroadcast(self, info);
                    toast("修改成功");
                    // The activity finishes 1000 ms after the toast, rather than immediately.
                    delay(1000, new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }.accept(observable);
        }
    }
}
