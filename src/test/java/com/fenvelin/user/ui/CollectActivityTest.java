/*
 * Tests the favorites screen against the stub server, using TaskTestUser to sign in, idle the
 * looper and force layout. One case and one team are made favorites through blocking
 * Server.collectApi calls before the screen is built, so its first load sees them. The team tab
 * swaps the list's adapter. A long press followed by the dialog's positive button removes the
 * team, and the test checks that both on screen and on the server.
 */
package com.fenvelin.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * The favorites, opened as the Me tab opens them: the server's cases and teams, and
 * removing one.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Before
    public void setUp() throws Exception {
        TaskTestUser.startServer();
    }

    @After
    public void tearDown() {
        // The server is stopped after each test; setUp starts it again.
        ApiServer.stop();
    }

    /**
     * Returns the text of the second child of a row. The row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    static String rowText(RecyclerView list, int position) {
        return ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(1)).getText().toString();
    }

    @Test
    public void favoritesListAndRemoveCasesAndTeams() {
        TaskTestUser.signIn("13900000030");
        // toBlocking().first() waits for each reply, so both favorites exist before the screen
        // loads.
        Server.collectApi.collectCase("c2").toBlocking().first();
        Server.collectApi.collectTeam("sh1").toBlocking().first();

        final CollectActivity activity = Robolectric.buildActivity(CollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
        TaskTestUser.idleUntil(() -> activity.caseAdapter.getItemCount() == 1);
        // Forces layout so the list creates the view holders that rowText reads.
        TaskTestUser.layout(activity.getWindow().getDecorView());
        assertEquals("中式喜宴", rowText(activity.listView, 0));

        activity.teamSortView.performClick();
        TaskTestUser.idleUntil(() -> activity.teamAdapter.getItemCount() == 1);
        TaskTestUser.layout(activity.getWindow().getDecorView());
        // The team tab puts a different adapter on the same list view.
        assertTrue(activity.listView.getAdapter() == activity.teamAdapter);
        assertEquals("喜悦婚礼", rowText(activity.listView, 0));

        activity.listView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // A long press opens a confirm dialog, and its positive button sends the removal.
        TaskTestUser.clickPositive(ShadowDialog.getLatestDialog());
        TaskTestUser.idleUntil(() -> activity.teamAdapter.getItemCount() == 0);
        // The server has no teams left but still has one case, so only the team was removed.
        assertEquals(0, Server.collectApi.teams(0, 10).toBlocking().first().getData().size());
        assertEquals(1, Server.collectApi.cases(0, 10).toBlocking().first().getData().size());
    }

    @Test
    public void signedOutUserIsSentAway() {
        // Nobody signs in during this test, and the screen finishes itself during setup.
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
