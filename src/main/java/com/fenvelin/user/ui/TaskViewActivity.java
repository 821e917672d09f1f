/*
 * Shows one WedTask received as a Parcelable under "WedTask" and lets the user change its end date
 * or toggle whether it is complete. onCreate styles and wires the buttons, then passes the launch
 * intent through onNewIntent to showTask, which stores the task and fills in the views. The date
 * button opens a picker set to the current end date, and submitTaskDate sends the chosen day;
 * tapping the image calls updateTaskStatus with the opposite state. Both requests update the local
 * task and call showTask again inside handleData. button1 is shown only for invitation tasks and
 * opens InviteActivity with the task.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.net.ApiResult;
import com.fenvelin.user.dialog.DatePickerDialog;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.view.ProgressDialog;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.app.base.BaseActivity;
import fenvelin.util.ViewStyler;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class TaskViewActivity extends SuperActivity {

    @Bind(R.id.tv_title)
    TextView textName;
    @Bind(R.id.tv_desc)
    TextView textDesc;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.btn_confirm)
    Button button1;
    @Bind(R.id.btn_delay)
    Button button2;
    @Bind(R.id.title_bar)
    TitleView titleView;
    @Bind(R.id.iv_img)
    ImageView imageView;
    WedTask task;

    /**
     * A null task leaves the stored task and the views unchanged, so the listeners' task != null
     * checks cover an intent that carried no task.
     */
    private void showTask(WedTask task) {
        if (task != null) {
            this.task = task;

            // Resets to visible first, because showTask runs again after a status change, and a
            // task reopened from complete must get the date button and image back.
            button2.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            if (task.isComplete()) {
                button2.setVisibility(View.GONE);
                imageView.setVisibility(View.INVISIBLE);
            } else if (task.isDelay()) {
            }

            textName.setText(task.getTaskName());
            textDesc.setText(task.getTaskDesc());

            button1.setVisibility(task.isInvitationTask() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_view);
        ButterKnife.bind(this);
        ViewStyler.applyButtonStyle(button1, Color.WHITE, 0xFF666666);
        ViewStyler.applyButtonStyle(button2, Color.WHITE, getResources().getColor(R.color.color_theme));
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task != null) {
                    showEndDatePicker();
                }
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("WedTask", task);
                openActivity(InviteActivity.class, bundle);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task != null) {
                    // Sends the opposite of the current state, so each tap flips completion.
                    updateTaskStatus(TaskViewActivity.this, task, !task.isComplete());
                }
            }
        });
        // Shows the task from the launch intent through the same path later intents use.
        onNewIntent(getIntent());
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra gives null, which showTask ignores.
        WedTask WedTask = intent.getParcelableExtra("WedTask");
        showTask(WedTask);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }

    /**
     * Opens the auth screen and finishes this one, so this screen is not left behind it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        openActivity(AuthActivity.class);
        finish();
    }

    /**
     * Runs only from the date button listener, after it has checked that task is not null.
     */
    final void showEndDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(task.getEndDate());
        DatePickerDialog dialog = new DatePickerDialog(self,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        submitTaskDate(year, monthOfYear, dayOfMonth);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dialog.show();
    }

    /**
     * monthOfYear from the picker is zero-based, the same as Calendar.MONTH, so it is passed on
     * unchanged. The hour is set to 08:00. reminderTime is stored on the task only after the
     * request succeeds.
     */
    private void submitTaskDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        final long reminderTime = calendar.getTimeInMillis();
        String time = DateUtil.format("yyyy-MM-dd HH:mm:ss", calendar.getTime());
        Observable<ApiResult<Void>> observable = ApiClient.taskApi.updateEndDate(task.getTaskId(), time);
        ProgressDialog dialog = new ProgressDialog(self);
        new ProgressTask<Void>(observable, dialog) {

            @Override
            protected void handleData(Void data) {
                task.setEndDate(reminderTime);
                showTask(task);
            }
        }.execute();
    }

    private void updateTaskStatus(BaseActivity activity, final WedTask task, final boolean flag) {
        ProgressDialog dialog = new ProgressDialog(activity);
        // Status 0 marks the task complete and 1 marks it unfinished; the local task changes only
        // in handleData.
        Observable<ApiResult<Void>> observable = ApiClient.taskApi.updateStatus(task.getTaskId(), flag ? 0 : 1);
        new ProgressTask<Void>(observable, dialog) {

            @Override
            protected void handleData(Void data) {
                if (flag) task.setCompleted(); else task.setUnfinished();
                showTask(task);
            }
        }.execute();
    }

}
