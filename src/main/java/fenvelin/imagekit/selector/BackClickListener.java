package fenvelin.imagekit.selector;

import android.app.Activity;
import android.view.View;

/**
 * Closes the selector without a result.
 */
class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
