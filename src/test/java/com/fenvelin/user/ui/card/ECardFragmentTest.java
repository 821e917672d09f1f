/*
 * Drives the card tab inside a real TabActivity built by Robolectric, against the server the base
 * class starts. One test logs in, creates a card straight through the API, waits until the tab's
 * adapter shows it, checks where the add button leads, then deletes the card from its row and
 * confirms the server holds none. The other logs out first, so the same add button starts the
 * sign-in screen instead.
 */
package com.fenvelin.user.ui.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvelin.user.R;
import com.fenvelin.user.data.api.Apis;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.ui.AuthActivity;
import com.fenvelin.user.ui.TabActivity;
import com.fenvelin.user.manager.DataManager;

import fenvelin.viewkit.TabGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The card tab of the tab screen lists the logged-in user's cards from the server; its
 * add button leads to the template picker (sign-in when logged out) and a card can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardFragmentTest extends CardTestSupport {

    /**
     * Selects the tab at index 4, then idles the main looper and runs the pending fragment
     * transactions so the fragment tagged tab4 is attached before the lookup by tag.
     */
    static ECardFragment openCardTab() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((TabGroup) tabs.findViewById(R.id.tabGroup)).selectTab(4);
        ShadowLooper.idleMainLooper();
        tabs.getFragmentManager().executePendingTransactions();
        return (ECardFragment) tabs.getFragmentManager().findFragmentByTag("tab4");
    }

    @Test
    public void cardTabListsTheCardsAndDeletesOne() {
        LoginInfo login = CardTestSupport.login("13900000831");
        // The card exists on the server before the tab opens, so the tab's first load is expected
        // to bring back exactly this one card.
        Apis.service.createCard("tpl2", "张伟", "王芳", "2027-05-01 12:00:00", null, "花园酒店",
                null, null, null, "cover-tpl2", null, 0, 0, 0, 0, 0, 0).toBlocking().first();

        ECardFragment fragment = openCardTab();
        CardTestSupport.waitFor(() -> fragment.adapter.getItemCount() == 1);

        fragment.imgAdd.performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SelectTplActivity.class.getName(), next.getComponent().getClassName());

        CardTestSupport.waitFor(() -> fragment.recycleView.findViewHolderForAdapterPosition(0) != null);
        // Clicks the view with this raw id inside the first row; the alert dialog that follows is
        // confirmed with its positive button.
        fragment.recycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(2131558654).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter empties only once the delete reply arrives from a worker thread, hence a
        // wait rather than an immediate assertion.
        CardTestSupport.waitFor(() -> fragment.adapter.getItemCount() == 0);

        // Asks the server directly, so the deletion is checked at the source and not only in the
        // adapter.
        assertEquals(0, Apis.service.listCards(login.getUser().getUserId(), 0).toBlocking().first().getData().size());
    }

    @Test
    public void addButtonAsksAGuestToSignIn() {
        // With the session cleared, the add button's click takes the guest path.
        DataManager.getInstance().logout();
        ECardFragment fragment = openCardTab();

        fragment.imgAdd.performClick();

        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }
}
