/*
 * Uploads a list of local image files to Qiniu one at a time and reports each result to a
 * MyBatchUpCompleteHander. start takes the next path from the list into doing and uploads it. The
 * complete callback records the returned key for that path and calls start again, so the chain
 * ends with done once the list is empty. Upload tokens are fetched from the server in batches, one
 * is used per file, and a single UploadManager is reused for all files.
 */
package com.fenvelin.user.ui.card;

import androidx.annotation.NonNull;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.QiniuToken;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.ApiHost;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class MyBatchUploader implements UpCompletionHandler {

    boolean continueIfFaild = false;
    Map<String, String> completes;
    final MyBatchUpCompleteHander myBatchUpCompleteHander;
    /**
     * This is the caller's own list, and start removes paths from it as they are taken.
     */
    final List<String> images;
    final int xtype;
    List<QiniuToken> tokenList = new ArrayList<QiniuToken>();
    UploadManager uploadManager;
    /**
     * Holds the path of the upload in flight and is shared by upload, complete and the token
     * callbacks; only one upload runs at a time.
     */
    String doing;
    /**
     * Fixed at construction, so progress reads, for example, 3 of 5 even though images shrinks.
     */
    final int totals;

    public MyBatchUploader(List<String> images, int xtype, MyBatchUpCompleteHander myBatchUpCompleteHander) {
        this.images = images;
        this.xtype = xtype;
        this.myBatchUpCompleteHander = myBatchUpCompleteHander;
        this.totals = images.size();
        completes = new HashMap<>(totals);
    }

    public void start() {
        // An empty list completes at once: done is called with whatever was recorded, possibly an
        // empty map.
        if (images.isEmpty()) {
            myBatchUpCompleteHander.done(completes);
        } else {
            doing = images.remove(0);
            upload(doing, xtype, this, null);
        }
    }

    public void setContinueIfFaild(boolean continueIfFaild) {
        this.continueIfFaild = continueIfFaild;
    }

    public int getTotals() {
        return totals;
    }

    public int getCompletes() {
        return completes.size();
    }

    @Override
    public final void complete(String key, ResponseInfo info, JSONObject response) {
        // A success stores the path-to-key pair and moves on. A failure moves on only when
        // continueIfFaild is set, after reporting faild; otherwise no further callback is made for
        // the batch.
        if (info.isOK()) {
            completes.put(doing, key);
            myBatchUpCompleteHander.complete(doing, key, getCompletes(), getTotals());

            start();
        } else {
            if (continueIfFaild) {
                myBatchUpCompleteHander.faild(doing);
                start();
            }
        }
    }

    private void upload(final String filePath, final int xtype, final UpCompletionHandler completionHandler, final UpProgressHandler progressHandler) {
        // With no token left, a batch is fetched and the same file is tried again. A failed fetch
        // reports faild for the current file and does not continue, whatever continueIfFaild says.
        if (tokenList.isEmpty()) {
            Observable<ListResult<QiniuToken>> observable = Server.qiniuApi.batch("ecard", 0, 6);
            new Callback<ArrayList<QiniuToken>>() {
                @Override
                public void success(ArrayList<QiniuToken> data) {
                    tokenList.addAll(data);
                    upload(filePath, xtype, completionHandler, progressHandler);
                }

                @Override
                public void faild(String code, String desc) {
                    myBatchUpCompleteHander.faild(doing);
                }

                @Override
                public void error(Throwable throwable) {
                    myBatchUpCompleteHander.faild(doing);
                }
            }.accept(observable);
        } else {
            QiniuToken qiniuToken = tokenList.remove(0);
            HashMap<String, String> params = new HashMap<>();
            // Sent as a Qiniu custom variable, which the x: prefix marks, carrying xtype with
            // every file.
            params.put("x:img_type", String.valueOf(xtype));
            UploadOptions options = new UploadOptions(params, null, false, progressHandler, null);

            UploadManager manager = getUploadManager();
            // The object key comes from the token, not from the file name.
            manager.put(filePath, qiniuToken.getKey(), qiniuToken.getToken(), completionHandler, options);
        }
    }

    @NonNull
    private UploadManager getUploadManager() {
        UploadManager manager;
        if (uploadManager != null) {
            manager = uploadManager;
        } else {
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(512 * 1024)   // 启用分片上传阀值
                    .connectTimeout(10)           // 链接超时
                    .responseTimeout(60)          // 服务器响应超时
                    .zone(ApiHost.qiniuZone())        // 设置区域
                    .build();

            uploadManager = new UploadManager(config);
            manager = uploadManager;
        }
        return manager;
    }

    public interface MyBatchUpCompleteHander {
        void faild(String filePath);

        void complete(String filePath, String key, int completes, int totals);

        void done(Map<String, String> completes);
    }
}
