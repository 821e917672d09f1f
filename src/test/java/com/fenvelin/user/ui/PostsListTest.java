package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenvelin.user.R;
import com.fenvelin.user.view.BannerPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wedding-school list shows the server's banner and posts; a post opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsListTest {

    @Before
    public void startServer() {
        ScreenTestSupport.startServer();
    }

    @Test
    public void postsAndBannerComeFromTheServer() {
        PostsActivity activity = Robolectric.buildActivity(PostsActivity.class, new Intent()).setup().get();
        // the header, then the 4 seeded posts; fewer than a page, so no loading row
        waitFor(() -> activity.postsAdapter.getItemCount() == 1 + 4);
        waitFor(() -> activity.postsList.findViewHolderForAdapterPosition(1) != null);
        // The banners change the header row, which then gets a new holder, so it is looked up anew.
        waitFor(() -> ((BannerPager) activity.postsList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.pager)).getAdapter().getCount() == 1);

        TextView title = (TextView) activity.postsList.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.textTitle);
        assertEquals("婚前三个月要做的事", title.getText().toString());
        activity.postsList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.wedding-app.example/school/view/p1", next.getStringExtra("url"));
    }
}
