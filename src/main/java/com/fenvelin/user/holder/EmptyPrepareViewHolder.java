/*
 * Fills a placeholder card with a consult button, an apply button and a paged strip of video
 * covers. The consult button opens a Meiqia chat. The apply button opens ApplyPlanDialog and posts
 * the entered phone, nick and date through Server.homeApi.orderplan, with a progress dialog
 * showing while the request runs. init() reads the video list from a SingleCache first. If that
 * fails or errors, localCallback fetches the list from the network, and networkCallback gives the
 * result to the pager adapter. The adapter builds each page in code as a cover with a centered
 * play icon, and IndicatorPagerAdapter drives the RadioGroup indicator.
 */
package com.fenvelin.user.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.IndicatorPagerAdapter;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Vedio;
import com.fenvelin.user.data.cache.SingleCache;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.dialog.ApplyPlanDialog;
import com.fenvelin.user.ui.VedioActivity;
import com.fenvelin.user.util.ImgUrlFixer;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.umeng.analytics.MobclickAgent;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.Observable;

public class EmptyPrepareViewHolder extends BaseHolder {

    @Bind(R.id.btn_detail)
    Button btnDetail;
    @Bind(R.id.btn_apply_plan)
    Button btnApplyPlan;
    @Bind(R.id.pager_vedio)
    ViewPager pagerVedio;
    @Bind(R.id.pager_indicator)
    RadioGroup pagerIndicator;

    VedioAdater adapter;

    SingleCache<ListResult<Vedio>> cache;

