package fenvelin.imagekit.selector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Hands the selection back to the opener under "select_result" (with the tag) and closes.
 */
class CommitClickListener implements View.OnClickListener {

    final SelectorActivity activity;

    CommitClickListener(SelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fragment == null) {
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", activity.fragment.getSelectedImages());
        data.putExtra("tag", activity.fragment.getTagName());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
