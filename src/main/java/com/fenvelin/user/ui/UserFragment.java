/*
 * Fills a profile summary and wires its menu rows. The summary has the avatar, nickname, one line
 * of wedding date and hotel text, and a badge with a diary count. When the view is created,
 * loadUserInfo reads the session from DataManager. A guest gets placeholder texts and rows that
 * open AuthActivity; a signed-in user gets the real data and rows that open their own screens.
 * Event bus messages switch between these two states at run time, and each DiaryRemoveEvent sets
 * the badge from its count.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.base.BaseFragment;
import com.fenvelin.user.data.bean.Diary;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.event.diary.DiaryRemoveEvent;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.event.user.UserUpdateEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.util.ImageUrls;
import com.fenvelin.user.util.JoinedText;
import com.fenvelin.user.view.TitleView;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment {

    @Bind(R.id.title)
    TitleView titleView;

    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_info)
    TextView textInfo;

    @Bind(R.id.menu_user)
    LinearLayout menuUser;
    @Bind(R.id.menu_diary)
    LinearLayout menuDiary;
    @Bind(R.id.tag_diary)
    TextView tagDiary;

    @Bind(R.id.menu_coin)
    LinearLayout menuCoin;
    @Bind(R.id.menu_collect)
    LinearLayout menuCollect;
    @Bind(R.id.menu_order)
    LinearLayout menuOrder;
    @Bind(R.id.menu_setting)
    LinearLayout menuSetting;
    @Bind(R.id.menu_cart)
    LinearLayout menuCart;

    /**
     * The badge count comes from the PreferenceStore key "diary_msgs", defaulting to 0, for guests
     * and signed-in users alike.
     */
    private void loadUserInfo(Context context) {
        DataManager dataManager = DataManager.getInstance();
        if(!dataManager.isLoggedIn()) {
            showGuestState(context);
        } else {
            bindUserInfo(context, dataManager.get("LoginInfo", LoginInfo.class));
        }
        updateDiaryTag(PreferenceStore.getInstance().get("diary_msgs", 0));
    }

    /**
     * Sets all six row listeners on every call, so leaving the guest state replaces the shared
     * AuthActivity listener. menuSetting is not touched.
     */
    private void bindUserInfo(Context context, LoginInfo loginInfo) {
        User user = loginInfo.getUser();
        Diary diary = loginInfo.getDiary();
        Glide.with(context).load(ImageUrls.fullUrl(user.getAvatar())).placeholder(R.mipmap.ic_avatar_default).into(imgAvatar);
        textName.setText(user.getNickName());
        // Without a diary, textInfo is cleared so nothing shown before, such as the guest prompt, remains.
        if(diary != null) {
            // Each part has its own placeholder when unset, so the line always has two parts: the
            // date as yyyy-MM-dd or its placeholder, then the separator string, then the hotel or
            // its placeholder.
            JoinedText joinedText = new JoinedText();
            Date wedDate = diary.getWedDate();
            if(wedDate == null) {
                joinedText.add("\u5a5a\u671f\u672a\u8bbe\u7f6e");
            } else {
                joinedText.add(DateUtil.format("yyyy-MM-dd", wedDate));
            }
            if(diary.getHotel() == null) {
                joinedText.add("\u9152\u5e97\u672a\u8bbe\u7f6e");
            } else {
                joinedText.add(diary.getHotel());
            }
            textInfo.setText(joinedText.join("\u00b7"));
        } else {
            textInfo.setText("");
        }

        menuCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(CollectActivity.class);
            }
        });

        menuOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrdersActivity and CoinActivity are started with an empty Bundle, unlike the
                // other rows.
                navigateTo(OrdersActivity.class, new Bundle());
            }
        });

        menuUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(UserActivity.class);
            }
        });

        menuDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(DiaryActivity.class);
            }
        });

        menuCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(CoinActivity.class, new Bundle());
            }
        });

        menuCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(CartActivity.class);
            }
        });
    }

    /**
     * context is not used. The avatar falls back to the default picture, and the name and info
     * labels get fixed prompts. One shared listener sends the six rows to AuthActivity, while
     * menuSetting keeps its own listener.
     */
    private void showGuestState(Context context) {
        imgAvatar.setImageResource(R.mipmap.ic_avatar_default);
        textName.setText("\u672a\u767b\u5f55");
        textInfo.setText("\u8bf7\u767b\u5f55");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(AuthActivity.class);
            }
        };

        menuCollect.setOnClickListener(listener);
        menuOrder.setOnClickListener(listener);
        menuUser.setOnClickListener(listener);
        menuDiary.setOnClickListener(listener);
        menuCoin.setOnClickListener(listener);
        menuCart.setOnClickListener(listener);
    }

    /**
     * A count of 0 hides the badge with INVISIBLE, so it keeps its space in the layout. Any other
     * value, negatives included, is shown as its decimal text.
     */
    void updateDiaryTag(int count) {
        if(count == 0) {
            tagDiary.setVisibility(View.INVISIBLE);
        } else {
            tagDiary.setVisibility(View.VISIBLE);
            tagDiary.setText(String.valueOf(count));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryRemoveEvent event) {
        // The event's count replaces the value read from PreferenceStore at load time.
        updateDiaryTag(event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Uses getActivity() as the Glide context, where loadUserInfo uses the view's context.
        bindUserInfo(getActivity(), event.loginInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        showGuestState(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserUpdateEvent event) {
        bindUserInfo(getActivity(), event.loginInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // This tab shows no back button.
        titleView.setBackVisible(false);
        // Settings is wired once here and stays reachable in both the guest and the signed-in
        // state.
        menuSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(SettingActivity.class);
            }
        });

        // Runs after binding, so loadUserInfo can fill the views.
        loadUserInfo(view.getContext());
    }
}
