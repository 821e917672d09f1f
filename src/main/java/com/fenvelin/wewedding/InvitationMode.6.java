package com.fenvelin.wewedding;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.BaiduMtj;
import com.fenvelin.publics.GlideEngine;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.ImageLoaderUtils;
import com.fenvelin.publics.MusicButton;
import com.fenvelin.publics.PopupWindows;
import com.fenvelin.user.R;
import com.fenvelin.util.SharePreFerencesInter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationMode extends AppCompatActivity implements View.OnClickListener {
    /**
     * Key under which SaveShareTempData stores the temp data. closeActivity reopens this screen
     * with joinType 1.
     */
    private int joinType = 0;
    boolean isBuildUser = false;//是否编辑过
    private ListView lv;
    private MusicButton mBtn;
    private String musicUrl;
    private boolean isMpauseMusic = false;
    private int isPre;
    private boolean isShowIamgelistHead = false;
    private boolean isScean = false;
    private Handler mHander = new Handler();
    private View viewDd;
    private Runnable mCounter;
    private static MediaPlayer mediaPlayer;
    ItemTouchHelper mItemHelper;
    List<UploadImageModel> listImages = null;
    Map<Integer, UploadImageModel> mapUpload = new HashMap<>();
    /**
     * Image id chosen through an add button, which the picker callback reads. It stays -1 until
     * one is clicked.
     */
    int listImageNumCheck = -1;
    /**
     * Index of the highlighted thumbnail. -1 means none.
     */
    private int listImageNumItemPosstion = -1;
    boolean isBuild;
    String tongjiMouilId;
    String tongjiCardId;
    int localImagenumber = 0;
    ImageListAdapter imageListAdapter;
    LongImageAdapter longImageAdapter;
    MyInviModel myInviModel;

    private long lastClickTime;//上一次点击时间
    private int lastClickPosition;//上次点击位置

    /**
     * The player is static, so it is shared by every instance of this screen. It is released and
     * nulled here so onResume knows to build a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, " invitation_edit");
        mBtn.stopMusic();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // 释放MediaPlayer的资源
            mediaPlayer.release();
            mediaPlayer = null;
            System.gc();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only when no player exists, a music url is known and the user has not
        // paused the music.
        if (mediaPlayer == null) {
            if (musicUrl != null) {
                if (!isMpauseMusic)
                    playUrl(musicUrl);
            }
        }
        StatService.onPageStart(this, " invitation_edit");
    }


    /**
     * Any touch cancels the pending mCounter task and hides viewDd. Nulling mCounter makes later
     * touches skip this block.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCounter != null) {
            mHander.removeCallbacks(mCounter);
            mCounter = null;
            viewDd.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the current invitation data and the edited images, both as JSON, under joinType.
     * Closing the screen without saving clears them through cleanInvitation.
     */
    public void SaveShareTempData() {
        String minfo = OkHttpManager.mGson.toJson(getUpdateData(null, null));
        String fs = OkHttpManager.mGson.toJson(mapUpload);
        Log.d("TAG", "SaveShareTempData: content : " + minfo);
        Log.d("TAG", "SaveShareTempData: imagelist : " + fs);
        SharePreFerencesInter.InsertInvitationMode(this, joinType, minfo, fs);

    }


    public interface OnCallBackDialog {
        void callBack(boolean isSuccess);
    }


    /**
     * Copies one edited page element into myInviModel. Element types not listed here are ignored.
     */
    final void updateNotice(InvitationModel.PagesDTO.ElementsDTO elementsDTO) {
        Log.d("gettypes", elementsDTO.getType() + "  " + elementsDTO.getValue());
        switch (elementsDTO.getType()) {
            case "timePicker":
                // The picked time gets ":00" appended as a seconds field.
                myInviModel.setWeddingDate(elementsDTO.getValue() + ":00");
                break;
            case "address":
                myInviModel.setAddress(elementsDTO.getValue());
                break;
            case "bridegroom":
                myInviModel.setGroomName(elementsDTO.getValue());
                break;
            case "bride":
                myInviModel.setBrideName(elementsDTO.getValue());
                break;
        }

    }

    /**
     * Back is consumed here so closeActivity can ask whether to save before leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The save prompt appears only when the screen is in build mode and the user has edited
     * something.
     */
    private void closeActivity() {
        if (isBuild && isBuildUser) {
            PopupWindows.showPopupWindowSave(this, getWindow().getDecorView(), new PopupWindows.OnCallBackPopupWindow() {
                @Override
                public void callBack(boolean isSuccess, String str) {
                    if (isSuccess) {// 保存
                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_savepopup_save", "invitation_savepopup_save_save", tongjiMouilId, tongjiCardId, localImagenumber);
                        PopupWindows.showPopupWindowImagePro(InvitationMode.this, null);
                        // Order matters. The list is refreshed, then scrolled to the top after 300
                        // ms, and SaveModelImage runs after 1000 ms once that has happened.
                        isScean = true;
                        longImageAdapter.notifyDataSetChanged();
                        mHander.postDelayed(() -> {
                            lv.setSelectionFromTop(0, 0);
                        }, 300);
                        mHander.postDelayed(() -> SaveModelImage(), 1000);
                    } else { //关闭
                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_savepopup_save", "invitation_savepopup_save_close", tongjiMouilId, tongjiCardId, localImagenumber);
                        // Result code 111 tells the caller the screen was closed. The stored temp
                        // data is cleared too.
                        InvitationMode.this.setResult(111);
                        finish();
                        SharePreFerencesInter.cleanInvitation(InvitationMode.this);
                    }


                }
            });
        } else {

            // When isPre is 2, the screen reopens in build mode with joinType 1 and passes
            // myInviModel through GolbalValue instead of an extra.
            if (isPre == 2)// 再次生成跳回生成页
            {
                SharePreFerencesInter.cleanInvitation(InvitationMode.this);
                GolbalValue.setMyInviModel(myInviModel);
                startActivity(new Intent(InvitationMode.this, InvitationMode.class).putExtra("isBuild", true).putExtra("joinType", 1));
                finish();
            } else {

                SharePreFerencesInter.cleanInvitation(InvitationMode.this);
                InvitationMode.this.setResult(111);
                finish();
            }

        }
    }


    /**
     * Thumbnail strip. Position 0 is an optional header with a batch add button, and each
     * following row shows one image from listStr.
     */
    class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
        private LayoutInflater inflater;
        private List<UploadImageModel> listStr;
        private Activity activitys;

        public ImageListAdapter(Activity context, List<UploadImageModel> strList) {
            inflater = LayoutInflater.from(context);
            listStr = strList;
            activitys = context;
        }

        /**
         * Every row, the header included, uses the same layout. The header is set up differently
         * in onBindViewHolder.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.invitation_pop_imagenum_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position == 0) {
                // With the header hidden, the row is also shrunk to 0 by 0 so it takes no space in
                // the list. Because the holder is reused, the visible branch below has to set
                // VISIBLE again.
                if (!isShowIamgelistHead) {
                    ViewGroup.LayoutParams lp = holder.relativeLayout.getLayoutParams();
                    holder.relativeLayout.setVisibility(View.GONE);
                    lp.width = 0;
                    lp.height = 0;
                    holder.relativeLayout.setLayoutParams(lp);
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.setIsRecyclable(true);
                    holder.tvNum.setText("");
                    holder.relabg.setBackgroundColor(getColor(R.color.white));
                    holder.linearAdd.setVisibility(View.VISIBLE);
                    holder.imAdd.setVisibility(View.GONE);
                    holder.tvNum.setBackgroundColor(R.color.transparent);
                    holder.tvNum.setVisibility(View.GONE);

                    holder.imImg.setImageResource(R.mipmap.invitaton_mode_addmore_ico);
                    holder.cardView.setCardBackgroundColor(getColor(R.color.transparent));
                    holder.imImg.setOnClickListener(v1 -> {
                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit_managepic", "invitation_edit_managepic_addbatch", tongjiMouilId, tongjiCardId, 0);
                        BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_batch");
                        // Upper limit for the picker is the list size minus localImagenumber, e.g.
                        // 12 images with localImagenumber 5 allows at most 7 picks.
                        int timeNumber = listImages.size() - localImagenumber;
                        perDialogShow(new OnCallBackDialog() {
                            @Override
                            public void callBack(boolean isSuccess) {
                                if (isSuccess) {
                                    PictureSelector.create(InvitationMode.this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                                            .setMaxSelectNum(timeNumber)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(4)
                                            .isEmptyResultReturn(true)
                                            .isDisplayCamera(false)
                                            .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                                            .setSelectionMode(timeNumber == 1 ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    Log.d("setSelectionMode", "onResult: " + result.toString());
                                                    // 依次填入尚未替换的可替换图片
                                                    for (int i = 0; i < listImages.size(); i++) {
                                                        if (result.size() > 0) {
                                                            // Slots are filled in list order. Only images with
                                                            // no local file and an imgUrl without "invi_" are
                                                            // taken, and each one consumes the first remaining
                                                            // result. Picks beyond the free slots are dropped.
                                                            if (listImages.get(i).getLocalPath() == null && !listImages.get(i).getImgUrl().contains("invi_")) {
                                                                listImages.get(i).setLocalPath(result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath());
                                                                // The matrix is cleared so a value stored for the
                                                                // previous picture is not carried over to the new
                                                                // file.
                                                                listImages.get(i).setMatrix(null);
                                                                result.remove(0);
                                                            }
                                                        }
                                                    }
                                                    // mapUpload is keyed by imageId and rebuilt from the
                                                    // whole list, so an edited image overwrites its
                                                    // earlier entry and no key appears twice.
                                                    listImages.forEach(e -> mapUpload.put(e.getImageId(), e));
                                                    showTitleNumber();
                                                    if (longImageAdapter != null) {
                                                        longImageAdapter.notifyDataSetChanged();
                                                    }
                                                    if (imageListAdapter != null) {
                                                        imageListAdapter.notifyDataSetChanged();
                                                    }
                                                    isBuildUser = true;
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            }
                        });
                    });
                }
            } else {
                // Row 0 is the header, so adapter position p shows listStr[p - 1], and the badge
                // shows p.
                int finalPost = position - 1;
                holder.setIsRecyclable(true);
                holder.tvNum.setText("" + (finalPost + 1));
                holder.imAdd.setVisibility(View.GONE);
                if (listStr.get(finalPost).getLocalPath() != null) {
                    Glide.with(activitys).load(new File(listStr.get(finalPost).getLocalPath())).into(holder.imImg);
                    holder.tvNum.setBackgroundResource(R.drawable.shape_invitaiton_imagenum_bg);
                } else if (listStr.get(finalPost).getImgUrl() != null) {
                    Glide.with(activitys).load(listStr.get(finalPost).getImgUrl()).into(holder.imImg);
                    // Images whose url contains "invi_" are fixed, so they get no add button and
                    // keep the numbered badge. Other remote images show the add button so they can
                    // be replaced.
                    if (!listStr.get(finalPost).getImgUrl().contains("invi_")) {
                        holder.imAdd.setVisibility(View.VISIBLE);
                        holder.tvNum.setBackgroundResource(R.color.transparent);
                    } else
                        holder.tvNum.setBackgroundResource(R.drawable.shape_invitaiton_imagenum_bg);
                } else {
                    holder.imImg.setImageResource(R.mipmap.invitation_mode_imgnum_itembg);
                }

                // listImageNumItemPosstion is a list index (position minus one). Its initial -1
                // leaves every card unhighlighted.
                if (listImageNumItemPosstion == finalPost) {
                    holder.cardView.setCardBackgroundColor(getColor(R.color.color_DEA));
                } else {
                    holder.cardView.setCardBackgroundColor(android.R.color.transparent);
                }
                holder.imImg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Long press starts a drag through mItemHelper. Returning false leaves the
                        // long press unconsumed.
                        mItemHelper.startDrag(holder);
                        return false;
                    }
                });
                holder.imImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long clickTime = System.currentTimeMillis();
                        // 同一位置500ms内再次点击视为双击，直接替换图片
                        if (lastClickPosition == position && (clickTime - lastClickTime) < 500) {
                            PictureSelector.create(InvitationMode.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                                    .setMaxSelectNum(1)
                                    .setMinSelectNum(1)
                                    .setImageSpanCount(4)
                                    .isEmptyResultReturn(true)
                                    .isDisplayCamera(false)
                                    .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // An empty result leaves the image unchanged, since
                                            // isEmptyResultReturn lets the picker return with
                                            // nothing chosen.
                                            if (result.isEmpty()) {
                                                return;
                                            }
                                            LocalMedia media = result.get(0);
                                            listImages.get(finalPost).setLocalPath(media.isCompressed() ? media.getCompressPath() : media.getRealPath());
                                            listImages.get(finalPost).setMatrix(null);
                                            showTitleNumber();
                                            listImages.forEach(e -> {
                                                mapUpload.put(e.getImageId(), e);
                                            });
                                            if (longImageAdapter != null) {
                                                longImageAdapter.notifyDataSetChanged();
                                            }
                                            if (imageListAdapter != null) {
                                                imageListAdapter.notifyDataSetChanged();
                                            }
                                            isBuildUser = true;
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        } else {
                            UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit_managepic", "invitation_edit_managepic_pic", tongjiMouilId, tongjiCardId, 0);
                            BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_thumbnail");

                            listImageNumItemPosstion = finalPost;
                            // pageNum is 1-based while ListView rows are 0-based, e.g. pageNum 3
                            // selects row 2. A pageNum of 0 or less is clamped to row 0.
                            int pageNumber = listImages.get(listImageNumItemPosstion).getPageNum() - 1;
                            pageNumber = pageNumber >= 0 ? pageNumber : 0;
                            lv.setSelection(pageNumber);
                            // Rebinds every row so the highlight moves to the newly selected
                            // thumbnail.
                            notifyDataSetChanged();
                        }

                        lastClickPosition = position;
                        lastClickTime = clickTime;
                    }
                });
                holder.imAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit_managepic", "invitation_edit_managepic_addsingle", tongjiMouilId, tongjiCardId, 0);
                        // Kept in a field because the picker result arrives later, after this bind
                        // may have been reused for another row.
                        listImageNumCheck = listImages.get(finalPost).getImageId();

                        perDialogShow(new OnCallBackDialog() {
                            @Override
                            public void callBack(boolean isSuccess) {
                                if (isSuccess) {
                                    PictureSelector.create(InvitationMode.this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                                            .setMaxSelectNum(1)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(4)
                                            .isEmptyResultReturn(true)
                                            .isDisplayCamera(false)
                                            .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    if (result.isEmpty()) {
                                                        return;
                                                    }
                                                    LocalMedia media = result.get(0);
                                                    // Turns the stored image id back into a list index
                                                    // by subtracting 1000, e.g. id 1003 points at
                                                    // listImages[3]. This holds only while ids equal
                                                    // 1000 plus their position.
                                                    listImages.get(listImageNumCheck - 1000).setLocalPath(media.isCompressed() ? media.getCompressPath() : media.getPath());
                                                    listImages.get(listImageNumCheck - 1000).setMatrix(null);
                                                    showTitleNumber();
                                                    listImages.forEach(e -> {
                                                        mapUpload.put(e.getImageId(), e);
                                                    });
                                                    if (longImageAdapter != null) {
                                                        longImageAdapter.notifyDataSetChanged();
                                                    }
                                                    if (imageListAdapter != null) {
                                                        imageListAdapter.notifyDataSetChanged();
                                                    }
                                                    isBuildUser = true;
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            }
                        });
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // One extra row for the header at position 0.
            return listStr.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            // Only the header gets its own view type. All other rows use the default.
            if (position == 0) {
                return ITEM_HEADER;
            }
            return super.getItemViewType(position);
        }

        private static final int ITEM_HEADER = 10001;

        /**
         * relativeLayout holds the row's root view, which is the view the header hides and
         * resizes.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imImg;
            ImageView imAdd;
            TextView tvNum;
            CardView cardView;
            View relativeLayout;
            RelativeLayout relabg;
            LinearLayout linearAdd;

            public ViewHolder(View view) {
                super(view);
                relativeLayout = view;
                linearAdd = view.findViewById(R.id.linear_inviatation_addall);
                imImg = view.findViewById(R.id.im_invitation_mode_imagenum_item);
                tvNum = view.findViewById(R.id.tv_invitation_mode_imagenum_item);
                cardView = view.findViewById(R.id.cardview_invitaiton_mode_imagebg_item);
                imAdd = view.findViewById(R.id.im_invitation_mode_imagenum_item_add);
                relabg = view.findViewById(R.id.rela_invitation_mode_imgnum_bg);
            }
        }
    }


}
