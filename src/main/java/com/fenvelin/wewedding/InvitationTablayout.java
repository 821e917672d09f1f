/*
 * Hosts a two-tab screen that pairs a template library with the user's own invitations in a
 * ViewPager, after checking that a user id exists. onCreate logs an entry event chosen by the
 * global join type and then calls initView. initView builds both fragments, wires the back,
 * feedback and share buttons, keeps the tab text style in step with the selected tab, and fetches
 * template price settings into GolbalValue. Other code can switch pages through
 * setTabFragmentListSelect or the public viewPager.
 */
package com.fenvelin.wewedding;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.PopupWindows;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.user.R;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationTablayout extends AppCompatActivity {

    private TabLayout tabLayout;
    /**
     * Public so that code holding this activity can change the page directly.
     */
    public ViewPager viewPager;
    private List<Fragment> tabFragmentList = new ArrayList<>();
    /**
     * Names follow the order of tabFragmentList: index 0 is the template library and index 1 is
     * the user's own invitations.
     */
    private String[] tabNames = {"请柬库", "我的请柬"};

    private InvitationHome invitationHome;
    private MyInvitation myInvitation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_tab);
        if (GolbalValue.getUserId() == null) {
            Toast.makeText(InvitationTablayout.this, "登录过期，请重新登录", Toast.LENGTH_LONG).show();
            // finish() does not leave onCreate, so return here to skip event logging and initView.
            finish();
            return;
        }
        // Join types "1" and "2" both log the tab_home event with different sources; any other
        // value, null included, logs tab_my.
        if(GolbalValue.getJoinType()!=null&&GolbalValue.getJoinType().equals("1")) {
            //首页
            UpdateImage.SaveEvent(InvitationTablayout.this,"tab_home","tab_home_icon",null,null,0);
        }else if(GolbalValue.getJoinType()!=null&&GolbalValue.getJoinType().equals("2")) {
            //首页
            UpdateImage.SaveEvent(InvitationTablayout.this,"tab_home","tab_home_banner",null,null,0);
        }else{
            UpdateImage.SaveEvent(InvitationTablayout.this,"tab_my","tab_my_invitation",null,null,0);
        }

        initView();
    }


    private void initView() {
        invitationHome = new InvitationHome();
        myInvitation = new MyInvitation();
        tabFragmentList.add(invitationHome);
        tabFragmentList.add(myInvitation);

        tabLayout = findViewById(R.id.tablayout_invitation_tab);
        viewPager = findViewById(R.id.vp_invitation_tab);

        findViewById(R.id.btn_invitation_tabllayout_ret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish() does not stop this method, so the back event is still recorded.
                UpdateImage.SaveEvent(InvitationTablayout.this,"invitation","invitation_back",null,null,0);
            }
        });

        findViewById(R.id.btn_invitation_tabllayout_suggest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateImage.SaveEvent(InvitationTablayout.this,"invitation","invitation_feedback",null,null,0);
                // A separate API instance, used only to check the installed client version and
                // open customer service.
                IWXAPI api = WXAPIFactory.createWXAPI(InvitationTablayout.this, "WECHAT_APP_ID_PLACEHOLDER");

                // The installed client's supported API level is compared with the threshold below;
                // any lower value falls back to the in-app feedback popup.
                int wxSdkVersion = api.getWXAppSupportAPI();
                // 微信版本支持打开企业微信客服时才直接跳转
                if (wxSdkVersion >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "WECOM_CORP_ID_PLACEHOLDER"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"; // 客服URL
                    api.sendReq(req);
                } else {
                    PopupWindows.showPopupWindowSuggest(InvitationTablayout.this,"",null);
                }
            }
        });

        findViewById(R.id.btn_invitation_tabllayout_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates and registers a fresh API instance before sending a mini
                // program card.
                String App_id=SceeanUtil.getMetaValue(InvitationTablayout.this,"wechat_app_id");
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(InvitationTablayout.this, App_id, true);
                // 注册到微信
                iwxapi.registerApp(App_id);
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://www.invite-app.example";
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "MINI_PROGRAM_ID_PLACEHOLDER";     // 小程序原始id
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "一键做请柬，小众不撞款";
                msg.description = "一键做请柬，小众不撞款";
                //图片
                msg.thumbData = SceeanUtil.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.invita_home_share), false);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Always sent to the chat scene, never to moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab.getPosition(), true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Styles the tabs for the initial selection with logging off, so no tab event is recorded
        // until the user picks a tab.
        updateTabTextView(tabLayout.getSelectedTabPosition(), false);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabNames[position];
            }
        });

        tabLayout.setupWithViewPager(viewPager);


        // 获取模板金额配置
        OkMyHttpCallback okMyHttpCallback = new OkMyHttpCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // Type 1 sets the template amount and type 2 the unlock-all amount;
                        // entries that lack "type" or "amount" or have another type are skipped,
                        // and a later entry of the same type overwrites an earlier one.
                        if(jsonObject.has("type")&&jsonObject.has("amount")&&jsonObject.getInt("type")==1) {
                            GolbalValue.setMouldAmountConfig(jsonObject.getInt("amount"));
                        }else if(jsonObject.has("type")&&jsonObject.has("amount")&&jsonObject.getInt("type")==2){
                            GolbalValue.setMouldAllUnlock(jsonObject.getInt("amount"));
                        }
                    }
                } catch (JSONException e) {
                    // A response that does not parse as a JSON array is rethrown unchecked rather
                    // than ignored.
                    throw new RuntimeException(e);
                }
                Log.d("TAG", "onSuccess: " + json);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        };
        // 使用 post 方法
        OkHttpManager.getInstance().HttpRequestUrlPost("/icard/card/v1/getMouldAmountConfig", null, okMyHttpCallback);
    }

    /**
     * Walks the tab strip, the TabLayout's first child, and treats the second child of each tab
     * view as its label, so it depends on that view structure and on there being exactly two tabs.
     * Only isAddExperience true, which is passed on user selection, logs an event.
     */
    private void updateTabTextView(int tabIndex, boolean isAddExperience) {
        for (int i = 0; i < 2; i++) {
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout = (LinearLayout) linearLayout.getChildAt(i);
            TextView textView = (TextView) linearLayout.getChildAt(1);
            textView.setText(tabNames[i]);
            if (tabIndex == i) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setTextColor(Color.parseColor("#05091a"));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#656A73"));
            }
        }
        if (isAddExperience) {
            if (tabIndex == 0) {
                //埋点
                UpdateImage.SaveEvent(InvitationTablayout.this, "invitation", "invitation_modeltab", null, null, 0);
            } else {
                //埋点
                UpdateImage.SaveEvent(InvitationTablayout.this, "invitation", "invitation_mytab", null, null, 0);
            }
        }
    }

    public void setTabFragmentListSelect(int testPos) {
        // Calls made before initView has set the pager are ignored.
        if (viewPager != null) {
            viewPager.setCurrentItem(testPos);
        }
    }

    /**
     * Builds a transaction id from the type followed by the current time in milliseconds; a null
     * type gives the milliseconds alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
