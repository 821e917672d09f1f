package com.fenvelin.publics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenvelin.modle.MouldModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The invitation screens' prompts. Each answers through OnCallBackPopupWindow. */
public class PopupWindows {

    public interface OnCallBackPopupWindow {
        void callBack(boolean isSuccess, String msg);
    }

    private static AlertDialog progressDialog;
    private static ProgressBar progressBar;

    private static void answer(OnCallBackPopupWindow callBack, boolean ok, String msg) {
        if (callBack != null) {
            callBack.callBack(ok, msg);
        }
    }

    private static void confirm(Activity activity, String message, String yes, String no, OnCallBackPopupWindow callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(yes, (d, w) -> answer(callBack, true, null));
        if (no != null) {
            builder.setNegativeButton(no, (d, w) -> answer(callBack, false, null));
        }
        builder.show();
    }

    /** The user has reached the number of invitations allowed: offers to manage them. */
    public static void showPopupWindowCeilling(Activity activity, Activity owner, View parent, OnCallBackPopupWindow callBack) {
        confirm(activity, "请柬数量已达上限，可在我的请柬中管理", "去管理", "取消", callBack);
    }

    /** Shares a template's preview link to a WeChat chat or moments. */
    public static void showPopupWindowShareMode(Activity activity, MouldModel mouldModel, OnCallBackPopupWindow callBack) {
        new AlertDialog.Builder(activity).setTitle(mouldModel.getTitle())
                .setItems(new String[]{"微信好友", "朋友圈"}, (d, which) -> {
                    String appId = SceeanUtil.getMetaValue(activity, "wechat_app_id");
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
                    api.registerApp(appId);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "http://m.invite-app.example/ecard/mould?mouldId=" + mouldModel.getId();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = mouldModel.getTitle();
                    msg.description = mouldModel.getTitle();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = which;
                    answer(callBack, api.sendReq(req), null);
                }).show();
    }

    /**
     * The template was switched: save over the card (true) or save as a new one (false). When no
     * new card may be made (noMore), only saving over it is offered.
     */
    public static void showPopupWindowSaveCheck(Activity activity, boolean noMore, String mouldId, String cardId, int imageNum, OnCallBackPopupWindow callBack) {
        confirm(activity, "已更换模板，是否覆盖原请柬？", "保存", noMore || cardId == null ? null : "另存为新请柬", callBack);
    }

    /** Leaving with unsaved edits: save (true) or close (false). */
    public static void showPopupWindowSave(Activity activity, View parent, OnCallBackPopupWindow callBack) {
        confirm(activity, "请柬还未保存，是否保存？", "保存", "关闭", callBack);
    }

    /** Feedback: the written suggestion goes to the callback. */
    public static void showPopupWindowSuggest(Activity activity, String text, OnCallBackPopupWindow callBack) {
        EditText input = new EditText(activity);
        input.setText(text);
        new AlertDialog.Builder(activity).setTitle("意见反馈").setView(input)
                .setPositiveButton("提交", (d, w) -> {
                    Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    answer(callBack, true, input.getText().toString());
                })
                .setNegativeButton("取消", null).show();
    }

    /** Saving progress; setPopProgress moves it and closes it at 100. */
    public static void showPopupWindowImagePro(Activity activity, OnCallBackPopupWindow callBack) {
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressDialog = new AlertDialog.Builder(activity).setTitle("正在保存...").setView(progressBar).setCancelable(false).show();
    }

    public static void setPopProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progress >= 100 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            progressBar = null;
        }
    }

    /** An unsaved invitation was kept: continue editing it (true) or drop it (false). */
    public static void showPopupWindowBuild(Activity activity, OnCallBackPopupWindow callBack) {
        confirm(activity, "您有未保存的请柬，是否继续编辑？", "继续编辑", "放弃", callBack);
    }

    /** Explains the one-key album before the first use. */
    public static void showPopupOnekeyDialog(Activity activity, String type, OnCallBackPopupWindow callBack) {
        confirm(activity, "选择照片，一键生成请柬", "去选图", "取消", callBack);
    }

    /**
     * Edits one text of at most maxLength characters. An empty text is refused: the prompt stays
     * open with a hint and nothing is answered.
     */
    public static void showPopupWindowBuildTxt(Activity activity, Context context, View parent, String text, int maxLength, OnCallBackPopupWindow callBack) {
        EditText input = new EditText(context);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(input)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null).show();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setOnClickListener(v -> {
            String value = input.getText().toString().trim();
            if (value.isEmpty()) {
                Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            answer(callBack, true, value);
        });
    }

    /** The longest text an element type takes: names 10, the venue 30, other texts 100. */
    public static int getTypeNumber(String type) {
        if ("bride".equals(type) || "bridegroom".equals(type)) {
            return 10;
        }
        return "address".equals(type) ? 30 : 100;
    }
}
