/*
 * Creates a card as a logged-in user, sends three guest replies to the server's reply endpoint
 * over plain HttpURLConnection, then opens ReplyActivity and checks its adapter, tab titles and
 * tag view on each attendance tab. Two replies use status 0 and one uses status 1, so the first
 * tab is expected to count 2 and the second 1.
 */
package com.fenvelin.user.ui.card;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenvelin.user.data.api.Apis;
import com.fenvelin.user.data.bean.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The guests' replies sent to the server show in the reply screen by attendance, with the
 * count of each on its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest extends CardTestSupport {

    /** What a guest's answer on the card's page sends. */
    static void guestReplies(String cardId, String name, int attendStatus) throws Exception {
        // Builds a GET url on api.host carrying the card id, the name and text URL-encoded as
        // UTF-8, the status and a guest count of 2.
        URL url = new URL(System.getProperty("api.host") + "/ecard/reply?ecardid=" + cardId + "&nickname="
                + URLEncoder.encode(name, "UTF-8") + "&text=" + URLEncoder.encode("新婚快乐", "UTF-8")
                + "&attendstatus=" + attendStatus + "&attendnum=2");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Reading the body to its end completes the request before the next reply is sent or the
        // screen opens; the content itself is discarded.
        try (InputStream in = connection.getInputStream()) {
            while (in.read() != -1) {
            }
        }
    }

    @Test
    public void repliesAreListedByAttendance() throws Exception {
        CardTestSupport.login("13900000841");
        Card card = Apis.service.createCard("tpl2", "张伟", "王芳", "2027-05-01 12:00:00", null, "花园酒店",
                null, null, null, "cover-tpl2", null, 0, 0, 0, 0, 0, 0).toBlocking().first().getData();
        guestReplies(card.getId(), "小明", 0);
        guestReplies(card.getId(), "小红", 0);
        guestReplies(card.getId(), "小刚", 1);

        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class).setup().get();
        // The screen opens on the first tab, so its list holds the two status 0 replies.
        CardTestSupport.waitFor(() -> activity.replyAdapter.getItemCount() == 2);
        CardTestSupport.waitFor(() -> "出席(2)".equals(activity.radio1.getText().toString()));
        assertEquals("待定(1)", activity.radio2.getText().toString());
        assertEquals(View.VISIBLE, activity.viewTag2.getVisibility());
        // the list lays out a row per reply
        CardTestSupport.waitFor(() -> activity.recyclerView.getChildCount() == 2);

        // Switching tabs reloads the adapter with the single status 1 reply and hides viewTag2.
        activity.radio2.performClick();
        CardTestSupport.waitFor(() -> activity.replyAdapter.getItemCount() == 1);
        assertEquals("小刚", activity.replyAdapter.replies.get(0).getNick_name());
        assertEquals(View.INVISIBLE, activity.viewTag2.getVisibility());
    }
}
