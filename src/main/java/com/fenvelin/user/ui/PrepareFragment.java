/*
 * Shows a two-page screen, with a task list on page 0 and a progress list on page 1, switched by
 * either the ViewPager or a RadioGroup that mirror each other. When the view is created, a
 * logged-in user gets wedding task info and team info loaded from the server, and otherwise an
 * empty placeholder is shown instead. Login and logout broadcasts repeat that choice later. Task
 * rows call back into onEditDate, onFinish and retry, which send changes to the server and then
 * update taskAdapter. onStart opens the page that has pending push events and broadcasts a request
 * to clear them.
 */
package com.fenvelin.user.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.App;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.BaseFragment;
import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.ProgressAdapter;
import com.fenvelin.user.adapter.TaskAdapter;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WedTaskInfo;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.holder.EmptyPrepareViewHolder;
import com.fenvelin.user.holder.TaskItemViewHolder;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.recevier.ClearWedTaskPushRecevier;
import com.fenvelin.user.recevier.ClearWedTeamPushRecevier;
import com.fenvelin.user.recevier.LoginRecevier;
import com.fenvelin.user.recevier.LogoutRecevier;
import com.fenvelin.user.recevier.WedTaskPushRecevier;
import com.fenvelin.user.recevier.WedTeamPushRecevier;
import com.umeng.analytics.MobclickAgent;

import fenvelin.toolkit.AppPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;

public class PrepareFragment extends BaseFragment implements TaskItemViewHolder.ActionListener{

