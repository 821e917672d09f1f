/*
 * Settings screen for the logged-in user: it shows the avatar, nickname, phone, wedding date,
 * hotel and push state, and offers edits, customer-service chat and logout. Menu rows are styled
 * and wired to onClick in setupMenuStyle, and onClick sends each one to its own flow. Edits go to
 * Server through AutoCallback, and success updates the LoginInfo held by App. A login-info
 * broadcast, caught by the receiver registered in onCreate, and onResume both call setData, which
 * redraws every field from App. Picking an avatar takes two activity results in turn: image
 * selection, then cropping, then upload.
 */
package com.fenvelin.user.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.App;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.common.MechatUtil;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Diary;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.recevier.LogInfoChangedRecevier;
import com.fenvelin.user.util.ImgUrlFixer;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnInitCallBackOn;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.crop.CropActivity;
import fenvelin.imagekit.selector.SelectorActivity;
import fenvelin.toolkit.ColorUtil;
import fenvelin.toolkit.DimenUtil;
import fenvelin.toolkit.HashStringMap;
import fenvelin.toolkit.UserPreference;
import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import retrofit.mime.TypedFile;

import rx.Observable;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;
    @Bind(R.id.img_avatar)
    SimpleDraweeView imgAvatar;
    @Bind(R.id.menu_avatar)
    LinearLayout menuAvatar;
    @Bind(R.id.text_nickname)
    TextView textNickname;
    @Bind(R.id.menu_nick_name)
    LinearLayout menuNickName;
    @Bind(R.id.text_contact)
    TextView textContact;
    @Bind(R.id.menu_contact)
    LinearLayout menuContact;
    @Bind(R.id.text_wed_date)
    TextView textWedDate;
    @Bind(R.id.menu_wed_date)
    LinearLayout menuWedDate;
    @Bind(R.id.text_hotel)
    TextView textHotel;
    @Bind(R.id.menu_hotel)
    LinearLayout menuHotel;
    @Bind(R.id.text_msg_state)
    TextView textMsgState;
    @Bind(R.id.menu_msg_state)
    LinearLayout menuMsgState;
    @Bind(R.id.menu_feedback)
    TextView menuFeedback;
    @Bind(R.id.menu_logout)
    TextView menuLogout;

    /**
     * Log tag used only by deleteFile.
     */
    final String TAG = "Setting";
    /**
     * Request codes that onActivityResult uses to tell the image selector's result (1) from the
     * crop result (2).
     */
    static final int req_select_img = 1;
    static final int req_corp_img = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come before any use of the fields below, since they stay null until it
        // runs.
        ButterKnife.bind(this);

        new TitleViewHolder(layoutTitle);
        // Only the rows passed here get a click listener, so a new menu row needs adding both here
        // and to the switch in onClick.
        setupMenuStyle(
                menuAvatar
                , menuContact
                , menuFeedback
                , menuHotel
                , menuLogout
                , menuMsgState
                , menuNickName
                , menuWedDate
        );

        // Any login-info broadcast triggers a full redraw; setData is deferred through post
        // instead of being run inside onReceive.
        new LogInfoChangedRecevier() {
            @Override
            public void onReceive(Context context, @NonNull LoginInfo info) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }
        }.regist(self);

        // Long-pressing logout deletes the app's external cache directory itself, along with
        // everything in it. Returning false leaves the long press unconsumed.
        menuLogout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                File file = getApplicationContext().getExternalCacheDir();
                deleteFile(file);
                toast("缓存已清除");
                return false;
            }
        });
    }

    /**
     * Deletes depth first: a directory's children go before the directory, because File.delete
     * fails on a non-empty directory. A null or missing file does nothing, and each failure is
     * only logged.
     */
    private void deleteFile(File file) {

        if (file != null && file.exists()) {
            if (file.isFile()) {
                String oldPath = file.getName();
                boolean result = file.delete();
                if (result) {
                    Log.i(TAG, "deleted file:" + oldPath);
                } else {
                    Log.i(TAG, "faild to delete file:" + oldPath);
                }
            } else {
                File[] files = file.listFiles();
                // listFiles returns null when the path can't be listed, so the loop is skipped and
                // the directory delete that follows is simply tried.
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);//递归
                    }
                }
                String oldPath = file.getName();
                boolean result = file.delete();
                //此时文件夹中已经没有文件
                if (result) {
                    Log.i(TAG, "deleted file:" + oldPath);
                } else {
                    Log.i(TAG, "faild to delete file:" + oldPath);
                }
            }
        }
    }

    void setupMenuStyle(View... menus) {
        for (View v : menus) {
            StateListDrawableBuilder builder = new StateListDrawableBuilder();
            RoundDrawable drawable = new RoundDrawable();
            // The pressed state is a 4dp rounded fill of white darkened by 6; the normal state is
            // the same shape in plain white.
            drawable.setFillColor(ColorUtil.darken(Color.WHITE, 6));
            drawable.setRadius(DimenUtil.dp2px(4.0F));
            builder.addPressedState(drawable);
            drawable = new RoundDrawable();
            drawable.setFillColor(Color.WHITE);
            drawable.setRadius(DimenUtil.dp2px(4.0F));
            builder.addNormalState(drawable);
            v.setBackgroundDrawable(builder.build());
            // The activity is the one listener for every styled row, and onClick tells them apart
            // by view id.
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // menu_contact is styled and clickable but has no case, so a tap on it does nothing.
        switch (v.getId()) {
            case R.id.menu_avatar:
                SelectorActivity.startForResult(self, req_select_img);
                break;
            case R.id.menu_nick_name:
                startActivity(EditNameActivity.class);
                break;
            case R.id.menu_wed_date:
                showEditWedDate();
                break;
            case R.id.menu_hotel:
                startActivity(EditHotelActivity.class);
                break;
            // Toggles JPush: a stopped service is resumed and the label shows "开启", a running one
            // is stopped and the label shows "关闭".
            case R.id.menu_msg_state:
                boolean isPushStopped = JPushInterface.isPushStopped(self);
                if (isPushStopped) {
                    JPushInterface.resumePush(self);
                    setMsgState(true);
                } else {
                    JPushInterface.stopPush(self);
                    setMsgState(false);
                }
                break;
            case R.id.menu_feedback:
                startMechat();
                break;
            case R.id.menu_logout:
                showLogout();
                break;
        }

    }

    /**
     * true shows "开启" in the primary color, false shows "关闭" in grey 0xff9B9B9B; setData and
     * onClick both pick the argument from the current push state.
     */
    private void setMsgState(boolean isPushStopped) {
        textMsgState.setText(isPushStopped ? "开启" : "关闭");
        textMsgState.setTextColor(isPushStopped ? getColorRes(R.color.colorPrimary) : 0xff9B9B9B);
    }


    /**
     * When the chat SDK is already set up, client info is sent and the conversation opens at once.
     * Otherwise a progress dialog covers the async init; success repeats those steps and failure
     * only hides the dialog and shows a toast.
     */
    private void startMechat() {
        if (MechatUtil.isInited()) {
            setupMechatUserInfo();
            Intent intent = new Intent(self, MQConversationActivity.class);
            startActivity(intent);
        } else {
            showProgress("正在加载客服插件...");
            MechatUtil.init(self, new OnInitCallBackOn() {
                @Override
                public void onSuccess() {
                    setupMechatUserInfo();
                    hideProgress();
                    Intent intent = new Intent(self, MQConversationActivity.class);
                    startActivity(intent);
                }
                @Override
                public void onFailure(int code, String message) {
                    hideProgress();
                    toast("哎呀，加载失败了");
                }
            });
        }
    }

    private void setupMechatUserInfo() {
        MQManager mqManager = MQManager.getInstance(self);
        mqManager.setScheduledAgentOrGroupWithId(null, "YOUR_MEIQIA_GROUP_ID");
        // Both callbacks are empty, so the conversation opens whether or not the client info was
        // accepted.
        mqManager.setClientInfo(getMechatClientInfo(), new OnClientInfoCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(int code, String reason) {
            }
        });
    }

    /**
     * A guest gets only the app-type and version keys; a logged-in user adds id, phone, nickname,
     * province, city (under "address") and avatar from App.
     */
    private Map<String, String> getMechatClientInfo() {
        HashStringMap<String> info = new HashStringMap<>();
        App app = (App) getApplication();
        if (app.isLogin()) {
            User user = app.getUser_2();
            info.putt("userId", user.getUserId())
                    .putt("tel", user.getPhone())
                    .putt("name", user.getNickName())
                    .putt("省份", user.getProvince())
                    .putt("address", user.getCity())
                    .putt("avatar", user.getAvatar());
        }

        info.putt("App版本", "Android用户版");

        // If the package can't be found the stack trace is printed and the version key is left
        // out, while the rest of the map is still returned.
        try
        {
            PackageManager manager = getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            info.putt("版本", version);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return info;
    }


    /**
     * With no diary in the login info nothing opens, since the new date is saved against the
     * diary's id. The picker starts on the saved wedding date, or on today when none is set.
     */
    private void showEditWedDate() {
        App app = (App) getApplication();
        LoginInfo info = app.getLoginInfo();
        Diary diary = info.getDiary();
        if (diary == null)return;
        Calendar cal = Calendar.getInstance();
        if (diary != null && diary.getWedDate() != null)
            cal.setTime(diary.getWedDate());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setWedDate(year, monthOfYear, dayOfMonth);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(self, callBack, year, month, day);
        dialog.show();
    }

    private void setWedDate(final int year, final int monthOfYear, final int dayOfMonth) {
        App app = (App) getApplication();
        LoginInfo info = app.getLoginInfo();
        Diary diary = info.getDiary();

        // the picker's month is zero-based, the date string is not
        String date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        // The server is asked to set only the "weddate" privacy field of this diary.
        Observable<Result<Void>> call = Server.diaryApi.editprivacy(diary.getDiaryId(), "weddate", date);
        // On success the local diary is changed only after the server agrees, so a failed request
        // leaves the shown date as it was.
        new AutoCallback<Void>(self, true) {
            @Override
            public void success(Void data) {
                Calendar cal = Calendar.getInstance();
                // Hour and minute are set to zero, but the seconds and milliseconds stay as
                // Calendar.getInstance left them.
                cal.set(year, monthOfYear, dayOfMonth, 0, 0);
                App app = (App) getApplication();
                LoginInfo info = app.getLoginInfo();
                info.getDiary().setWedDate(cal.getTime());
                // The broadcast lets other receivers pick up the change; the direct setData
                // redraws this screen right away, and the receiver here redraws it again once its
                // posted task runs.
                LogInfoChangedRecevier.sendbroadcast(self, info);
                setData();
            }
        }.accept(call);
    }

    /**
     * The selector's first result becomes the crop source, and the crop is written to the cache
     * dir as "corp_" plus that file's name. The crop result's "output" Uri then goes to upload.
     */
    @Override
    protected void onActivityResult(int requestCode, Intent data) {
        if (requestCode == req_select_img) {
            ArrayList<FileImage> list = data.getParcelableArrayListExtra("select_result");
            FileImage file = list.get(0);
            File corp = new File(getCacheDir(), "corp_" + file.getFileName());
            CropActivity.open(self, req_corp_img, file.getUri(), Uri.fromFile(corp), 256, 256);
        } else if (req_corp_img == requestCode) {
            Uri uri = data.getParcelableExtra("output");
            saveAvatar(uri);
        }
    }

    /**
     * Uploads the cropped file as image/jpeg. The string returned on success is stored as the
     * user's avatar, and the broadcast that follows makes the receiver redraw the avatar through
     * setData. A failure shows the server's code in a long toast.
     */
    private void saveAvatar(Uri uri) {
        TypedFile typedFile = new TypedFile("image/jpeg", new File(uri.getPath()));
        new AutoCallback<String>(self, true) {
            @Override
            public void success(String data) {
                App app = (App) getApplication();
                User user = app.getUser_2();
                user.setAvatar(data);
                LogInfoChangedRecevier.sendbroadcast(self, app.getLoginInfo());
            }

            @Override
            public void faild(String rc, String msg) {
                toastLong("上传头像失败(" + rc + ")");
            }
        }.accept(Server.userApi.editavatar(typedFile));

    }

    /**
     * Confirming clears the stored user preferences, broadcasts the logout action for other
     * components and closes this screen; cancel passes a null listener, so the dialog just closes.
     */
    private void showLogout() {
        AlertDialog dialog = new AlertDialog.Builder(self)
                .setMessage("确定退出登录?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        UserPreference.getInstance().clear();
                        sendBroadcast(new Intent("com.fenvelin.user.action.logout"));
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Redrawing on every resume shows changes made in the name and hotel edit screens when the
        // user comes back.
        super.onResume();
        setData();
    }

    /**
     * Rebuilds all shown values from App's current LoginInfo and assumes it has a user. Without a
     * diary the wedding date reads "未定" and the hotel is cleared; with a diary but no date only
     * the date reads "未定".
     */
    void setData() {
        App app = (App) getApplication();
        LoginInfo info = app.getLoginInfo();
        User user = info.getUser();
        // The avatar URL goes through ImgUrlFixer before it is parsed and handed to the drawee
        // view.
        imgAvatar.setImageURI(Uri.parse(ImgUrlFixer.fixAliAvatarImgUrl(user.getAvatar())));
        textNickname.setText(user.getNickName());
        textContact.setText(user.getPhone());
        Diary diary = info.getDiary();
        if (diary != null) {
            textHotel.setText(diary.getHotel());
            Date wd = diary.getWedDate();
            if (wd != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                textWedDate.setText(sdf.format(wd));
            } else {
                textWedDate.setText("未定");
            }
        } else {
            textWedDate.setText("未定");
            textHotel.setText(null);
        }


        // The label follows the SDK's live state rather than a stored flag, so it stays right
        // after onClick toggles it.
        boolean isPushStopped = JPushInterface.isPushStopped(self);
        if (isPushStopped) {
            setMsgState(false);
        } else {
            setMsgState(true);
        }
    }
}
