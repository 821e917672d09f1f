package fenvelin.hybridbridge;

import android.view.View;

/**
 * Takes every long click, so a page shows no text selection or context menu.
 */
public class LongClickListener implements View.OnLongClickListener {

    final HybridWebView webView;

    public LongClickListener(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
