/*
 * Shows one home case card: a cover image, a title and a price on a white rounded background, and
 * opens the case's web page when tapped. The constructor styles the card and fixes the cover's
 * height from its first laid-out width. set(HomeCase) stores the item in data and fills the texts
 * at once, but it defers the image request until the cover has a size. That deferred loader and
 * the click handler both read the shared data field, so the holder always acts on the item bound
 * last.
 */
package com.fenvelin.user.holder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.HomeCase;
import com.fenvelin.user.ui.H5Activity;
import com.fenvelin.user.util.ImgUrlFixer;
import com.fenvelin.user.util.SizedViews;
import com.fenvelin.user.util.UrlFixer;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

public class CaseItemViewHolder extends BaseHolder implements View.OnClickListener {

    @Bind(R.id.img_cover)
    SimpleDraweeView imgCover;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_price)
    TextView textPrice;

    HomeCase data;

    public CaseItemViewHolder(View itemView) {
        super(itemView);

        RoundDrawable drawable = new RoundDrawable();
        drawable.setFillColor(0xffffffff);
        drawable.setRadius(DimenUtil.dp2px(2));
        itemView.setBackgroundDrawable(drawable);

        // The cover's height follows its width at a fixed ratio. That width is only known once
        // layout has run.
        imgCover.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first. Otherwise setLayoutParams below would cause
                // another layout and run it again.
                v.removeOnLayoutChangeListener(this);
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // The height is the width times 0.7241379, truncated. For example, a cover 100 px
                // wide gives (int) 72.41379 = 72 px.
                params.height = (int) ((right - left) * 0.7241379f);
                v.setLayoutParams(params);
            }
        });

        itemView.setOnClickListener(this);
    }

    public void set(View.OnClickListener onClickListener) {
        // Sets the listener on the view that BaseHolder's getParent() returns. A view keeps only
        // one click listener, so this replaces whatever listener that view had.
        getParent().setOnClickListener(onClickListener);
    }

    public void set(HomeCase data) {
        // A null item is ignored. The previous data and the views stay as they were.
        if (data == null)
            return;

        this.data = data;
        // getWidth()/getHeight() are 0 until the cover has been laid out, so the first bind waits
        // for the next draw before it asks for the sized picture.
        final HomeCase bound = data;
        SizedViews.whenSized(imgCover, new Runnable() {
            @Override
            public void run() {
                // A holder can be rebound before its cover is sized. This check skips the load if
                // data has since moved to another item, so a stale picture never lands on the new
                // one.
                if (CaseItemViewHolder.this.data == bound)
                    imgCover.setImageURI(Uri.parse(ImgUrlFixer.fixAliImgUrl(bound.getDisplayImage(), imgCover.getWidth(), imgCover.getHeight())));
            }
        });
        textTitle.setText(data.getTheme());
        // The stored price is divided by 100 as a double. For example, 12990 gives 129.9, shown
        // after the currency sign.
        textPrice.setText("￥" + String.valueOf(data.getPrice() / 100.));
    }

    @Override
    public void onClick(View v) {
        if (data != null) {
            String url = UrlFixer.fixCasePageLink(data.getCaseId());

            if (URLUtil.isNetworkUrl(url))
                H5Activity.open(v.getContext(), url, null);
        }
    }
}
