package fenvelin.socialkit;

import android.view.View;

/**
 * A tap on the empty, transparent screen closes it.
 */
class ActivityFinisher implements View.OnClickListener {
	final SocialActivity activity;

	ActivityFinisher(SocialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
