/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, wedding date and hotel.
 * onCreate binds the views and wires each menu row to a dialog, a picker or another screen. It
 * then builds the two adapters and loads the stored LoginInfo through onNewIntent, which closes
 * the screen when nobody is logged in. Nickname and hotel edits go to the server through
 * LoadingRequest; on success the cached loginInfo is changed in place and the header adapter is
 * refreshed. Date and avatar edits are handed to diaryAdapter and headerAdapter. Event bus
 * messages for login and user updates redraw the labels, and an AuthEvent closes the screen.
 */
package com.fenvelin.user.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.bean.Diary;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.response.Resp;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.event.user.UserUpdateEvent;
import com.fenvelin.user.ui.adapter.DiaryAdapter;
import com.fenvelin.user.ui.adapter.HeaderAdapter;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.util.ImageUrls;
import com.fenvelin.user.view.BaseDialog;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.drawable.ShapeBuilder;
import fenvelin.imagekit.selector.SelectorActivity;
import fenvelin.util.DensityUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class UserActivity extends SuperActivity {

    @Bind(R.id.title)
    TitleView titleView;

    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.menu_avatar)
    LinearLayout menuAvatar;

    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.menu_name)
    LinearLayout menuName;

    @Bind(R.id.text_tel)
    TextView textTel;
    @Bind(R.id.menu_tel)
    LinearLayout menuTel;

    @Bind(R.id.text_wed_date)
    TextView textWedDate;
    @Bind(R.id.menu_wed_date)
    LinearLayout menuWedDate;

    @Bind(R.id.text_hotel)
    TextView textHotel;
    @Bind(R.id.menu_hotel)
    LinearLayout menuHotel;

    HeaderAdapter headerAdapter;
    DiaryAdapter diaryAdapter;

    /**
     * Delivered on the main thread, so showLoginInfo can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        showLoginInfo(event.loginInfo);
    }

    /**
     * Any AuthEvent finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        finish();
    }

    /**
     * Shared by the success callbacks, so a saved nickname and a saved hotel both redraw through
     * the same header adapter.
     */
    final void refreshAdapter() {
        headerAdapter.refresh();
    }

    /**
     * Sends only the field named "nickname". The local copy changes only after the server accepts
     * the value, so a failed call leaves loginInfo and the label as they were and only shows the
     * error toast.
     */
    private void updateNickname(final String nickname) {
        Observable<Resp<Void>> observable = ApiClient.user.updateField("nickname", nickname);
        new LoadingRequest<Void>(observable) {
            @Override
            protected void onSuccess(Void result) {
                loginInfo.getUser().setNickName(nickname);
                showLoginInfo(loginInfo);
                refreshAdapter();
            }
        }.execute();
    }

    final void showNicknameDialog() {
        // The rounded background uses the float dpToPx for its 2dp corners; the margins below use
        // the int variant.
        ShapeBuilder shape = new ShapeBuilder();
        shape.setSolidColor(0xFFF2F0F1);
        shape.setCornerRadius(DensityUtil.dpToPx(2.0F));

        final BaseDialog dialog = new BaseDialog(activity);

        final EditText editText = new EditText(activity);
        editText.setBackgroundDrawable(shape);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No side margin, and 25dp above and below, converted to whole pixels by dpToPxInt.
        layoutParams.leftMargin = layoutParams.rightMargin = 0;
        layoutParams.topMargin = layoutParams.bottomMargin = DensityUtil.dpToPxInt(25.0F);
        editText.setLayoutParams(layoutParams);
        editText.setSingleLine();

        // Without a session the field starts empty.
        if(loginInfo != null) {
            editText.setText(loginInfo.getUser().getNickName());
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears an error mark set on the field. The other two callbacks do
                // nothing.
                editText.setError(null);
            }
        });

        dialog.setTitle("\u4fee\u6539\u6635\u79f0");
        dialog.setup();
        dialog.setContentView(editText);

        dialog.setOnConfirmListener(new BaseDialog.OnConfirmListener() {

            @Override
            public void onConfirm(View v) {
                // The input is trimmed, so "  abc  " is saved as "abc" and a field of only spaces
                // counts as empty. An empty value returns without sending a request.
                String nickname = editText.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    return;
                }
                updateNickname(nickname);
            }
        });

        dialog.show();
    }

    final void showHotelDialog() {
        ShapeBuilder shape = new ShapeBuilder();
        shape.setSolidColor(0xFFF2F0F1);
        shape.setCornerRadius(DensityUtil.dpToPx(2.0F));

        final BaseDialog dialog = new BaseDialog(activity);

        final EditText editText = new EditText(activity);
        editText.setBackgroundDrawable(shape);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = 0;
        layoutParams.topMargin = layoutParams.bottomMargin = DensityUtil.dpToPxInt(25.0F);
        editText.setLayoutParams(layoutParams);
        editText.setSingleLine();

        // The field is pre-filled with the diary's hotel. With no diary, setText gets null, which
        // a TextView shows as empty text.
        if(loginInfo != null) {
            Diary diary = loginInfo.getDiary();
            editText.setText(diary == null ? null : diary.getHotel());
        }
        dialog.setTitle("\u5a5a\u793c\u9152\u5e97");
        dialog.setup();
        dialog.setContentView(editText);

        dialog.setOnConfirmListener(new BaseDialog.OnConfirmListener() {

            @Override
            public void onConfirm(View v) {
                // Same trimming and empty check as the nickname dialog; a non-empty value goes to
                // updateHotel.
                String hotel = editText.getText().toString().trim();
                if (TextUtils.isEmpty(hotel)) {
                    return;
                }
                updateHotel(hotel);
            }
        });
        dialog.show();
    }

    private void updateHotel(final String hotel) {
        // Without a diary there is no id to address, so the call is skipped and the user is shown
        // nothing.
        if(loginInfo == null || loginInfo.getDiary() == null) return;
        // Updates the single diary field named "hotel" on the diary found by its id.
        Observable<Resp<Void>> observable = ApiClient.diary.updateDiary(loginInfo.getDiary().getDiaryId(), "hotel", hotel);
        new LoadingRequest<Void>(observable) {
            @Override
            protected void onSuccess(Void result) {
                // Written only after success, so the local diary keeps its old hotel when the
                // request fails.
                loginInfo.getDiary().setHotel(hotel);
                // The header adapter stores the session and posts it, which redraws the labels.
                refreshAdapter();
            }
        }.execute();
    }

    /**
     * Set only by showLoginInfo and null until its first call, which is why the dialogs and the
     * date picker check it before reading. The success callbacks then write into this same object.
     */
    LoginInfo loginInfo;

    /**
     * Returns the object the dialogs edit in place, so callers see later changes made through it.
     */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Opens the picker on the stored wedding date, or on today; the picked date is saved through
     * the diary adapter.
     */
    final void showDatePicker() {
        // Calendar.MONTH counts from 0, so a stored date in May opens the picker with month 4.
        // onDateSet returns the same 0-based month, and setWedDate receives it unchanged.
        Calendar calendar = Calendar.getInstance();
        if (loginInfo != null && loginInfo.getDiary() != null && loginInfo.getDiary().getWedDate() != null) {
            calendar.setTime(loginInfo.getDiary().getWedDate());
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                diaryAdapter.setWedDate(year, month, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * One picture from the selector; the result comes back to handleActivityResult.
     */
    final void showImagePicker(int requestCode) {
        // requestCode passes through unchanged to handleActivityResult, where headerAdapter
        // decides what to do with it.
        SelectorActivity.startForResult(activity, requestCode, 1);
    }

    /**
     * A request shown with the loading dialog. onSuccess gets the reply's data; a refused reply or
     * a network error goes to onError, which shows the message.
     */
    abstract class LoadingRequest<T> {
        /**
         * Kept until execute, which hands it to a new Callback.
         */
        final Observable<? extends Result<T>> observable;

        LoadingRequest(Observable<? extends Result<T>> observable) {
            this.observable = observable;
        }

        /**
         * Called only on success. T is Void for every update in this class, so result is always
         * null there.
         */
        protected abstract void onSuccess(T result);

        /**
         * Refused replies, wrapped as ApiException with their code and description, and raw errors
         * both end here. Subclasses can override this to replace the toast.
         */
        protected void onError(Throwable throwable) {
            showToast(ApiException.messageOf(throwable));
        }

        void execute() {
            // showLoading here pairs with hideLoading in completed; nothing else in this class
            // hides the loading dialog.
            showLoading();
            new Callback<T>() {
                @Override
                public void success(T data) {
                    onSuccess(data);
                }

                @Override
                public void faild(String code, String desc) {
                    // The server's code and description are wrapped so that onError sees a single
                    // Throwable type for both refusals and errors.
                    onError(new ApiException(code, desc));
                }

                @Override
                public void error(Throwable e) {
                    onError(e);
                }

                @Override
                public void completed() {
                    hideLoading();
                }
            }.accept(observable);
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, Intent data) {
        // Every result goes to headerAdapter, including the avatar picture from
        // showImagePicker(1); requestCode is not checked here.
        headerAdapter.handleActivityResult(requestCode, data);
    }

    /**
     * Stores the session and fills the labels. loginInfo and its user must not be null, because
     * both are dereferenced. When there is no diary, the hotel and wedding-date labels keep
     * whatever they showed before.
     */
    public void showLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        User user = loginInfo.getUser();
        textTel.setText(user.getPhone());
        textName.setText(user.getNickName());
        Glide.with(activity).load(ImageUrls.fullUrl(user.getAvatar())).placeholder(R.mipmap.ic_avatar_default).into(imgAvatar);

        Diary diary = loginInfo.getDiary();
        if(diary != null) {
            // A missing hotel or wedding date shows a fixed placeholder text. A set date is
            // formatted as yyyy-MM-dd.
            textHotel.setText(diary.getHotel() == null ? "\u9152\u5e97\u672a\u8bbe\u7f6e" : diary.getHotel());
            if(diary.getWedDate() == null) {
                textWedDate.setText("\u5a5a\u671f\u672a\u8bbe\u7f6e");
            } else {
                textWedDate.setText(DateUtil.format("yyyy-MM-dd", diary.getWedDate()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Binding must follow setContentView so the views exist, and must precede the listener
        // setup below, which uses the fields.
        ButterKnife.bind(this);

        menuAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker(1);
            }
        });

        menuHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHotelDialog();
            }
        });

        menuWedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        menuTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(ChangeTelActivity.class);
            }
        });

        menuName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNicknameDialog();
            }
        });

        // Both adapters are needed by the date picker, the update callbacks and
        // handleActivityResult, so they must exist before any of these can run.
        headerAdapter = new HeaderAdapter(activity);
        diaryAdapter = new DiaryAdapter(activity);

        // The launch intent goes through the same login check as a later one.
        onNewIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserUpdateEvent event) {
        // Replaces loginInfo with the event's object, so later edits work on that instance.
        showLoginInfo(event.loginInfo);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The session is read from DataManager under the key "LoginInfo"; a logged-out user is
        // never shown this screen.
        DataManager dataManager = DataManager.getInstance();
        if(dataManager.isLoggedIn()) {
            showLoginInfo(dataManager.get("LoginInfo", LoginInfo.class));
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        // The page is timed by the analytics agent between onPageStart in onResume and onPageEnd
        // here, both named by getPageName.
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
