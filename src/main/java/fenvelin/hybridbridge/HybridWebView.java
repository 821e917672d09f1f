/*
 * WebView set up for a hybrid page with JavaScript, DOM storage, app cache, file access and
 * geolocation, which exposes a FuncManager to page scripts under the name "Native" with four
 * native functions registered. The overridden loadUrl runs load-state bookkeeping: it cancels any
 * pending timeout and LoadTask, posts state 1, and then either posts state 2 with failure 1 when
 * there is no network or starts a new LoadTask. State changes reach the main thread through a
 * Handler on the main looper. Java values are passed back to the page by turning them into
 * JavaScript literal text with toJsLiteral and running the text as a javascript: URL.
 */
package fenvelin.hybridbridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Map;

import fenvelin.util.LogUtil;

public class HybridWebView extends WebView {

	final String tag = HybridWebView.class.getCanonicalName();
	
    /**
     * Both start at 0 and are changed through postLoadState.
     */
    int loadState = 0;
    int failState = 0;
    long timeoutMillis = 15000;
    
    /**
     * Created in init on the main looper; stays null in edit mode, where postLoadState and loadUrl
     * cannot be used.
     */
    Handler handler;
    LoadTask loadTask = null;
    Runnable timeoutRunnable = new TimeoutRunnable(this);
    
    ActionListener actionListener;
    View errorView;
    PageLoadListener pageLoadListener;
    FuncManager funcManager;

    /**
     * Read only in init, so setUA affects views created after the call.
     */
    private static String userAgentSuffix;

    public HybridWebView(Context context) {
        super(context);
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HybridWebView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // In the layout editor everything is skipped, which leaves handler and funcManager null.
        if (isInEditMode()) return;

        handler = new Handler(Looper.getMainLooper());

        WebSettings ws = getSettings();
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setDomStorageEnabled(true);
        ws.setAppCacheMaxSize(8 * 1024 * 1024);
        ws.setAppCachePath(getContext().getApplicationContext()
                .getCacheDir().getAbsolutePath());
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);
        ws.setGeolocationEnabled(true);
        if (!TextUtils.isEmpty(userAgentSuffix)) {
            ws.setUserAgentString(
                    ws.getUserAgentString() + userAgentSuffix);
        }
        
        setWebViewClient(new PageWebViewClient(this));
        setWebChromeClient(new PageChromeClient(this));
        
