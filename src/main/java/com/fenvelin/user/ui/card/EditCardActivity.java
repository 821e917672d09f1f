/*
 * Edits one card shown as a horizontal strip of page covers. onCreate reads the Card passed by
 * start, hands it to a CardPageAdapter that holds the live copy, and starts a LoadCardTask; the
 * bottom buttons open the music, album, words and preview screens or share the card. Results from
 * the started screens come back in onActivityResult by request code, which replaces or updates
 * cardEditor.card, writes it to the work directory through saveCard and, for page edits, refreshes
 * the pages. computeLayout sizes pages from the list height, and scalePages scales each visible
 * page by its distance from the list center.
 */
package com.fenvelin.user.ui.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.Apis;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.image.CoverTransformation;
import com.fenvelin.user.ui.card.bean.TplDir;
import com.fenvelin.user.util.ImageUrls;
import com.umeng.analytics.MobclickAgent;
import fenvelin.app.base.BaseStubView;
import fenvelin.drawable.ColorArcDrawable;

import fenvelin.socialkit.share.ShareData;
import fenvelin.util.DensityUtil;
import fenvelin.util.ImageDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;

public class EditCardActivity extends SuperActivity implements View.OnClickListener {

    @Bind(R.id.textClose)
    TextView textClose;
    @Bind(R.id.textMusic)
    TextView textMusic;
    @Bind(R.id.textAlbum)
    TextView textAlbum;
    @Bind(R.id.textMsg)
    TextView textMsg;
    @Bind(R.id.textPreview)
    TextView textPreview;
    @Bind(R.id.textShare)
    TextView textShare;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * One handler for page taps, given to the adapter at creation.
     */
    final OnPageClickListener pageListener = new PageClickHandler(this);
    /**
     * Used by scalePages for each visible child.
     */
    PageScaler pageScaler = new PageScaler(this);
    /**
     * Holds the card being edited in its card field; every handler below reads and replaces the
     * card there instead of keeping its own copy.
     */
    CardPageAdapter cardEditor;
    /**
     * itemWidth, itemHeight and offsetX are set by computeLayout; padding is set to 0 in onCreate
     * and enters the offset calculation.
     */
    int itemWidth;
    int itemHeight;
    int padding;
    int offsetX;
    /**
     * Looks up template folders by template id under the templates directory; its dir is also the
     * download target.
     */
    TempleteManager templateManager;

    /**
     * Packs the card under the key Card, which onCreate reads back with getParcelableExtra, so the
     * two keys must match.
     */
    public static void start(Activity activity, Card card) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Card", card);
        Intent intent = new Intent();
        intent.setClass(activity, EditCardActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_card);
        ButterKnife.bind(this);
        textClose.setOnClickListener(new CloseClickListener(this));

        // computeLayout subtracts padding twice when placing a page, so 0 leaves no extra gap.
        padding = 0;
        // The orientation is horizontal, so pages sit side by side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.addOnScrollListener(new PageScrollListener(this));
        cardEditor = new CardPageAdapter(this, pageListener);

        recyclerView.addOnLayoutChangeListener(new PageLayoutListener(this));

