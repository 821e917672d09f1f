/*
 * Shares to QQ by handing every activity result to the Tencent SDK with this activity as the
 * listener, so QQ replies reach the IUiListener methods inherited from BaseShareActivity.
 */
package fenvelin.socialkit.share;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

public class QQShareActivity extends BaseShareActivity {

	@Override
	public Platform getPlantform() {
		return Platform.QQ;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, this);
		// For these request codes the result data is also passed to handleResultData.
		if (requestCode == 10100 || requestCode == 11104 || requestCode == 11103
				|| requestCode == 10103 || requestCode == 10104) {
			Tencent.handleResultData(data, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
