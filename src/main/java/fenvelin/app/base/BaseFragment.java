/*
 * Base class for platform Fragments that adds shortcuts to start activities by class with Bundle
 * extras, forwards only RESULT_OK results to a two-argument hook, and tracks broadcast receivers
 * registered on the application context so they are unregistered in onDestroyView. It also posts
 * runnables, where only those given to delay can later be removed with cancel.
 */
package fenvelin.app.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment{
	protected abstract String getPageName();
	
	final String TAG = getClass().getCanonicalName();

	// shared so that cancel() can remove runnables posted by delay()
	final Handler handler = new Handler();

	public int getColorRes(int id) {
		return getResources().getColor(id);
	}

	public void startActivity(Class<? extends Activity> clazz) {
		// Passes an empty Bundle, so the started activity receives no extras.
		startActivity(clazz, new Bundle());
	}

	public void startActivity(Class<? extends Activity> clazz, Bundle data) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), clazz);
		intent.putExtras(data);
		startActivity(intent);
	}

	public void startActivityForResult(Class<? extends Activity> clazz, Bundle data) {
		// Uses request code 0.
		startActivityForResult(clazz, 0, data);
	}

	public void startActivityForResult(Class<? extends Activity> clazz, int id) {
		startActivityForResult(clazz, id, new Bundle());
	}

	public void startActivityForResult(Class<? extends Activity> clazz, int id, Bundle data) {
		Intent intent = new Intent();
		intent.putExtras(data);
		intent.setClass(getActivity(), clazz);
		startActivityForResult(intent, id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or custom result codes are dropped and never reach the two-argument hook.
		if (resultCode == Activity.RESULT_OK){
			onActivityResult(requestCode,data);
		}
	}

	/***
	 * If child acitivty return RESULT_OK will call this method.
	 * @param requestCode
	 * @param data
     */
	public void onActivityResult(int requestCode, Intent data){

	}

	public boolean onBackPressed(){
		return false;
	}

	public void registRecevier(BaseReceiver receiver) {
		registerReceiver(receiver, receiver.getIntentFilter());
	}
	
	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter){
		// Receivers are registered on the application context, which outlives this fragment, so
		// they are recorded and unregistered in onDestroyView. A repeat registration is only
		// logged, and the receiver stays in the list once.
		getActivity().getApplicationContext().registerReceiver(receiver, filter);
		
		if (receivers.contains(receiver)) {
			Log.i(TAG, "receiver registed same receiver twice!");
		} else {
			receivers.add(receiver);
		}
		
	}
	
	public void unregisterReceiver(BroadcastReceiver receiver) {
		// The receiver is unregistered from the context even if it is not in the list.
		getActivity().getApplicationContext().unregisterReceiver(receiver);
		
		if (!receivers.contains(receiver)) {
			Log.i(TAG, "receiver not registed, unregist along!");
		} else {
			receivers.remove(receiver);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>(3);
	
	@Override
	public void onDestroyView() {
		
		// Each call removes the head of receivers, so this loop drains the list; it depends on
		// unregisterReceiver removing the entry.
		while (!receivers.isEmpty()) {
			unregisterReceiver(receivers.get(0));
		}
		
		super.onDestroyView();
	}
	
	public void post(Runnable next) {
		// A fresh main-looper Handler is used here, so cancel cannot remove runnables posted this
		// way.
		new Handler(Looper.getMainLooper()).post(next);
	}
	
	public void delay(int time, Runnable next) {
		// The time is in milliseconds; the handler is bound to the looper of the thread that
		// constructed the fragment.
		handler.postDelayed(next, time);
	}
	
	public void cancel(Runnable next) {
		handler.removeCallbacks(next);
	}
}
