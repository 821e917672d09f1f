/*
 * Shows a swipeable intro whose pages are filled from datas, with a radio group serving as both
 * page indicator and page count. onCreate binds the views and installs an adapter that inflates a
 * fresh page for each position. It also adds a listener that checks the indicator matching the
 * selected page, and gives each indicator a round background that changes color with its checked
 * state. The screen closes through the button shown on pages whose entry is marked open.
 */
package com.fenvelin.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;

import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * The entries pair up by index with the radio group's children, because the adapter reads
     * datas[position] for a page count taken from the group. Only the last entry is marked open.
     */
    Bean[] datas = new Bean[]{
            new Bean(R.mipmap.ic_slogan1, "资深策划师1对1打造", "无论多少预算都是定制婚礼", false),
            new Bean(R.mipmap.ic_slogan2, "同样预算效果翻倍", "一场婚礼比婚期公司最高省50%", false),
            new Bean(R.mipmap.ic_slogan3, "婚礼管家1对1服务", "帮您解决婚礼筹备中的一切问题", false),
            new Bean(R.mipmap.ic_slogan4, "婚礼资金担保", "婚礼满意后付款", true),
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the number of indicator children, so every page has an
                // indicator for onPageSelected to check.
                return radioGroup.getChildCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as the key, so plain equality
                // identifies it.
                return view.equals(o);
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ViewHolder viewHolder = createViewHolder(container);
                container.addView(viewHolder.itemView);
                viewHolder.bind(datas[position]);
                return viewHolder.itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the view that instantiateItem returned and added, so removing it
                // undoes that step.
                container.removeView((View)object);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selection flows from the pager to the indicators. Nothing shown here listens on
                // the group, so tapping an indicator does not turn the page.
                radioGroup.check(radioGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Style each page indicator with a checked and a normal round background
        for (int i = radioGroup.getChildCount() - 1; i >= 0; i--) {
            // The cast requires every child of the group to be a TextView or a subclass of it.
            // Each child gets its own pair of drawables.
            TextView button = (TextView) radioGroup.getChildAt(i);
            StateListDrawableBuilder builder = new StateListDrawableBuilder();

            RoundDrawable checkedDrawable = new RoundDrawable();
            checkedDrawable.setFillColor(getColorRes(R.color.colorPrimary));
            builder.addCheckedState(checkedDrawable);

            RoundDrawable normalDrawable = new RoundDrawable();
            normalDrawable.setFillColor(0xffe2e2e2);
            builder.addNormalState(normalDrawable);

            button.setBackgroundDrawable(builder.build());
        }

        // ViewPager does not report its initial page to onPageSelected, so the first indicator is
        // checked by hand. This requires the group to have at least one child.
        radioGroup.check(radioGroup.getChildAt(0).getId());

    }

    ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because instantiateItem adds the view to the container itself.
        // Attaching it here as well would add it twice.
        View v = LayoutInflater.from(self).inflate(R.layout.layout_guide_1, parent, false);
        return new ViewHolder(v);
    }

    // Back navigation is disabled on the guide screen
    @Override
    public void onBackPressed() {
    }

    /**
     * Content for one page: an image resource id, a title, a text, and an open flag that decides
     * whether the button is shown and closes the screen.
     */
    class Bean {
        int img;
        String title;
        String text;
        boolean open;

        public Bean(int img, String title, String text, boolean open) {
            this.img = img;
            this.title = title;
            this.text = text;
            this.open = open;
        }
    }

    public class ViewHolder {

        @Bind(R.id.text_1)
        TextView text1;

        @Bind(R.id.text_2)
        TextView text2;

        @Bind(R.id.img_image)
        ImageView imgImage;

        @Bind(R.id.btn_open)
        Button btnOpen;

        /**
         * The inflated page root, which the adapter adds to the pager and uses as the page key.
         */
        View itemView;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void bind(Bean bean) {
            imgImage.setImageResource(bean.img);
            text1.setText(bean.title);
            text2.setText(bean.text);
            // The button is styled on every bind, even on pages where it is then hidden.
            ButtonUtil.setFillButtonStyle(btnOpen, getColorRes(R.color.colorPrimary), Color.WHITE, 100000);

            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            btnOpen.setVisibility(bean.open ? View.VISIBLE : View.INVISIBLE);
            // Each holder is created fresh in instantiateItem, so a page that is not open never
            // carries a listener from an earlier bind.
            if (bean.open) {
                btnOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because back presses are ignored, this button is the way out of the
                        // guide.
                        finish();
                    }
                });
            }

        }
    }
}
