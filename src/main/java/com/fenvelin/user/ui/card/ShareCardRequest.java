/*
 * Asks the server for the card's share address, then builds the share data. When the cover has an
 * image address, it hands the data to the activity. Otherwise it opens the platform chooser at
 * once, with no thumbnail.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.socialkit.share.ShareData;

import java.util.List;

import rx.Observable;

/**
 * Asks the server for the card's page, then prepares its share: the couple's names as the title,
 * the welcome words as the text and the cover as the picture.
 */
class ShareCardRequest extends ApiRequest<List<String>> {

    final EditCardActivity activity;
    final Card card;

    ShareCardRequest(EditCardActivity activity, Observable observable, Card card) {
        super(observable);
        this.activity = activity;
        this.card = card;
    }

    @Override
    protected void onSuccess(List<String> data) {
        // The base class's handling runs before the result is checked.
        super.onSuccess(data);
        // No address means there is nothing to share, so the flow stops with a toast.
        if (data == null || data.isEmpty()) {
            activity.showToast("分享失败");
            return;
        }
        ShareData shareData = new ShareData();
        shareData.url = data.get(0);
        shareData.title = card.getGroom_name() + " & " + card.getBride_name() + "的婚礼邀请";
        // Cards without welcome words share a fixed default line instead of null.
        shareData.content = card.getWelcome_words() != null ? card.getWelcome_words() : "欢迎参加我的婚礼，做我爱的见证人";
        CardPage cover = card.getCoverPage();
        // A card with no cover page gives a null image address.
        shareData.imageUrl = cover == null ? null : ImageUrls.getImageUrl(cover.getBe_img_id());
        if (shareData.imageUrl == null) {
            // Without an image there is nothing to download, so the chooser opens directly.
            new ShareImageCallback(activity, shareData).showPlatforms();
            return;
        }
        activity.prepareShare(shareData);
    }

    @Override
    protected void onFailure(Exception e) {
        super.onFailure(e);
        activity.showToast("分享失败");
    }
}
