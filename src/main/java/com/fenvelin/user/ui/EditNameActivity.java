/*
 * Edits the user's nickname. onCreate styles the input and adds a watcher that strips disallowed
 * characters as the user types. It then wires submit and fills the field with the cached nickname.
 * submit sends the text to the server as the "nickname" field. On success it updates the cached
 * User, broadcasts the login info, shows a toast and closes after half a second.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.recevier.LogInfoChangedRecevier;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

import rx.Observable;

public class EditNameActivity extends BaseActivity {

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
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        new TitleViewHolder(layoutTitle);

        RoundDrawable drawable = new RoundDrawable();
        drawable.setFillColor(0xffffffff);
        drawable.setRadius(DimenUtil.dp2px(4));
        editName.setBackgroundDrawable(drawable);

        editName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // keep only digits, latin letters, CJK characters, '_' and '-'
                String all = string.replaceAll("[^0-9a-zA-Z\\u4E00-\\u9FFF_-]","");
                if (!all.equals(string)) {
                    editName.setText(all);
                }
                int length = all.length();
                // The cursor always jumps to the end, even after a correction made in the middle
                // of the text.
                editName.setSelection(length);
            }
        });

        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        App app = (App) getApplication();
        // The cached user must be non-null here, or getNickName throws.
        User user = app.getUser_2();
        editName.setText(user.getNickName());
    }

    private void submit() {
        final String text = editName.getText().toString();
        // Only zero-length input is refused; because of the filter, the text can hold no spaces.
        if(text.isEmpty()) {
            editName.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) self.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editName, 0);
            toast("请输入昵称哦~");
        } else {
            // Unlike the hotel edit, no id is sent; only the field name and value are.
            Observable<Result<Void>> observable = Server.userApi.editprivacy("nickname",  text);
            new AutoCallback<Void>(self, true){
                @Override
                public void success(Void data) {
                    App app = (App) getApplication();
                    User user = app.getUser_2();
                    // Reads the field again rather than the captured text, so any edit made while
                    // the request ran is what gets cached.
                    String text = editName.getText().toString();
                    user.setNickName(text);
                    // The login info object is broadcast, so listeners pick up the nickname
                    // change.
                    LogInfoChangedRecevier.sendbroadcast(self, app.getLoginInfo());

                    toast("保存成功~");
                    // The activity finishes 500 ms after the toast.
                    delay(500, new Runnable() {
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
