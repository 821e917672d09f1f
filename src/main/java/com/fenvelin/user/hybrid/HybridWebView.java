package com.fenvelin.user.hybrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Map;

public class HybridWebView extends WebView {

    public HybridWebView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init();
        }
    }

    NativeWebInterface webInterface = new NativeWebInterface();

    private void init() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setWebViewClient(new AppWebClient());
        setWebChromeClient(new AppChromeClient(getContext()));
        addJavascriptInterface(webInterface, "Native");

        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.setAcceptThirdPartyCookies(this, true);
        }

        // swallow long clicks so no text selection / context menu appears
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        requestFocusFromTouch();

    }

    public NativeWebInterface getWebInterface() {
        return webInterface;
    }


    public void execJsFunction(String func, Object... params) {
        StringBuilder stringBuilder = new StringBuilder(func);
        stringBuilder.append("(");
        if (params != null) {
            boolean first = true;
            for (Object o : params) {
                if (!first) {
                    stringBuilder.append(",");
                } else {
                    first = false;
                }
                stringBuilder.append(convertJavaObject2Js(o));
            }
        }
        stringBuilder.append(")");
        execJs(stringBuilder.toString());
    }

    public void execJsVariable(String variable, Object value) {
        execJs(variable + "=" + convertJavaObject2Js(value));
    }

    public void execJs(String js) {
        execJsStr("javascript:" + js);
    }

    void execJsStr(String js) {
        loadUrl(js);
    }

    public static String convertJavaObject2Js(Object value) {
        String stringValue;
        if (value == null) {
            stringValue = "''";
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            stringValue = String.valueOf(value);
        } else if (value instanceof String) {
            // escape so the value cannot break out of the JS string literal
            String escaped = ((String) value).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            stringValue = "'" + escaped + "'";
        } else if (value instanceof Float) {
            stringValue = String.valueOf((Float) value);
        } else if (value instanceof Double) {
            stringValue = String.valueOf((Double) value);
        } else if (value instanceof Boolean) {
            stringValue = String.valueOf((Boolean) value);
        } else if (value instanceof Date) {
            Date date = (Date) value;
            stringValue = "new Date(" + date.getTime() + ")";
        } else if (value.getClass().isArray()) {
            StringBuilder stringBuilder = new StringBuilder();
            int length = Array.getLength(value);
            stringBuilder.append("[");
            for (int i = 0; i < length; i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(convertJavaObject2Js(Array.get(value, i)));
            }
            stringBuilder.append("]");
            stringValue = stringBuilder.toString();
        } else if (value instanceof Iterable) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterable<Object> list = (Iterable<Object>) value;
            stringBuilder.append("[");
            boolean first = true;
            for (Object o : list) {
                if (!first) {
                    stringBuilder.append(",");
                } else {
                    first = false;
                }
                stringBuilder.append(convertJavaObject2Js(o));
            }
            stringBuilder.append("]");
            stringValue = stringBuilder.toString();
        } else if (value instanceof Map) {
            Map<Object, Object> map = (Map<Object, Object>) value;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{");
            boolean first = true;
            for (Object key : map.keySet()) {
                if (!(key instanceof String)) {
                    throw new RuntimeException("key type of map Must be String");
                }
                if (!first) {
                    stringBuilder.append(",");
                } else {
                    first = false;
                }
                String strKey = (String) key;
                Object v = map.get(key);
                stringBuilder.append(convertJavaObject2Js(strKey));
                stringBuilder.append(":");
                stringBuilder.append(convertJavaObject2Js(v));
            }
            stringBuilder.append("}");
            stringValue = stringBuilder.toString();
        } else {
            stringValue = "''";
        }
        return stringValue;
    }

    public static class OnPageLoadListener {
        public void onPageStarted(HybridWebView view, String url) {
        }

        public void onPageFinished(HybridWebView view, String url) {
        }

        public void onPageFaild(HybridWebView view, String url) {
        }
    }

}