    public EmptyPrepareViewHolder(View itemView) {
        super(itemView);
        // Binding must come before the button styling and listeners below, because until then the
        // @Bind fields are still null.
        ButterKnife.bind(this, itemView);

        ButtonUtil.setFillButtonStyle(btnDetail, 0xff6e6f7b, 0xffffffff, 4);
        ButtonUtil.setFillButtonStyle(btnApplyPlan, getColorRes(R.color.colorPrimary), 0xffffffff, 4);

        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(),"TaskConsult");
                Context context = v.getContext();
                // The agent argument is null and a group id is given, so the chat opened next is
                // scheduled to that group.
                MQManager.getInstance(context).setScheduledAgentOrGroupWithId(null, "YOUR_MEIQIA_GROUP_ID");
                Intent intent = new Intent(context, MQConversationActivity.class);
                context.startActivity(intent);
            }
        });

        btnApplyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = v.getContext();
                ApplyPlanDialog dialog = new ApplyPlanDialog(context);
                dialog.setActionListener(new ApplyPlanDialog.ActionListener() {
                    @Override
                    public void onSubmit(final ApplyPlanDialog dialog, String phone, String nick, String date) {

                        //增加友盟点击事件统计
                        MobclickAgent.onEvent(context,"TaskApply");

                        // The progress dialog is shown before the request starts and is dismissed
                        // in completed().
                        final ProgressDialog progressDialog = new ProgressDialog(getContext());
                        progressDialog.show();
                        Observable<Result<Void>> observable = Server.homeApi.orderplan(phone, nick, date);

                        new Callback<Void>(){

                            @Override
                            public void completed() {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void success(Void data) {
                                // The apply dialog is dismissed only on success. A failed or
                                // errored submit leaves it open so the user can send again.
                                dialog.dismiss();

                                Toast.makeText(getContext(), "成功提交申请，工作人员将尽快联系您~", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void faild(String code, String desc) {
                                // The server's failure code is shown in the toast, which helps
                                // match a report to a server response.
                                Toast.makeText(getContext(), "操作失败("+ code +")", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void error(Throwable e) {
                                Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
                            }
                        }.accept(observable);
                    }
                });

                dialog.show();
            }
        });

        // The adapter is stored in a field because the load callbacks give it data later. It is
        // also registered for page changes.
        pagerVedio.setAdapter(adapter = new VedioAdater(pagerIndicator));
        pagerVedio.addOnPageChangeListener(adapter);

        // The cache is keyed by "home" and "vedios" and takes 2 * 60 * 60 * 1000 = 7,200,000 as
        // its third argument.
        cache = new SingleCache<ListResult<Vedio>>(getContext(), "home", 2 * 60 * 60 * 1000, "vedios") {
            @Override
            public Type getDataType() {
                // An anonymous TypeToken subclass keeps the full generic type ListResult<Vedio>,
                // which erasure would otherwise drop, so the cached JSON can be read back into
                // that type.
                return new TypeToken<ListResult<Vedio>>(){}.getType();
            }
        };
    }

    /**
     * networkCallback is declared below but is read only when a callback fires. By then
     * construction has assigned it.
     */
    final Callback<ArrayList<Vedio>> localCallback = new Callback<ArrayList<Vedio>>() {

        @Override
        public void success(ArrayList<Vedio> data) {
            adapter.setData(data);
        }

        @Override
        public void faild(String code, String desc) {
            // A failed cache read falls back to the network. doOnNext hands each emitted result to
            // the cache before networkCallback sees it.
            networkCallback.accept(Server.homeApi.vedios().doOnNext(cache));
        }

        @Override
        public void error(Throwable e) {
            networkCallback.accept(Server.homeApi.vedios().doOnNext(cache));
        }
    };

    /**
     * Network failures and errors have empty handlers, so the pager keeps whatever it showed
     * before.
     */
    final Callback<ArrayList<Vedio>> networkCallback = new Callback<ArrayList<Vedio>>() {
        @Override
        public void success(ArrayList<Vedio> data) {
            adapter.setData(data);
        }

        @Override
        public void faild(String code, String desc) {
        }

        @Override
        public void error(Throwable e) {
        }
    };

    /**
     * Must be called after construction, because construction alone loads nothing. Each call
     * starts a new cache-then-network load.
     */
    public void init() {
        Observable<ListResult<Vedio>> local = cache.from();
        localCallback.accept(local);
    }

    class VedioAdater extends IndicatorPagerAdapter {

        ArrayList<Vedio> data;

        public VedioAdater(RadioGroup indicatorGroup) {
            super(indicatorGroup);
        }

        @Override
        public int getCount() {
            // Before any data arrives, or when data is null, the pager has zero pages.
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's own layout as the key, so a page matches only its
            // own view.
            return view.equals(object);
        }

        public void setData(ArrayList<Vedio> data) {
            this.data = data;
            // ViewPager calls getCount again after this and rebuilds its pages for the new list.
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the layout that instantiateItem added, which is the same object returned as
            // the key.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new ViewPager.LayoutParams());

            // The cover is inflated with the container as parent, for its layout params only. It
            // is then added to the FrameLayout to fill it.
            SimpleDraweeView img = (SimpleDraweeView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_image, container, false);
            layout.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView icnPlay = new ImageView(context);
            icnPlay.setImageResource(R.mipmap.ic_vedio_play);
            // The play icon is a 60dp square, centered over the cover.
            int px = DimenUtil.dp2pxInt(60);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px, px);
            params.gravity = Gravity.CENTER;
            icnPlay.setLayoutParams(params);
            layout.addView(icnPlay);

            final Vedio vedio = data.get(position);

            // The cover URL is sized to the container's current width and height. These are 0 if
            // the pager has not been laid out yet.
            Uri uri = ImgUrlFixer.fixAliImgUri(vedio.getCover(), container.getWidth(), container.getHeight());
            img.setImageURI(uri);

            container.addView(layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page's context is cast to BaseActivity. This throws a ClassCastException
                    // if the pager sits in any other kind of context.
                    VedioActivity.open((BaseActivity) v.getContext(), vedio.getUrl());
                }
            });
            return layout;
        }

        @Override
        protected Drawable getIndicatorDrawable() {
            StateListDrawableBuilder builder = new StateListDrawableBuilder();

            RoundDrawable checkedState = new RoundDrawable();
            checkedState.setFillColor(0xffffffff);
            builder.addCheckedState(checkedState);

            RoundDrawable normalState = new RoundDrawable();
            // 0x0 has zero alpha, so only the stroke of the unchecked dot is visible.
            normalState.setFillColor(0x0);
            normalState.setStroke(DimenUtil.dp2px(1), 0xffffffff);
            builder.addNormalState(normalState);

            return builder.build();
        }
    }
}
