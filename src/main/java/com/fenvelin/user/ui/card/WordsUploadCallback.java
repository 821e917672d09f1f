/*
 * Handles the results of a MyBatchUploader batch for a WordsActivity: a failed file hides the
 * loading indicator and shows a toast, progress per file is ignored, and the finished batch saves
 * one uploaded value.
 */
package com.fenvelin.user.ui.card;

import java.util.Map;

/**
 * Saves the uploaded avatar's id.
 */
class WordsUploadCallback implements MyBatchUploader.MyBatchUpCompleteHander {

    final WordsActivity activity;

    WordsUploadCallback(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void faild(String filePath) {
        activity.hideLoading();
        activity.showToast("上传图片失败");
    }

    @Override
    public void complete(String filePath, String key, int completes, int totals) {
    }

    @Override
    public void done(Map<String, String> completes) {
        // Without this guard, iterator().next() would throw on an empty result map.
        if (completes.isEmpty()) {
            activity.hideLoading();
            return;
        }
        // With several entries, the map's iteration order decides which value is saved.
        activity.saveAvatarPath(completes.values().iterator().next());
    }
}
