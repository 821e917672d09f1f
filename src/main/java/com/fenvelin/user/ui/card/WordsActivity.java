/*
 * Edits a card's welcome words and the user's avatar. onCreate reads the Card from the intent,
 * fills the editor with its current words, and wires the submit, avatar and layout listeners.
 * submitWords sends the text for the card's id. onActivityResultOk uploads the first picked image
 * through MyBatchUploader while a loading dialog is shown.
 */
package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.CardApi;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import fenvelin.imagekit.FileImage;
import fenvelin.util.ViewStyler;

import java.util.ArrayList;

import rx.Observable;

public class WordsActivity extends SuperActivity {

    @Bind(R.id.words_img_avatar) ImageView imgAvatar;
    @Bind(R.id.words_edit_avatar) Button btnEditAvatar;
    @Bind(R.id.words_edit) EditText editWords;
    @Bind(R.id.music_text_submit) TextView textSubmit;

    /**
     * Set from the "Card" extra in onCreate; submitWords and the editor's initial text both rely
     * on it being present.
     */
    Card card;

    final void submitWords() {
        String content = editWords.getText().toString();
        // An empty editor is replaced by a fixed default greeting, so the request never carries
        // empty words; whitespace-only text is sent as typed.
        if (content.isEmpty()) {
            content = "欢迎参加我的婚礼，做我爱的见证人";
        }
        Observable<ApiResponse<Void>> o = CardApi.service.updateWelcomeWords(card.getId(), content);
        WordsSubmitTask task = new WordsSubmitTask(this, o, content);
        task.execute();
    }

    /**
     * Sends the file path to the avatar API, and AvatarSaveTask receives the same path.
     */
    void saveAvatarPath(String filePath) {
        Observable<ApiResponse<Boolean>> o = CardApi.service.updateAvatar(filePath);
        AvatarSaveTask task = new AvatarSaveTask(this, o, filePath);
        task.execute();
    }

    /**
     * Uses only the first entry of the "select_result" list, so at least one image must come back;
     * the loading dialog is shown before the upload starts.
     */
    @Override protected void onActivityResultOk(int requestCode, Intent data) {
        ArrayList<FileImage> images = data.getParcelableArrayListExtra("select_result");
        FileImage removedImage = images.get(0);
        ArrayList<String> originFiles = new ArrayList<>();
        originFiles.add(removedImage.getFilePath());
        showLoadingDialog("正在上传图片");
        MyBatchUploader task =
            new MyBatchUploader(originFiles, 11, new WordsUploadCallback(this));
        task.start();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);
        ButterKnife.bind(this);

        ViewStyler.setButtonColors(btnEditAvatar, getResColor(R.color.color_accent_red), Color.WHITE);

        card = getIntent().getParcelableExtra("Card");
        textSubmit.setOnClickListener(new WordsSubmitListener(this));
        btnEditAvatar.setOnClickListener(new WordsAvatarListener(this));
        editWords.setText(card.getWelcome_words());
        imgAvatar.addOnLayoutChangeListener(new WordsLayoutListener(this));
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
