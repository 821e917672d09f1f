/*
 * Runs a QQ or Weibo login inside a short-lived activity and reports the outcome through
 * AuthCallbackRecevier broadcasts. start launches it with the platform name as an extra. onCreate
 * reads that extra, records the platform and posts the matching login task, or finishes when the
 * extra names neither. The SDKs answer through onActivityResult, which hands the result to the QQ
 * or Weibo SDK, and then through the listener methods. Each listener method broadcasts success,
 * cancel or error and schedules finish.
 */
package fenvelin.socialkit.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import fenvelin.socialkit.SocialConfig;
import fenvelin.socialkit.auth.model.QqAuthResult;
import fenvelin.socialkit.share.Platform;

public class SocialAuthActivity extends Activity implements IUiListener, WeiboAuthListener {
    /**
     * Set by startLogin; stays null when the extra is empty or names another platform.
     */
    Platform platform;
    /**
     * Created in loginWeibo; onActivityResult needs it to pass the Weibo result back to the SDK.
     */
    SsoHandler ssoHandler;

    public static void start(Activity act, Platform plantform) {
        // Only WEIBO and QQ start this activity; any other platform launches nothing.
        switch (plantform) {
            case WEIBO:
            case QQ:
                Intent intent = new Intent();
                intent.setClass(act, SocialAuthActivity.class);
                intent.putExtra("plantform", plantform.name());
                act.startActivity(intent);
                break;
        }
    }

    private boolean startLogin(Intent intent) {
        boolean authing = false;
        String tPlatform = intent.getStringExtra("plantform");
        if (!TextUtils.isEmpty(tPlatform)) {
            if (Platform.QQ.name().equals(tPlatform)) {
                authing = true;
                this.platform = Platform.QQ;
                // Handler() binds to the calling thread's looper, so the login task runs in a
                // later message after onCreate returns.
                new Handler().post(new QqLoginTask(this));
            } else if (Platform.WEIBO.name().equals(tPlatform)) {
                authing = true;
                this.platform = Platform.WEIBO;
                new Handler().post(new WeiboLoginTask(this));
            }
        }
        return authing;
    }

    private void finishLater() {
        // Finishing is posted instead of done inline, so it runs after the current callback has
        // returned.
        new Handler().post(new FinishTask(this));
    }

    final void loginQq() {
        SocialConfig sc = SocialConfig.getInstance();
        Tencent qqt = sc.getTencent();
        // Login starts only when there is no valid session. With a valid one, the method
        // broadcasts an error and closes.
        if (!qqt.isSessionValid()) {
            // "all" is the requested scope, and this activity is the IUiListener that receives the
            // result.
            qqt.login(this, "all", this);
        } else {
            AuthCallbackRecevier.sendError(this, Platform.QQ);
            finishLater();
        }
    }

    final void loginWeibo() {
        SocialConfig sc = SocialConfig.getInstance();
        AuthInfo authInfo = sc.getWeiboAuthInfo();
        this.ssoHandler = new SsoHandler(this, authInfo);
        this.ssoHandler.authorize(this);
    }

    public Platform getPlantform() {
        return platform;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (getPlantform()) {
            case QQ:
                // QQ login request code
                if (requestCode == 11101)
                    Tencent.onActivityResultData(requestCode, resultCode, data,
                            this);
                else
                    super.onActivityResult(requestCode, resultCode, data);
                break;
            case WEIBO:
                // A null handler means loginWeibo has not run, so the result goes to the default
                // handling.
                if (this.ssoHandler != null)
                    this.ssoHandler.authorizeCallBack(requestCode, resultCode,
                            data);
                else
                    super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCancel() {
        // Both SDK listeners declare onCancel(), so this one method serves QQ and Weibo and reads
        // the stored platform to tell them apart.
        AuthCallbackRecevier.sendCancel(SocialAuthActivity.this, getPlantform());
        finishLater();
    }

    @Override
    public void onComplete(Bundle bundle) {
        // Weibo result: the bundle counts as success only when the parsed token's session is
        // valid, and the raw bundle, not the token, is broadcast.
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
        if (token.isSessionValid()) {
            AuthCallbackRecevier.sendSuccess(SocialAuthActivity.this, Platform.WEIBO, bundle);
        } else {
            AuthCallbackRecevier.sendError(SocialAuthActivity.this, Platform.WEIBO);
        }
        finishLater();
    }

    @Override
    public void onComplete(Object response) {
        // QQ result: the response is cast to JSONObject and repacked as a QqAuthResult bundle for
        // the broadcast.
        JSONObject json = (JSONObject) response;
        QqAuthResult result = new QqAuthResult(json);
        AuthCallbackRecevier.sendSuccess(SocialAuthActivity.this, Platform.QQ,
                result.toBundle());
        finishLater();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!startLogin(getIntent()))
            finishLater();
    }

    @Override
    public void onError(UiError error) {
        // QQ failure path; Weibo failures arrive in onWeiboException, so each method names its
        // platform directly.
        AuthCallbackRecevier.sendError(SocialAuthActivity.this, Platform.QQ);
        finishLater();
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        AuthCallbackRecevier.sendError(SocialAuthActivity.this, Platform.WEIBO);
        finishLater();
    }
}
