package com.fenvelin.wewedding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MouldModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.publics.GlideEngine;
import com.fenvelin.publics.ImageLoaderUtils;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.user.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvitationMode extends AppCompatActivity implements View.OnClickListener {


    /**
     * Result of the dialog shown before opening the gallery; true means the user agreed.
     */
    public interface OnCallBackDialog {
        public void callBack(boolean isagree);
    }


    InvitationModel invitationModel;
    MyInviModel myInviModel;


    //构建模式


    boolean isBuild;

    /**
     * Lists the moulds and marks the one currently in use.
     */
    class SwithModeAdapter extends BaseAdapter {

        public SwithModeAdapter(List<MouldModel> liststr, InvitationMode invitationModes) {
            this.invitationModes = invitationModes;
            this.liststr = liststr;
        }

        InvitationMode invitationModes;
        List<MouldModel> liststr;

        @Override
        public int getCount() {
            return liststr.size();
        }

        @Override
        public Object getItem(int i) {
            return liststr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(invitationModes).inflate(R.layout.invitation_pop_mode_item, null);
            }
            RelativeLayout rellayout = (RelativeLayout) view.findViewById(R.id.rela_invitation_mode_itemswi);
            ImageView imsel = (ImageView) view.findViewById(R.id.im_invitation_mode_itemswi);
            ImageView imnosel = (ImageView) view.findViewById(R.id.im_invitation_mode_itemswis);
            String tempsel = "0";
            // joinType 0 marks the mould from mouldModel as selected; any other value uses the
            // mould id saved in myInviModel.
            if (joinType == 0) {
                tempsel = mouldModel.getId();
            } else {
                tempsel = myInviModel.getMouldId();
            }
            // The selected mould shows its image inside rellayout and hides imnosel; every other
            // mould shows only imnosel. getId() must not be null.
            if (liststr.get(i).getId().equals(tempsel)) {
                imnosel.setVisibility(View.GONE);
                rellayout.setVisibility(View.VISIBLE);
                Glide.with(view).load(liststr.get(i).getPageAddress()).into(imsel);
            } else {
                imnosel.setVisibility(View.VISIBLE);
                rellayout.setVisibility(View.GONE);
                Glide.with(view).load(liststr.get(i).getPageAddress()).into(imnosel);
            }
            return view;
        }
    }

    //mouldModel
    private MouldModel mouldModel;

    private int joinType = 0;


    /**
     * Shows each page of the invitation, followed by one cover row. In build mode that row also
     * allows picking a new cover image and switching the guest rows.
     */
    class LongImageAdapter extends BaseAdapter {

        Context mContext;

        private InvitationModel invitationModels;
        //存放的有所的元素
        List<InvitationModel.PagesDTO> listStr;

        LayoutInflater layoutInflater;

        //是否是构建者模式
        boolean isBuilds;

        int maxWidth;
        int heightvos;

        public LongImageAdapter(InvitationMode mContext, InvitationModel invitationModels, boolean isBuilds) {
            this.invitationModels = invitationModels;
            this.listStr = invitationModels.getPages();
            this.layoutInflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
            this.mAcity = mContext;
            //设置这个模式
            this.isBuilds = isBuilds;

            maxWidth = this.invitationModels.getWidth();
            heightvos = SceeanUtil.gSc(this.mContext, this.invitationModels.getHeight(), maxWidth);

        }

        @Override
        public int getCount() {
            // One row more than there are pages: the last position is the cover/tail row that
            // getView builds itself, not a page.
            return listStr.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return listStr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        Activity mAcity;


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Page rows come from getItemView. The cover row is inflated anew on every call, so
            // its listeners and state are set up again each time it scrolls back in.
            if (position < listStr.size()) {
                return getItemView(mContext, listStr.get(position));
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.invitation_mode_cover, null, false);

                ImageView imImgtemp = (ImageView) view.findViewById(R.id.img_invitation_mode_cover_headss);

                LinearLayout linemore = (LinearLayout) view.findViewById(R.id.linear_invatation_mode_cover_addmore);
                LinearLayout lineadd = (LinearLayout) view.findViewById(R.id.linear_invatation_mode_cover_addmod);

                //底部tip
                TextView bottomTipView = (TextView) view.findViewById(R.id.tv_invitation_mode_bottom_tip);
                //提示
                ImageView imDel = (ImageView) view.findViewById(R.id.im_invitation_mode_del_tip);

                //初始化操作
                Button button = view.findViewById(R.id.btn_invitation_mode_delmode);

                imImgtemp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery opens only in build mode, and only after the dialog callback
                        // returns true.
                        if (!isBuilds) return;
                        perDialogShow(new OnCallBackDialog() {
                            @Override
                            public void callBack(boolean isagree) {
                                if (isagree) {
                                    PictureSelector.create(mAcity)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                                            .setMaxSelectNum(1)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(4)
                                            .isEmptyResultReturn(true)
                                            .isDisplayCamera(false)
                                            .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                                            .setCropEngine(new ImageLoaderUtils.ImageFileCropEngine())
                                            .setEditMediaInterceptListener(new ImageLoaderUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(getApplicationContext()), ImageLoaderUtils.buildOptions(1, 1, getApplicationContext())))
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    // With single selection this holds at most one item.
                                                    // It may be empty, and then the image stays as it
                                                    // was.
                                                    for (LocalMedia media : result) {
                                                        Log.i("TAG", "是否压缩:" + media.isCompressed());
                                                        Log.i("TAG", "压缩地址:" + media.getCompressPath());
                                                        Log.i("TAG", "是否裁剪:" + media.isCut());
                                                        Log.i("TAG", "裁剪地址:" + media.getCutPath());
                                                        Log.i("TAG", "原图地址:" + media.getPath());


                                                        //设置当前值
                                                        imageUrl = media.getCompressPath();
                                                        Glide.with(mContext).load(imageUrl).into(imImgtemp);


                                                    }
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
                // First build of the cover row: use the value of an "imgUpload" element on the
                // first page, else the cover image. This needs getPages() to hold at least one
                // page. If several "imgUpload" elements exist, they all load into the same view
                // and the last one is what is shown.
                if (imageUrl == null) {
                    // A lambda cannot assign a local variable, so a mutable holder records whether
                    // an "imgUpload" element was found.
                    AtomicBoolean ab = new AtomicBoolean(false);
                    invitationModel.getPages().get(0).getElements().forEach(pagesDTO -> {
                        if ("imgUpload".equals(pagesDTO.getType())) {
                            ab.set(true);
                            String value = pagesDTO.getValue();
                            Glide.with(mAcity).load(value).into(imImgtemp);
                        }
                    });
                    // imageUrl is only filled on the fallback path. When an "imgUpload" element
                    // exists, the lookup runs again on each rebuild.
                    if (!ab.get()) {
                        Glide.with(mAcity).load(invitationModel.getCoverImg()).into(imImgtemp);
                        imageUrl = invitationModel.getCoverImg();
                    }

                } else {
                    Glide.with(mAcity).load(imageUrl).into(imImgtemp);
                }
                //当前是否为创建模式
                if (isBuild) {
                    bottomTipView.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    //当前为构建模式
                    if (myInviModel.isGuest()) {
                        linemore.setVisibility(View.VISIBLE);
                        lineadd.setVisibility(View.GONE);
                    } else {
                        linemore.setVisibility(View.GONE);
                        lineadd.setVisibility(View.VISIBLE);
                    }

                    // The delete tip shows once per install. The flag is written before the tip is
                    // hidden, so leaving the screen early still counts as shown.
                    SharedPreferences sp = getSharedPreferences("myInvitation", Context.MODE_PRIVATE);
                    if (sp.getString("isShowInviModeDelTip", "0").equals("0")) {
                        imDel.setVisibility(View.VISIBLE);

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("isShowInviModeDelTip", "1");
                        editor.commit();

                        // hide the delete tip again after 4 seconds
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(4000);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                // The sleep runs off the UI thread; the view change is posted back
                                // through mHander because views may only be touched on the thread
                                // that owns them.
                                mHander.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imDel.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }.start();
                    }

                } else {
                    //当前为主程序
                    if (myInviModel != null) {
                        if (myInviModel.isGuest()) {
                            linemore.setVisibility(View.VISIBLE);
                            lineadd.setVisibility(View.GONE);
                        } else {
                            // Outside build mode a non-guest sees neither row, and the delete
                            // button stays hidden.
                            linemore.setVisibility(View.GONE);
                            lineadd.setVisibility(View.GONE);
                        }
                        button.setVisibility(View.GONE);

                    }
                }
                // The delete button and the add row toggle the guest flag in opposite directions
                // and swap which row is visible to match.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myInviModel.setGuest(false);
                        linemore.setVisibility(View.GONE);
                        lineadd.setVisibility(View.VISIBLE);

                        imDel.setVisibility(View.GONE);

                    }
                });

                lineadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myInviModel.setGuest(true);
                        linemore.setVisibility(View.VISIBLE);
                        lineadd.setVisibility(View.GONE);
                    }
                });


            }
            return view;
        }

        com.fenvelin.datepicker.CustomDatePicker mTimerPicker;

        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as usual. A failed load neither
                // counts down numberTemp nor closes the loading dialog.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Each finished image counts down numberTemp and asks for the dialog to close.
                // Returning false lets Glide still put the image into the target.
                numberTemp--;
                closeLoadingDialog();
                return false;
            }


        };


    }


    /**
     * Created on the thread that builds the activity, so posted runnables run on that thread's
     * looper.
     */
    private Handler mHander = new Handler();

    /**
     * Cover image shown in the cover row. It is null until the first lookup or pick.
     */
    String imageUrl = null;

    int numberTemp;


}