        CookieManager cm = CookieManager.getInstance();
        // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	cm.setAcceptThirdPartyCookies(this, true);
        }
        
        setOnLongClickListener(new LongClickListener(this));
        
        requestFocusFromTouch();
        
        funcManager = new DefaultFuncManager(this);
        funcManager.register(new NativeFuncOne(this));
        funcManager.register(new NativeFuncThree(this));
        funcManager.register(new NativeFuncTwo(this));
        funcManager.register(new NativeFuncFour(this));
        
        // Functions are registered before the manager is exposed, so the page sees all four from
        // its first script.
        addJavascriptInterface(funcManager, "Native");
    }
    
    final void postLoadState(int newState, int failState) {
    	// Posting lets any thread report a state; LoadStateRunnable applies it on the main thread
    	// in posting order.
    	handler.post(new LoadStateRunnable(this, newState, failState));
    }
    
    static boolean isNetworkAvailable(Context ctx) {
        // Returns false for a null context and when there is no active network.
        if (ctx == null) return false;

        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ai = cm.getActiveNetworkInfo();

        if (ai != null) {
            return ai.isAvailable();
        }

        return false;
    }

    private void execJs(String script) {
    	LogUtil.debug(tag, "execJs:" + script);
        // Goes to WebView's own loadUrl, because the override would cancel the load task and post
        // load states for what is only a script.
        super.loadUrl(script);
    }
    
    public static void setUA(String ua) {
        userAgentSuffix = ua;
    }
    
    public void evaluateJs(String script) {
        // Example: evaluateJs("f()") runs the URL "javascript:f()".
        execJs("javascript:" + script);
    }
    
    public void invokeCallback(String callbackId, String key, Object args) {
		// Example: invokeCallback("7", "ok", true) runs window.ZWCallbacks['7']('ok', true); the
		// id goes through toJsLiteral, so a String id is quoted.
		evaluateJs(String.format("window.ZWCallbacks[%s](%s, %s)", 
		        toJsLiteral(callbackId), toJsLiteral(key), toJsLiteral(args)));
	}
	
    @Override
	public void destroy() {
    	// Stops the timeout and the load task before WebView teardown so neither runs on a
    	// destroyed view.
    	handler.removeCallbacks(timeoutRunnable);
    	
        if (loadTask != null) loadTask.cancel(true);
        
		super.destroy();
	}
	
	public FuncManager getFuncManager() {
		return funcManager;
	}

    @Override
    public void loadUrl(String url) {
    	handler.removeCallbacks(timeoutRunnable);
    	
        if (loadTask != null) loadTask.cancel(true);

        // State 1 is queued before any failure state, and the Handler runs them in that order.
        postLoadState(1, 0);
        
        if (!isNetworkAvailable(getContext())) {
        	// Offline, no new task is started; the old task has already been cancelled.
        	postLoadState(2, 1);
        }
        else {
        	if (loadTask != null) loadTask.cancel(true);
            loadTask = new LoadTask(this);
            loadTask.execute(url);
        }
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }
    
    public void setErrorView(View v) {
        errorView = v;
        // INVISIBLE hides the view and keeps its layout space.
        if (v != null) v.setVisibility(View.INVISIBLE);
    }

    public void setPageLoadListener(PageLoadListener listener) {
        pageLoadListener = listener;
    }

    // loads a URL directly through WebView, bypassing the overridden loadUrl
    void superLoadUrl(String url) {
        // Gives code in this package a way to navigate without the state handling in the
        // overridden loadUrl.
        super.loadUrl(url);
    }
    
    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<'
                    || c == '>' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    public static String toJsLiteral(Object obj) {
        // Null and any type not handled below give the empty string literal ''.
        String result = "''";
        
        if (obj == null) {
        	
        }
        else if (obj instanceof Integer || obj instanceof Long
                || obj instanceof Short || obj instanceof Byte) {
            result = String.valueOf(obj);
        }
        else if (obj instanceof String || obj instanceof Character) {
            // A Character becomes a one-char quoted string.
            result = "'" + escapeJsString(String.valueOf(obj)) + "'";
        }
        else if (obj instanceof Float) {
            result = String.valueOf(obj.toString());
        }
        else if (obj instanceof Double) {
            result = String.valueOf(obj.toString());
        }
        else if (obj instanceof Boolean) {
            result = String.valueOf(obj.toString());
        }
        else if (obj instanceof Date) {
            // Example: a Date at 1500 ms past the epoch becomes new Date(1500).
            result = "new Date(" + ((Date) obj).getTime() + ")";
        }
        else if (obj.getClass().isArray()) {
            StringBuilder sb = new StringBuilder();
            int n = Array.getLength(obj);
            sb.append("[");
            for (int i = 0; i < n; ++i) {
                if (i != 0) sb.append(",");
                sb.append(toJsLiteral(Array.get(obj, i)));
            }
            sb.append("]");
            result = sb.toString();
        }
        else if (obj instanceof Iterable) {
            Iterable<?> it = (Iterable<?>) obj;
            StringBuilder sb = new StringBuilder();
            boolean comma = false;
            sb.append("[");
            for (Object o : it) {
                if (comma) sb.append(",");
                else comma = true;
                sb.append(toJsLiteral(o));
            }
            sb.append("]");
            result = sb.toString();
        }
        else if (obj instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) obj;
            StringBuilder sb = new StringBuilder();
            boolean comma = false;
            sb.append("{");
            
            for (Object o : map.keySet()) {
                // Only String keys are allowed; any other key throws, leaving a partly built
                // result unused.
                if (!(o instanceof String))
                    throw new RuntimeException("key type of map Must be String");
                
                if (comma) sb.append(","); else comma = true;
                
                String key = (String) o;
                Object value = map.get(o);
                
                sb.append(toJsLiteral(key));
                sb.append(":");
                sb.append(toJsLiteral(value));
            }
            
            sb.append("}");
            
            result = sb.toString();
        }
        
        return result;
    }

}
