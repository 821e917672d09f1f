/*
 * Checks DiaryAdapter's row bookkeeping through the RecyclerView adapter API alone. Holders are
 * created and bound against a FrameLayout inside a real activity. A registered observer records
 * the insert, change and remove notifications. Item counts and view types show that a day header
 * goes away with the last event under it.
 */
package com.fenvelin.user.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The diary's rows: the user header, the message row and the day headers stay in step with what
 * the adapter holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryAdapterTest {

    /**
     * Parses through Server.gson so that the eventId and ctime strings are read by the app's own
     * Gson setup. Every other field is left unset.
     */
    static DiaryEvent event(String id, String ctime) {
        return Server.gson.fromJson("{\"eventId\":\"" + id + "\",\"ctime\":\"" + ctime + "\"}", DiaryEvent.class);
    }

    @Test
    public void headerShowsTheUserOnEveryBind() {
        DiaryAdapter adapter = new DiaryAdapter(null);
        adapter.setUserInfo(Server.gson.fromJson("{\"nickName\":\"小雨\"}", DiaryUser.class));
        // The parent comes from a set-up activity so that row layouts inflate with a real themed
        // context.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        adapter.bindViewHolder(adapter.createViewHolder(parent, 0), 0);

        // a header holder made anew, as after its row was recycled, shows the user too
        RecyclerView.ViewHolder again = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(again, 0);
        ArrayList<View> named = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the nickname; exactly one match
        // means the rebound header shows the name once.
        again.itemView.findViewsWithText(named, "小雨", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());
    }

    @Test
    public void messageRowGoesWhenTheCountDropsToZero() {
        DiaryAdapter adapter = new DiaryAdapter(null);
        StringBuilder changes = new StringBuilder();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.append("+").append(start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.append("-").append(start);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                changes.append("~").append(start);
            }
        });
        // Position 0 is the user header, so the message row sits at position 1.
        adapter.setMessages(3);
        adapter.setMessages(2);
        adapter.setMessages(0);
        // Trace: 0→3 inserts the row (+1), 3→2 only changes it (~1), 2→0 removes it (-1); a second
        // insert or a change on the drop to zero would break the string.
        assertEquals("+1~1-1", changes.toString());
    }

    @Test
    public void deletingTheLastEventOfADayTakesItsDayHeader() {
        DiaryAdapter adapter = new DiaryAdapter(null);
        DiaryEvent yesterday = event("e1", "2026-12-15 09:00:00");
        adapter.setEvents(new ArrayList<>(Arrays.asList(event("e2", "2026-12-16 09:00:00"), yesterday)));
        // header, day, e2, day, e1
        assertEquals(5, adapter.getItemCount());

        // Removing e1 takes its day header as well: 5 rows become 3, namely header, day and e2.
        adapter.delete(yesterday);
        assertEquals(3, adapter.getItemCount());
        // The row at position 2 is e2 under its remaining day header, so it keeps view type 3.
        assertEquals(3, adapter.getItemViewType(2));
    }
}
