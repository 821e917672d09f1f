/*
 * HybridWebView subclass that, outside the layout editor, installs its own web client, chrome
 * client and one plugin. The web client reorders page start, error and finish callbacks through
 * three pending url fields, so the OnPageLoadListener hears start, then failure, then finish.
 * After each page finishes it sets window.appinfo and dispatches an onNativeReady DOM event for
 * the page's scripts. The plugin handles the "openUrl" action and loads http or https links either
 * in a new H5Activity or in this view.
 */
package com.fenvelin.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.fenvelin.user.hybrid.AppChromeClient;
import com.fenvelin.user.hybrid.AppWebClient;
import com.fenvelin.user.hybrid.HybridWebView;
import com.fenvelin.user.hybrid.Plugin;
import com.fenvelin.user.ui.H5Activity;

import fenvelin.toolkit.HashStringMap;

import java.util.Map;

import org.json.JSONObject;

public class H5WebView extends HybridWebView {

    public H5WebView(Context context) {
        super(context);
        // Skipped in edit mode so that layout previews do not install clients or plugins.
        if(!isInEditMode()){
            init();
        }
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            init();
        }
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            init();
        }
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if(!isInEditMode()) {
            init();
        }
    }


    private void init() {
        setWebViewClient(new AppWebClient(){

            // Callbacks may arrive out of order; pending urls are held so the listener sees start, error, finish in sequence
            String startUrl,errorUrl,finishUrl;
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(onPageLoadListener != null){
                    if(errorUrl == null && finishUrl == null){
                        startUrl = url;
                        onPageLoadListener.onPageStarted(H5WebView.this,url);
                    }
                    else{
                        onPageLoadListener.onPageStarted(H5WebView.this,url);
                        if(errorUrl != null) {
                            onPageLoadListener.onPageFaild(H5WebView.this, errorUrl);
                        }
                        if(finishUrl != null) {
                            onPageLoadListener.onPageFinished(H5WebView.this, finishUrl);
                        }
                        startUrl = errorUrl = finishUrl = null;
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(onPageLoadListener != null){
                    // If a load has already started, the failure is reported at once; if no start
                    // was seen yet, the failing url is held until onPageStarted replays it.
                    if(startUrl != null && finishUrl != null) {
                        onPageLoadListener.onPageStarted(H5WebView.this, startUrl);
                        onPageLoadListener.onPageFaild(H5WebView.this, failingUrl);
                        onPageLoadListener.onPageFinished(H5WebView.this, finishUrl);
                        startUrl = errorUrl = finishUrl = null;
                    }
                    else if(startUrl != null) {
                        // errorUrl is cleared because this failure is delivered now instead of
                        // being held.
                        errorUrl = null;
                        onPageLoadListener.onPageFaild(H5WebView.this, failingUrl);
                    }
                    else {
                        errorUrl = failingUrl;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                Map<String,String> params = new HashStringMap<>();
                params.put("plantform","android");
                // Both keys are given the same "android" value.
                params.put("version","android");
                execJsVariable("window.appinfo",params);

                String js = "var evt = document.createEvent('HTMLEvents');evt.initEvent('onNativeReady', true, true);document.dispatchEvent(evt);";
                execJs(js);

                if(onPageLoadListener != null){
                    // A recorded start means the sequence is complete, so the finish is reported
                    // and the state is reset; without one, the url is held for onPageStarted to
                    // replay.
                    if(startUrl != null) {
                        onPageLoadListener.onPageFinished(H5WebView.this,url);
                        startUrl = errorUrl = finishUrl = null;
                    }
                    else {
                        finishUrl = url;
                    }
                }
            }
        });
        setWebChromeClient(new AppChromeClient(getContext()){
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        getWebInterface().addPlugin(new Plugin() {
            @Override
            public void call(String action, JSONObject args) {
                // Actions other than "openUrl" are ignored.
                if("openUrl".equals(action)){
                    String url = args.optString("url");
                    int type = args.optInt("type");
                    // Passing null as the fallback keeps an absent title as null instead of an
                    // empty string.
                    String title = args.optString("title",null);

                    String scheme = Uri.parse(url).getScheme();
                    // A missing url becomes "", which has no scheme, so it is dropped here along
                    // with every scheme other than http and https.
                    if(!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)){
                        return;
                    }

                    // type defaults to 0 when absent, so only an explicit 1 opens a new
                    // H5Activity; any other value loads the url in this view.
                    if(type == 1){
                        H5Activity.open(H5WebView.this.getContext(),url,title);
                    }else{
                        H5WebView.this.loadUrl(url);
                    }
                }
            }
        });
    }



    /**
     * Only read inside the web client callbacks; while it is null, the pending url fields are not
     * updated either.
     */
    HybridWebView.OnPageLoadListener onPageLoadListener;
    public void setOnPageLoadListener(HybridWebView.OnPageLoadListener onPageLoadListener){
        this.onPageLoadListener = onPageLoadListener;
    }
}