	/**
	 * These are filled by ButterKnife.bind in onViewCreated and nulled in onDestroyView, so they
	 * are null whenever no view exists.
	 */
	@Bind(R.id.pager_prepare)ViewPager pager;
	@Bind(R.id.prepare_title)RadioGroup radioGroup;
	@Bind(R.id.empty_view) FrameLayout emptyView;
	@Bind(R.id.text_title)TextView textTitle;
	@Bind(R.id.layout_title)FrameLayout layoutTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_prepare, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		new TitleViewHolder(layoutTitle);
		emptyViewHolder = new EmptyPrepareViewHolder(emptyView);
		// Any checked id other than radio_task selects page 1. The page listener below maps back
		// the other way, which keeps the tabs and pages in step whether the user taps or swipes.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				pager.setCurrentItem(checkedId == R.id.radio_task?0:1, true);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int position) {
				if(position== 0)	radioGroup.check(R.id.radio_task);
				else	radioGroup.check(R.id.radio_progress);
			}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		// The adapter is a field, so the same two list adapters are reused if the view is
		// recreated.
		pager.setAdapter(adapter);
		post(new Runnable() {
			public void run() {
				App app = (App) getActivity().getApplication();
				// Login state decides between loading both lists and showing the empty
				// placeholder.
				if(app.isLogin()){
					loadWedInfo();
					progressAdapter.loadTeamInfo();
				}else{
					setEmptyView();
					emptyViewHolder.init();
				}
			}
		});
		listenBroadcast();
		// The task layout is applied first. The posted login check or a load result may switch it
		// to the empty layout afterwards.
		setTaskView();
	}
	
	void  setTaskView(){
		textTitle.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.GONE);
		radioGroup.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
	}
	
	void setEmptyView(){
		textTitle.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		radioGroup.setVisibility(View.GONE);
		// INVISIBLE keeps the pager's layout space, whereas the radio group is removed entirely
		// with GONE.
		pager.setVisibility(View.INVISIBLE);
	}
	
	private void listenBroadcast() {
		// On logout, both lists are emptied before the placeholder is shown, so no earlier user's
		// data stays in the adapters.
		LogoutRecevier  logoutRecevier = new LogoutRecevier(){
			@Override
			public void onReceive(Context context, Intent intent) {
				post(new Runnable() {
					public void run() {
						taskAdapter.clear();
						progressAdapter.clear();
						setEmptyView();
						emptyViewHolder.init();
					}
				});
			}
		};
		registRecevier(logoutRecevier);
		
		// On login, the same two loads run as on view creation for a logged-in user.
		LoginRecevier loginRecevier = new LoginRecevier(){
			@Override
			public void onReceive(Context context, @NonNull LoginInfo info) {
				post(new Runnable() {
					public void run() {
						loadWedInfo();
						progressAdapter.loadTeamInfo();
					}
				});
			}
		};
		registRecevier(loginRecevier);
	}

	EmptyPrepareViewHolder emptyViewHolder;
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	@Override
	protected String getPageName() {
		return "PrepareFragment";
	}
	
	/**
	 * Both adapters are created with the fragment, not with the view, so they survive view
	 * recreation. taskAdapter is constructed with this fragment, which implements the row action
	 * listener.
	 */
	TaskAdapter taskAdapter = new TaskAdapter(this);	
	ProgressAdapter progressAdapter = new ProgressAdapter();
	
	/**
	 * Exactly two pages are built. Each one is a full-size vertical RecyclerView, with page 0
	 * given taskAdapter and page 1 given progressAdapter.
	 */
	final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return 2;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RecyclerView view = null;
			if(position>=0){
				Context context = container.getContext();
				view = new RecyclerView(context);
				view.setLayoutParams(new  RecyclerView.LayoutParams( RecyclerView.LayoutParams.MATCH_PARENT,  RecyclerView.LayoutParams.MATCH_PARENT) );
				view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
				view.setAdapter(position==0?taskAdapter:progressAdapter);
				container.addView(view);
			}
			return view;
		}
	};
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * Blocks overlapping requests. completed() clears this flag, so a retry can only start after
	 * the previous call ends.
	 */
	boolean isLoading = false;
	
	/**
	 * A second call made while a request is in flight is ignored. Before the request is sent, the
	 * task list switches to a loading message.
	 */
	void loadWedInfo(){
		if(!isLoading){
			isLoading = true;
			taskAdapter.setIsLoading("获取数据中...", true);
			Callback<WedTaskInfo> callback = new Callback<WedTaskInfo>() {
				public void completed() {
					isLoading = false;
				}
				public void success(WedTaskInfo data) {
					// A null pager means the view was destroyed while the request ran, so no views
					// are touched.
					if(pager == null) return;
					// The empty layout is chosen only when both lists are empty. For example, zero
					// completed and one unfinished task still shows the task layout.
					if(data.getCompleteTasks().isEmpty() && data.getUnfinished().isEmpty()){
						setEmptyView();
						emptyViewHolder.init();
					}else{
						setTaskView();
						taskAdapter.setIsLoading(false);
						taskAdapter.setWedTaskInfo(data);
						taskAdapter.notifyDataSetChanged();
					}
				}
				// Both failure paths show the retry text. Tapping it reaches retry(), which calls
				// loadWedInfo again.
				public void faild(String code, String desc) {
					taskAdapter.setLoadingText("获取数据失败，点击重试");
				}
				public void error(Throwable e) {
					taskAdapter.setLoadingText("获取数据失败，点击重试");
				}
			};
			callback.accept(Server.wedApi.taskinfo());
		}
	}

	@Override
	public void onEditDate(final Holder holder,final WedTask wedTask) {
		MobclickAgent.onEvent(getActivity(), "TaskModifyTime");
		Date endTime = new Date(wedTask.getEndDate());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(endTime);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar calendar = Calendar.getInstance();
				// Only hour and minute are zeroed, so seconds and milliseconds keep their values
				// from the current time. The server is sent only the date part anyway.
				calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
				// The local task is changed before the server answers, and it is not reverted if
				// the update fails.
				wedTask.setEndDate(calendar.getTimeInMillis());
				// The row position is read when the date is chosen, not when the dialog was
				// opened.
				updateTask(holder.getPosition(),wedTask);
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(holder.getContext(), listener, year, month, day);
		dialog.show();
	}
	private void updateTask(final int position,final WedTask wedTask) {
		// The new end date is sent to the server as yyyy-MM-dd. The adapter row at the captured
		// position is refreshed only on success.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Observable<Result<Void>> obs = Server.userTaskApi.update(wedTask.getTaskId(),sdf.format(wedTask.getEndDate()));
		new AutoCallback<Void>((BaseActivity) getActivity(),true){
			@Override
			public void success(Void data) {
				taskAdapter.change(position, wedTask);
			}
		}.accept(obs);
	}

	@Override
	public void onFinish(Holder holder,final WedTask wedTask) {
		// Nothing is sent unless the user confirms. The negative button has no listener and only
		// closes the dialog.
		new AlertDialog.Builder(getActivity())
		.setMessage("确定完成任务吗？")
		.setNegativeButton("取消",null)
		.setPositiveButton("完成", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MobclickAgent.onEvent(getActivity(), "TaskComplete");
				Observable<Result<Void>> obs;
				obs = Server.userTaskApi.finish(wedTask.getTaskId());
				new AutoCallback<Void>((BaseActivity) getActivity(),true){
					@Override
					public void success(Void data) {
						// The adapter moves the task to finished only after the server reports
						// success.
						taskAdapter.finish(wedTask);
					}
				}.accept(obs);
			}
		})
		.show();
	}

	@Override
	public void retry() {
		loadWedInfo();
	}

	@Override
	public void onStart() {
		super.onStart();
		AppPreference appPreference = AppPreference.getInstance();
		// Task events take precedence over team events. For example, 2 pending task events and 3
		// pending team events open page 0, and only the task clear broadcast is sent.
		Integer tastEvents = appPreference.getInt(WedTaskPushRecevier.preference_key, 0);
		Integer teamEvents = appPreference.getInt(WedTeamPushRecevier.preference_key,0);
		if(tastEvents>0){
			pager.setCurrentItem(0);
			ClearWedTaskPushRecevier.sendbroadcast(getActivity());
		}else if(teamEvents>0){
			pager.setCurrentItem(1);
			ClearWedTeamPushRecevier.sendbroadcast(getActivity());
		}
	}
}
