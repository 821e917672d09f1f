/*
 * Shows a filtered list of team paces passed as a parcelable array extra. onCreate attaches a
 * TasksAdapter and routes the launch intent through onNewIntent, which picks a title from the type
 * extra, rebuilds tasks from filterPaces and notifies the adapter. An AuthEvent redirects to
 * AuthActivity and closes the screen.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.ListAdapter;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.bean.TeamPace;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.view.RecyclerListView;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamTasksActivity extends SuperActivity {

    @Bind(R.id.title_view)
    TitleView titleView;

    @Bind(R.id.list_view)
    RecyclerListView listView;

    /**
     * The same list instance is kept across intents; onNewIntent clears and refills it in place.
     */
    ArrayList<TeamPace> tasks = new ArrayList<>();
    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_tasks);
        ButterKnife.bind(this);
        adapter = new TasksAdapter(this);
        listView.setAdapter(adapter);
        onNewIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        navigateTo(AuthActivity.class);
        finish();
    }

    // type 0 keeps finished paces, 1 unfinished ones, 2 delayed ones; any other type keeps all
    protected ArrayList<TeamPace> filterPaces(int type, ArrayList<TeamPace> source) {
        // A new list is returned; source is only read and must not be null.
        ArrayList<TeamPace> paces = new ArrayList<>();
        for (TeamPace pace : source) {
            switch (type) {
                case 0:
                    // A pace with 4 tasks and 4 completed is kept for type 0 and skipped for type
                    // 1; continue skips the add, while break reaches it.
                    if (pace.getTaskNumAll() != pace.getCompleteTaskNum())
                        continue;
                    break;
                case 1:
                    if (pace.getTaskNumAll() == pace.getCompleteTaskNum())
                        continue;
                    break;
                case 2:
                    // Type 2 looks at status alone, whatever the counts; a null status is dropped.
                    if (!"TASK_DELAY".equals(pace.getStatus()))
                        continue;
                    break;
            }
            paces.add(pace);
        }
        return paces;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ArrayList<TeamPace> paces = intent.getParcelableArrayListExtra("WedTaskList");
        // Without the extra nothing changes, the title included.
        if (paces != null) {
            int type = intent.getIntExtra("type", 0);
            // Type defaults to 0 when absent, and every value other than 0 or 1 gets the 延期 title.
            String title = "已完成";
            if (type == 0)
                title = "已完成";
            else if (type == 1)
                title = "未完成";
            else
                title = "延期";
            titleView.setTitle(title);
            // Clearing first makes a repeated intent replace the shown paces instead of appending
            // to them.
            tasks.clear();
            tasks.addAll(filterPaces(type, paces));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
