/*
 * Builds a wedding card cover on a LayerView placed inside frameLayout. Template frames become
 * tappable photo slots, the template's c.png is laid over them, and three text layers show names,
 * date and address from WedInfo. Saving takes a snapshot of the view as a JPEG and uploads it to
 * Qiniu as type 12. When the template has photo frames and no uploaded id exists, the newly picked
 * photo is then uploaded as type 11, and finally the card is created or updated through CardApi.
 * beImgId and userImgId carry the upload results between these asynchronous steps, and each upload
 * uses one Qiniu token from qiniuTokens, fetching one first when the list is empty.
 */
package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.CardApi;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.data.bean.FrameImage;
import com.fenvelin.user.data.bean.QiniuToken;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.event.card.CardListChangedEvent;
import com.fenvelin.user.ui.card.bean.Frame;
import com.fenvelin.user.ui.card.bean.TempleteData;
import com.fenvelin.user.ui.card.bean.TempleteWrap;
import com.fenvelin.user.ui.card.bean.TplDir;
import com.fenvelin.user.ui.card.bean.WedInfo;
import com.fenvelin.user.data.ApiHost;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import fenvelin.app.base.BaseActivity;
import fenvelin.flashcard.BitmapLayer;
import fenvelin.flashcard.FrameLayer;
import fenvelin.flashcard.LayerView;
import fenvelin.flashcard.TextLayer;
import fenvelin.imagekit.FileImage;
import fenvelin.toolkit.AppPreference;
import fenvelin.imagekit.selector.SelectorActivity;
import fenvelin.util.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;

/**
 * Expects a TplDir extra and optionally a Card extra; without a card it builds a new card, with
 * one it edits that card's cover page.
 */
public class FirstPageActivity extends SuperActivity {

    //返回按钮  编辑按钮  下一步按钮
    @Bind(R.id.img_return)
    ImageView imgReturn;
    @Bind(R.id.text_edit)
    TextView textEdit;
    @Bind(R.id.img_save)
    ImageView imgSave;
    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;
    /**
     * 视图层
     */
    LayerView layerView;
    /**
     * 图片图层
     */
    FrameLayer coverLayer;
    /**
     * 标题图层
     */
    TextLayer titleLayer;
    /**
     * 时间图层
     */
    TextLayer dateLayer;
    /**
     * 地址图层
     */
    TextLayer addressLayer;
    /**
     * 婚礼信息
     */
    WedInfo wedInfo = new WedInfo();
    /**
     * Preference-backed wedding info, used when no card is passed and reloaded when the info
     * editor returns.
     */
    CardPreference cardInfo;

    /**
     * Each token serves one upload and is then removed; uploadToQiniu refills the list one token
     * at a time.
     */
    List<QiniuToken> qiniuTokens = new ArrayList<>();//七牛token
    /**
     * Null when opened through start, which passes only TplDir; non-null makes submitCard call
     * updateCard instead of createCard.
     */
    Card card;
    TempleteData templeteData;
    TplDir tplDir;
    /**
     * The card's page whose is_cover is 0, as picked by findCoverPage; its stored page size and
     * first image position place the user photo.
     */
    CardPage cardPage;
    UploadManager uploadManager;
    /**
     * Id of the uploaded snapshot; cleared on every activity result and replaced by each
     * successful type-12 upload in saveCover.
     */
    String beImgId;
    /**
     * Id of the photo in the cover frame, taken from the card's cover page or from the type-11
     * upload; null means a picked photo still has to be uploaded.
     */
    String userImgId;
    /**
     * Last photo returned by SelectorActivity; only uploaded when userImgId is null.
     */
    FileImage selectedImage;

    /**
     * Only the TplDir goes into the bundle, so an activity opened this way has no Card and saves
     * through createCard.
     */
    public static void start(BaseActivity activity, TempleteWrap templeteWrap) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("TplDir", templeteWrap.tplDir);
        activity.launchActivity(FirstPageActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_first_page);
        ButterKnife.bind(this);