        Intent intent = getIntent();
        // The card has to arrive through start; a launch without the Card extra gives null here.
        Card card = (Card) intent.getParcelableExtra("Card");
        this.cardEditor.setCard(card);
        this.templateManager = new TempleteManager(CardUtil.getTplsDir(this.context));
        runTask(new LoadCardTask(this, card));
        this.textMusic.setOnClickListener(this);
        this.textAlbum.setOnClickListener(this);
        this.textMsg.setOnClickListener(this);
        this.textPreview.setOnClickListener(this);
        this.textShare.setOnClickListener(this);
    }

    /**
     * Example: a 1080 by 1600 list gives itemHeight 1600, itemWidth 986 after truncating 986.69,
     * and offsetX (1080 - 986 - 0) * 0.5 = 47, the gap on each side of one centered page.
     */
    final void computeLayout(int containerWidth, int containerHeight) {
        itemHeight = containerHeight;
        // page width follows the height at a fixed ratio
        itemWidth = (int) (itemHeight * 0.61668324F);
        offsetX = (int) ((containerWidth - itemWidth - padding * 2) * 0.5f);
    }

    /**
     * Each child's center is turned into a fraction of the list width minus 0.5, so a centered
     * page gets 0, one at the left edge -0.5 and one at the right edge 0.5; in a 1080-wide list a
     * child spanning 47 to 1033 has center 540 and gets 0.
     */
    void scalePages(RecyclerView list) {
        float f2 = (float) list.getWidth();
        int n = list.getChildCount();
        for (int m = 0; m < n; m++) {
            View child = list.getChildAt(m);
            int center = (child.getLeft() + child.getRight()) / 2;
            this.pageScaler.scale(child, (((float) center) / f2) - 0.5f);
        }
    }

    /**
     * Null input does nothing. Only title, content, imageUrl, url and thumb are copied, so the
     * caller's object stays unchanged and the share gets the copy.
     */
    public void prepareShare(ShareData shareData) {
        if (shareData != null) {
            ShareData newShareData = new ShareData();
            newShareData.title = shareData.title;
            newShareData.content = shareData.content;
            newShareData.imageUrl = shareData.imageUrl;
            newShareData.url = shareData.url;
            newShareData.thumb = shareData.thumb;
            shareData = newShareData;
            // The thumbnail is fetched only when there is none yet and an image url is present;
            // otherwise the platforms show at once.
            if (shareData.thumb == null && !TextUtils.isEmpty(shareData.imageUrl)) {
                ImageDownloader.download(shareData.imageUrl, new ShareImageCallback(this, shareData));
            } else {
                new ShareImageCallback(this, shareData).showPlatforms();
            }
        }
    }

    /**
     * Dispatches on the request code used to launch each screen: 2 returns selected images, 3
     * comes from FirstPageActivity, 4 from MusicActivity and 6 from WordsActivity; any other code,
     * including 5 used for AlbumActivity, reaches default and does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 2:
                ArrayList images = data.getParcelableArrayListExtra("select_result");
                Card card = this.cardEditor.card;
                TplDir dir = this.templateManager.getDir(card.getEcard_tpl_id());
                // Photos can be applied only once the card's template folder exists; without it
                // the dialog is shown, a download of the template zip into the templates directory
                // is queued, and the selected images are not applied in this call.
                if (dir == null) {
                    new TplDownloadDialog(this, null).show(this.context);
                    TplDownloadService.enqueueDownload(this.context, card.getEcard_tpl_id(), card.getZip_addr(), this.templateManager.dir.getAbsolutePath());
                    return;
                }
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // ApplyPhotosTask gets the selected images, the image directory and the screen
                // width and height in pixels.
                new ApplyPhotosTask(this, dir, card).execute(new PhotoParams(this, images, CardUtil.getImageDir(this.context).getAbsolutePath(), dm.widthPixels, dm.heightPixels));
                return;
            case 3:
                int action = data.getIntExtra("action", 0);
                Card card2 = (Card) data.getParcelableExtra("Card");
                // The returned card is saved before the action is handled, so the stored copy is
                // updated for every action value, including 0 when no action extra is sent.
                saveCard(card2);
                switch (action) {
                    case 1:
                        this.cardEditor.card = card2;
                        this.cardEditor.refreshPages();
                        break;
                    case 2:
                        this.cardEditor.card = card2;
                        // Action 2 swaps the card first and then looks up the changed page's
                        // index.
                        int index = this.cardEditor.indexOf((CardPage) data.getParcelableExtra("CardPage"));
                        this.cardEditor.refreshPage(index);
                        break;
                    case 3:
                        // Action 3 looks up the index before swapping the card, while the adapter
                        // still has the old card in place.
                        int p = this.cardEditor.indexOf((CardPage) data.getParcelableExtra("CardPage"));
                        this.cardEditor.card = card2;
                        this.cardEditor.removePage(p);
                        break;
                }
                // PageRefreshTask runs after every action value of this case.
                runTask(new PageRefreshTask(this));
                return;
            case 4:
                String mid = data.getStringExtra("musicId");
                Card card3 = this.cardEditor.card;
                // The picked music id is set on the live card and saved; the pages are not
                // refreshed.
                card3.setMusic_id(mid);
                saveCard(card3);
                return;
            case 6:
                Card card4 = (Card) data.getParcelableExtra("Card");
                // WordsActivity returns a whole card, which replaces the live one and is saved.
                this.cardEditor.card = card4;
                saveCard(card4);
                return;
            default:
                return;
        }
    }

    /**
     * This is the same path ECardFragment.onOpenCard reads from. A write failure is printed and
     * the stale copy is deleted, so the next open fetches the card from the server.
     */
    void saveCard(Card card) {
        try {
            card.saveJsonFile(new File(CardUtil.getWorkDir(this.context), card.getId()));
        } catch (IOException e) {
            e.printStackTrace();
            new File(new File(CardUtil.getWorkDir(this.context), card.getId()), "data.json").delete();
        }
    }

    void shareCard(Card card) {
        // ShareCardRequest gets the card along with the share url response.
        Observable<ApiResponse<String>> observable = Apis.service.getShareUrl(card.getId());
        new ShareCardRequest(this, observable, card).execute();
    }

    private void loadShareUrl() {
        // Preview uses the same share url request as sharing, but its result goes to
        // PreviewCallback.
        Observable observable = Apis.service.getShareUrl(this.cardEditor.card.getId());
        ApiRequest request = new ApiRequest<>(observable);
        request.setCallback(new PreviewCallback(this));
        request.execute();
    }

    void openFirstPage(Card card, TplDir dir) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("TplDir", dir);
        bundle.putParcelable("Card", card);
        // The result of FirstPageActivity comes back as request code 3 in onActivityResult.
        launchForResult(FirstPageActivity.class, 3, bundle);
    }

    private void showConfirmDialog(String content, String negetive, String positive, DialogInterface.OnClickListener negetiveListener, DialogInterface.OnClickListener positiveListener) {
        // The negative button's text and listener come first in the arguments, the positive ones
        // after.
        new AlertDialog.Builder(this.context).setMessage(content).setPositiveButton(positive, positiveListener).setNegativeButton(negetive, negetiveListener).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textAlbum: {
                Bundle bundle = new Bundle();
                bundle.putString("cardId", cardEditor.card.getId());
                launchForResult(AlbumActivity.class, 5, bundle);
                return;
            }
            case R.id.textMusic:
                openMusicPicker();
                return;
            case R.id.textMsg: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("Card", cardEditor.card);
                launchForResult(WordsActivity.class, 6, bundle);
                return;
            }
            case R.id.textPreview:
                loadShareUrl();
                return;
            case R.id.textShare:
                Card card = cardEditor.card;
                // Only a null music id asks first; this branch then returns, and anything further
                // happens in the dialog's listeners.
                if (card.getMusic_id() == null) {
                    ContinueShareListener negetiveListener = new ContinueShareListener(this, card);
                    GoSetMusicListener positiveListener = new GoSetMusicListener(this);
                    showConfirmDialog("您还没选择音乐，现在去设置吗？", "继续分享", "去设置", negetiveListener, positiveListener);
                    return;
                }
                shareCard(card);
                return;
        }
    }

    final void openMusicPicker() {
        Bundle bundle = new Bundle();
        Card card = cardEditor.card;
        bundle.putString("cardId", card.getId());
        bundle.putString("musicId", card.getMusic_id());
        // The current music id, which may be null, is passed along, and the choice returns as
        // request code 4.
        launchForResult(MusicActivity.class, 4, bundle);
    }

    @Override
    public void onPause() {
        // Page-end is reported before super.onPause and page-start before super.onResume, so the
        // two calls pair up for each visible period of this page.
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }

    /**
     * One page cover in the strip; it keeps the page it shows and sends item clicks through a
     * PageItemClickListener bound to this holder.
     */
    static class PageViewHolder extends BaseStubView {
        CoverTransformation coverTransform;
        @Bind(R.id.imgCover)
        ImageView imgCover;
        OnPageClickListener listener;
        CardPage page;

        public static PageViewHolder create(ViewGroup parent) {
            return new PageViewHolder(inflate(R.layout.item_page, parent));
        }

        public PageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new PageItemClickListener(this));
            // The cover transformation is built once per holder, with a 40 dp size converted to
            // pixels.
            this.coverTransform = new CoverTransformation(new ColorArcDrawable(-7829368), DensityUtil.dp2px(40.0F));
        }

        public void setListener(OnPageClickListener listener) {
            this.listener = listener;
        }

        public void bindPage(CardPage page) {
            // Because loadCover reads this.page when it runs, a deferred load shows whichever page
            // was bound last.
            this.page = page;
            // The url asks for the cover's laid-out width and height, so loading waits for layout when
            // the view has not been measured yet.
            if (this.imgCover.getWidth() == 0 || this.imgCover.getHeight() == 0) {
                this.imgCover.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removing itself first makes each deferred listener load only once.
                        v.removeOnLayoutChangeListener(this);
                        loadCover();
                    }
                });
                return;
            }
            loadCover();
        }

        private void loadCover() {
            // Loads the page's image id at the cover's current pixel size into imgCover.
            Glide.with(getContext()).load(ImageUrls.getSizedUrl(this.page.getBe_img_id(), this.imgCover.getWidth(), this.imgCover.getHeight())).into(this.imgCover);
        }
    }
}
