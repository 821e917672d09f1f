package com.fenvelin.user.ui.card;

import android.os.Bundle;

import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.ui.card.bean.TplDir;

import fenvelin.imagekit.selector.SelectorActivity;

/**
 * The cover page opens the cover editor, another page the page editor (request 3 for both); the
 * add tile picks the photos of a new page (request 2). Without the card's template on disk, its
 * download starts first.
 */
class PageClickHandler implements OnPageClickListener {

    final EditCardActivity activity;

    PageClickHandler(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageClick(CardPage page) {
        Card card = activity.cardEditor.card;
        TplDir dir = findTemplate(card);
        if (dir == null) {
            return;
        }
        if (page.getIs_cover() == 0) {
            activity.openFirstPage(card, dir);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("Card", card);
        bundle.putParcelable("CardPage", page);
        bundle.putParcelable("TplDir", dir);
        activity.launchForResult(CardPageActivity.class, 3, bundle);
    }

    @Override
    public void onAddPage() {
        if (findTemplate(activity.cardEditor.card) != null) {
            SelectorActivity.startForResult(activity, 2, 1, 5);
        }
    }

    private TplDir findTemplate(Card card) {
        TplDir dir = activity.templateManager.getDir(card.getEcard_tpl_id());
        if (dir == null) {
            new TplDownloadDialog(activity, null).show(activity.context);
            TplDownloadService.enqueueDownload(activity.context, card.getEcard_tpl_id(), card.getZip_addr(),
                    activity.templateManager.dir.getAbsolutePath());
        }
        return dir;
    }
}