        imgReturn.setOnClickListener(v -> {
            finish();
        });
        textEdit.setOnClickListener(v -> {
            launchForResult(EditInfoActivity.class, REQUEST_INFO, null);
        });
        imgSave.setOnClickListener(v -> {
            saveCover();
        });

        Intent intent = getIntent();
        card = intent.getParcelableExtra("Card");
        tplDir = intent.getParcelableExtra("TplDir");

        // Without a template there is nothing to lay out, so the screen closes; the return keeps
        // the rest of onCreate from running.
        if (tplDir == null) {
            finish();
            return;
        }

        // A template that fails to parse also closes the screen.
        try {
            templeteData = tplDir.parseTempleteData();// 模版解析
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }

        // For an existing card, the cover page supplies the previous snapshot id and the first
        // frame image's id; a null or empty image list leaves userImgId null.
        if (card != null) {
            cardPage = findCoverPage();

            beImgId = cardPage.getBe_img_id();

            ArrayList<FrameImage> imgs = cardPage.getEpifList();
            if (imgs != null && !imgs.isEmpty()) {
                userImgId = imgs.get(0).getUser_img_id();
            }
        }

        loadWedInfo();

        frameLayout.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> {
        });
        // buildLayers takes all its sizes from frameLayout's measured dimensions rather than fixed
        // values.
        runWhenReady(this::buildLayers);

    }

    /**
     * 加载婚礼数据
     */
    private void loadWedInfo() {
        // The preference wrapper is created in both branches because onActivityResult reloads it
        // later.
        cardInfo = new CardPreference(AppPreference.getInstance());

        if (card != null) {
            String bride_name = card.getBride_name();
            String groom_name = card.getGroom_name();
            String wedding_addr = card.getWedding_addr();
            // The card's wedding date must be non-null here; only its millisecond value is kept.
            long wedding_date = card.getWedding_date().getTime();
            String wedding_hotel = card.getWedding_hotel();
            String map_x = card.getMapx();
            String map_y = card.getMapy();

            wedInfo.setSirName(groom_name);
            wedInfo.setLadyName(bride_name);
            wedInfo.setWedAddr(wedding_addr);
            wedInfo.setWeddate(wedding_date);
            wedInfo.setMapAddr(wedding_hotel);
            // map_y becomes latitude and map_x longitude; empty strings map to null, and a
            // non-numeric string makes Double.valueOf throw NumberFormatException.
            wedInfo.setLatitude(TextUtils.isEmpty(map_y) ? null : Double.valueOf(map_y));
            wedInfo.setLongitude(TextUtils.isEmpty(map_x) ? null : Double.valueOf(map_x));
        } else {
            wedInfo = cardInfo.getWedInfo();
        }
    }

    /**
     * 把用户图片放进图片图层，并按卡片页保存的位置缩放、居中
     */
    private void showUserImage(File dir) {
        // Nothing happens before buildLayers has created the frame layer.
        if (coverLayer == null) {
            return;
        }
        RectF frameRect = coverLayer.getFrame();
        // The photo file named by userImgId in the image dir is decoded at the frame's pixel size.
        Bitmap bitmap = CardUtil.loadImage(dir.getAbsolutePath() + File.separator + userImgId,
                (int) frameRect.width(), (int) frameRect.height());
        if (bitmap != null) {
            coverLayer.setBitmap(bitmap);
            FrameImage image = cardPage.getEpifList().get(0);
            // Scale converts saved page units into view pixels: with a layerView width of 600 and
            // s_width 1200, scale is 0.5, so an image width of 800 becomes 400 px, and a layer 200
            // px wide gets setScale(2).
            float scale = layerView.getWidth() * 1.0f / cardPage.getS_width();
            float layerWidth = coverLayer.getBounds().width();
            int imageWidth = image.getWidth();
            coverLayer.setScale(imageWidth * scale / layerWidth);
            float centerX = scale * image.centerX();
            // The vertical center uses the height ratio on its own, so the horizontal and vertical
            // mappings can differ.
            float centerY = image.centerY() * layerView.getHeight() / cardPage.getS_height();
            coverLayer.moveCenterTo(centerX, centerY);
            layerView.postInvalidate();
        }
    }

    /**
     * The cover photo is placed from the image dir under its id. When it is not there yet it is
     * downloaded first, the way CardPageActivity fetches a page's photos.
     */
    private void prepareUserImage() {
        // A photo already on disk is shown at once; otherwise the download service is started for
        // this id and an ImageDownloadTask is handed showUserImage(dir) as its callback.
        File dir = CardUtil.getImageDir(context);
        if (new File(dir, userImgId).exists()) {
            showUserImage(dir);
        } else {
            ImageDownloadService.startDownload(context, "cp", dir.getAbsolutePath(), new ArrayList<>(Collections.singletonList(userImgId)));
            showMessage("正在下载图片");
            new ImageDownloadTask(this, () -> showUserImage(dir)).execute(context);
        }
    }

    /**
     * 制作封面
     */
    final void buildLayers() {
        layerView = new LayerView(context);

        // showWidth is 0.61668324 of the value read into width. For example, 1242 gives showWidth
        // 765 and scale 765/1242 ≈ 0.616, the factor applied to every template coordinate and text
        // offset below.
        int width = frameLayout.getHeight();
        int height = frameLayout.getWidth();
        System.out.println("frameLayout-width:" + height + ",height:" + width);

        int showWidth = (int) (width * .61668324f);
        float scale = showWidth / 1242f;

        Resources resources = getResources();
        // The same placeholder bitmap backs every photo slot until a picture is chosen.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_takephoto);

        List<Frame> coverFrameList = templeteData.getCoverFrameList();
        if (coverFrameList != null && !coverFrameList.isEmpty()) {

            // coverLayer is reassigned on each pass, so with several frames the field keeps only
            // the last one; saving, placing and picking photos all act on that one.
            for (Frame bean : coverFrameList) {
                // Template coordinates are scaled into view pixels; with scale 0.5, a frame from
                // (100, 200) to (500, 600) becomes (50, 100) to (250, 300).
                RectF frameRect = new RectF(bean.getSx() * scale, bean.getSy() * scale, bean.getEx() * scale, bean.getEy() * scale);

                // 可选择的图片图层
                coverLayer = new FrameLayer(context, frameRect);
                coverLayer.setBorders(6);
                layerView.addLayer(coverLayer);

                // 显示拍照背景的图片图层
                BitmapLayer photoBitmapLayer = new BitmapLayer(bitmap);
                photoBitmapLayer.setOffset(-80);
                // Tapping the placeholder opens the image selector through bitmapEventListener.
                photoBitmapLayer.setEventListener(bitmapEventListener);
                coverLayer.setImageLayer(photoBitmapLayer);
                layerView.addLayer(photoBitmapLayer);
            }
        }

        // The template's c.png is decoded to showWidth by width, made untouchable so it takes no
        // taps, and scaled to exactly showWidth from the origin. This local variable shadows the
        // field coverLayer, which still refers to the photo frame.
        String fileName = tplDir.dir.getAbsolutePath() + File.separator + "c.png";
        BitmapLayer coverLayer = new BitmapLayer(CardUtil.loadImage(fileName, showWidth, width));
        coverLayer.setTouchable(false);
        coverLayer.setScale(showWidth / coverLayer.getBounds().width(), 0, 0);
        layerView.addLayer(coverLayer);

        // 标题图层(过新郎 & 新娘)
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        int textColor = Color.parseColor(templeteData.getMain_color());
        // When no groom name is set, a placeholder title is shown instead.
        String title = wedInfo.getSirName() == null ? "X先生 & M小姐" :
                wedInfo.getSirName() + " & " + wedInfo.getLadyName();
        titleLayer = new TextLayer(title, textSize, textColor, showWidth);
        // translate moves each text layer so its top lands at a scaled offset: with scale 0.5, the
        // title top sits at y 750, the date at 810 and the address at 855.
        titleLayer.translate(0, 1500 * scale - titleLayer.getBounds().top);
        layerView.addLayer(titleLayer);

        // 时间图层
        float textSize2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int textColor2 = Color.parseColor(templeteData.getMain_color());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        dateLayer = new TextLayer(dateFormat.format(new Date(wedInfo.getWeddate())), textSize2, textColor2, showWidth);
        dateLayer.translate(0, 1620 * scale - dateLayer.getBounds().top);
        layerView.addLayer(dateLayer);

        // 婚礼地址图层
        float textSize3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int textColor3 = Color.parseColor(templeteData.getMain_color());
        String wedAddrStr = wedInfo.getWedAddr() == null ? "婚礼地址" : wedInfo.getWedAddr();
        addressLayer = new TextLayer(wedAddrStr, textSize3, textColor3, showWidth);
        addressLayer.translate(0, 1710 * scale - addressLayer.getBounds().top);
        layerView.addLayer(addressLayer);

        // The layer view is centered in frameLayout at showWidth by width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(showWidth, width, Gravity.CENTER);
        frameLayout.addView(layerView, params);

        // The user photo is placed only once layerView has a non-zero size that differs from its
        // previous one, and only when an existing cover page has an image id, since showUserImage
        // divides by layerView's width and height.
        layerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (layerView.getHeight() > 0 && layerView.getWidth() > 0
                    && (layerView.getHeight() != oldBottom - oldTop || layerView.getWidth() != oldRight - oldLeft)
                    && userImgId != null && cardPage != null) {
                prepareUserImage();
            }
        });
    }

    /**
     * Returns the first page whose is_cover is 0, or null when none matches; getEpList must not be
     * null.
     */
    private CardPage findCoverPage() {
        for (CardPage page : card.getEpList()) {
            if (page.getIs_cover() == 0) {
                return page;
            }
        }
        return null;
    }

    /**
     * 点击拍照背景图层的回调
     */
    BitmapLayer.EventListener bitmapEventListener = layer -> {
        SelectorActivity.startForResult(context, REQUEST_PICTURE_FILE);// 选择图片
    };

    /**
     * Starts the save chain: snapshot, type-12 upload, prepareCoverThenSave, then submitCard; the
     * loading indicator stays until submitCard succeeds or a step fails.
     */
    final void saveCover() {
        showLoading("正在保存");

        boolean needsPhoto;
        // A photo is required exactly when the template defines cover frames; it can come from a
        // fresh pick (selectedImage) or from the card being edited (userImgId).
        List<Frame> coverFrameList = templeteData.getCoverFrameList();
        if (coverFrameList != null && !coverFrameList.isEmpty()) {
            needsPhoto = true;
        } else {
            needsPhoto = false;
        }

        if (needsPhoto && selectedImage == null && userImgId == null) {
            showToast("还没有选择图片");
            hideLoading();
            return;
        }

        File file;
        try {
            file = saveBitmapToFile();// 保存（制作）封面
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            showToast("保存封面失败");
            return;
        }

        // If img_id cannot be read from the response, this is only logged, beImgId stays as it
        // was, and the chain still goes on.
        uploadFile(file, 12, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        beImgId = response.getString("img_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    prepareCoverThenSave(needsPhoto);

                } else {
                    hideLoading();
                    showToast("上传封面认证失败");
                }
            }
        }, null);
    }

    /**
     * 提交认证信息
     */
    final void submitCard() {
        // The frame position comes from the photo layer's bounds in layerView pixels, cut to ints;
        // without a frame layer all four values are 0.
        RectF rectF = coverLayer != null ? coverLayer.getImageLayer().getBounds() : new RectF();
        String templeteId = templeteData.getId();
        String sirName = wedInfo.getSirName();
        String ladyName = wedInfo.getLadyName();
        String weddate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(wedInfo.getWeddate()));
        String wedAddr = wedInfo.getWedAddr();
        Double longitude = wedInfo.getLongitude();
        Double latitude = wedInfo.getLatitude();
        String beImgId = this.beImgId;
        String coverImgId = templeteData.getCover_img_id();
        String userImgId = this.userImgId;
        // 卡片图片的相关位置信息
        int sx = (int) rectF.left;
        int sy = (int) rectF.top;
        int ex = (int) rectF.right;
        int ey = (int) rectF.bottom;
        // layerView's size is sent with the rectangle, giving the pixel space those coordinates
        // are measured in.
        int width = layerView.getWidth();
        int height = layerView.getHeight();

        Observable observable;
        // card decides between creating a new card and updating the existing one by its id; both
        // calls take the same fields.
        if (card == null) {
            observable = CardApi.service.createCard(templeteId, sirName, ladyName, weddate, null, wedAddr, longitude
                    , latitude, beImgId, coverImgId, userImgId, sx, sy, ex, ey, width, height);
        } else {
            observable = CardApi.service.updateCard(card.getId(), templeteId, sirName, ladyName, weddate, null, wedAddr, longitude
                    , latitude, beImgId, coverImgId, userImgId, sx, sy, ex, ey, width, height);
        }
        ApiRequest request = new ApiRequest<>(observable);
        // Only the success path hides the loading indicator; CardListChangedEvent is posted on
        // EventBus before the screen closes.
        request.setListener(res -> {
            hideLoading();
            if (card != null) {
                showToast("修改卡片成功");
            }
            EventBus.getDefault().post(new CardListChangedEvent());
            finish();
        });
        request.execute();
    }

    /**
     * 压缩处理照片
     *
     * @return 文件
     */
    private File saveBitmapToFile() throws Exception {
        // The frame layer is deselected before the snapshot is taken.
        if (coverLayer != null) {
            coverLayer.setSelected(false);
        }
        layerView.setDrawingCacheEnabled(true);
        // The drawing cache is copied before caching is turned off, so the bitmap still holds the
        // pixels afterwards.
        Bitmap bitmap = Bitmap.createBitmap(layerView.getDrawingCache());
        layerView.setDrawingCacheEnabled(false);

        File dir = CardUtil.getImageDir(context);
        // A random UUID name makes each snapshot a new file in the image dir.
        File file = new File(dir, UUID.randomUUID().toString() + ".jpeg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Write failures are rethrown unchecked, and saveCover catches them to show the
            // failure toast; finally recycles the snapshot, which is no longer needed once it is
            // compressed.
            throw new RuntimeException(e);
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 上传文件
     */
    private void uploadFile(final File file, final int img_type, final UpCompletionHandler completionHandler, final UpProgressHandler progressHandler) {
        // img_type is 12 for the snapshot and 11 for the picked photo; the value travels as the
        // x:img_type custom upload parameter.
        uploadToQiniu(file.getAbsolutePath(), img_type, completionHandler, progressHandler);
    }

    private void uploadToQiniu(String filePath, int imageType, final UpCompletionHandler completionHandler, final UpProgressHandler progressHandler) {
        // With no spare token, one is fetched via getQiniuToken(1) and the method calls itself
        // again, now taking the else branch; two uploads in a row therefore fetch two tokens.
        if (qiniuTokens.isEmpty()) {
            ApiLoader<QiniuToken> tokenApiLoader = new ApiLoader<>(CardApi.service.getQiniuToken(1));
            tokenApiLoader.setListener((ApiLoader.LoaderListener<QiniuToken>) token -> {
                qiniuTokens.add(token);
                uploadToQiniu(filePath, imageType, completionHandler, progressHandler);
            });
            tokenApiLoader.load();
        } else {
            // Each token is removed when used, and its key becomes the object key of this upload.
            QiniuToken qt = qiniuTokens.remove(0);

            Map<String, String> params = new HashMap<>();
            params.put("x:img_type", String.valueOf(imageType));
            UploadOptions options = new UploadOptions(params, null, false, progressHandler, null);
            getUploadManager().put(filePath, qt.getKey(),
                    qt.getToken(), completionHandler,
                    options);
        }
    }

    /**
     * Created once and reused: 256 KB chunks, a putThreshhold of 512 KB, and the region taken from
     * ApiHost.qiniuZone().
     */
    private UploadManager getUploadManager() {
        if (uploadManager != null) {
            return uploadManager;
        }
        Configuration config = new Configuration.Builder().
                chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(ApiHost.qiniuZone())
                .build();
        uploadManager = new UploadManager(config);
        return uploadManager;
    }

    private void prepareCoverThenSave(boolean hasPhoto) {
        // The photo is uploaded only when the template needs one and no id exists yet;
        // selectedImage is non-null here because saveCover stops when both are missing.
        if (hasPhoto && userImgId == null) {
            uploadToQiniu(selectedImage.getFilePath(), 11, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        try {
                            userImgId = response.getString("img_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        submitCard();
                    } else {
                        hideLoading();
                        showToast("上传图片失败");
                    }
                }
            }, null);
        } else {
            submitCard();
        }
    }

    /**
     * Request codes: 989 for the permission result, 10 for info editing, 11 for picking a picture.
     */
    static final int ABSTRACT_REQUEST = 989;
    static final int REQUEST_INFO = 10;
    static final int REQUEST_PICTURE_FILE = 11;

    @Override
    protected void onActivityResult(int requestCode, Intent data) {
        // Any returned result clears beImgId, so the previous snapshot id is not kept.
        beImgId = null;// 背景图片的id

        if (requestCode == REQUEST_PICTURE_FILE) {
            try {
                // Clearing userImgId makes prepareCoverThenSave upload the newly picked image.
                userImgId = null;// 用户选择图片的id
                ArrayList<FileImage> fileImages = data.getParcelableArrayListExtra("select_result");
                selectedImage = fileImages.get(0);// 选择的图片信息
                File root = CardUtil.getImageDir(context);
                // The pick is copied into the image dir under a UUID name and overwritten with a
                // version decoded at layerView's size; any failure in this block is only logged.
                File newFile = FileUtil.copyFile(selectedImage.getFilePath(), root, UUID.randomUUID().toString());
                FileUtil.saveBitmap(CardUtil.loadImage(newFile.getAbsolutePath(), layerView.getWidth(), layerView.getHeight()), newFile);

                // The placeholder or previous photo bitmap is recycled before the new one replaces
                // it in the frame.
                Bitmap bitmap = coverLayer.getImageLayer().getBitmap();
                if (bitmap != null) {
                    bitmap.recycle();
                }

                RectF rectF = coverLayer.getFrame();
                bitmap = CardUtil.loadImage(newFile.getAbsolutePath(), (int) rectF.width(), (int) rectF.height());
                coverLayer.setBitmap(bitmap);

                layerView.selectLayer(coverLayer);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == REQUEST_INFO) {
            // The preference is reloaded for current stored values, which replace the card's
            // values, and the three text layers are rewritten.
            cardInfo.reload();

            wedInfo = cardInfo.getWedInfo();

            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            dateLayer.setText(format.format(new Date(wedInfo.getWeddate())));
            titleLayer.setText(wedInfo.getSirName() + " & " + wedInfo.getLadyName());
            addressLayer.setText(wedInfo.getWedAddr());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the image selector once request 989 is granted; a denial or empty result does
        // nothing.
        if (requestCode == ABSTRACT_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SelectorActivity.startForResult(context, REQUEST_PICTURE_FILE);
            }
        }
    }

    /**
     * 友盟统计Start
     */
    @Override
    public void onPause() {
        // Page tracking ends before the superclass pause and starts before the superclass resume,
        // paired by getPageName().
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
