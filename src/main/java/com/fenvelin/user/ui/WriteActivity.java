/*
 * Screen for writing a post made of text plus selected images, sent as a multipart form with an
 * optional one-shot location. onCreate binds the views and reads the type from the intent. It then
 * posts tasks that open the image picker (only for type_show) and start an AMap location fix.
 * Picker results come back through onActivityResult into MyAdapter, which holds the image list and
 * draws a trailing add tile, and resetRecycleViewHeight sizes the grid so every row shows. submit
 * checks login, account state, text and images before doPostRequest uploads asynchronously and
 * moves every outcome back to the UI thread.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.fenvelin.user.App;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.common.Runner;
import com.fenvelin.user.data.ApiHost;
import com.fenvelin.user.data.AppNetWorkInter;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Diary;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.recevier.DiaryEventCreateRecevier;
import com.fenvelin.user.widget.HolderView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.selector.SelectorActivity;
import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RectDrawable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import retrofit.converter.ConversionException;
import retrofit.mime.TypedString;

/**
 * 经验分享 - 写文章
 */
public class WriteActivity extends BaseActivity{
    /**
     * The type value is sent unchanged as the "type" form field and carried in the "type" intent
     * extra by open().
     */
    public static final int type_show    = 0;
    public static final int type_ask     = 1;

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    public static final int req_select_imgs = 999;

    @Bind(R.id.img_back) ImageView          imgBack;
    @Bind(R.id.text_title)  TextView        textTitle;   //标题
    @Bind(R.id.text_submit)  TextView       textSubmit;  //提交
    @Bind(R.id.layout_title) FrameLayout    layoutTitle;

    @Bind(R.id.editText)    EditText        editText;    //内容输入框
    @Bind(R.id.recyclerview)RecyclerView    recyclerview;
    @Bind(R.id.text_location)TextView       textLocation;

    int type       = type_show;         //默认是经验秀
    /**
     * Holds the selected images, which giveupPrompt, submit, doPostRequest and openSelectImgs all
     * read.
     */
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        ButterKnife.bind(this);
        new TitleViewHolder(layoutTitle);

        // Four columns, which matches the 0.25 width factor used in MyAdapter and
        // resetRecycleViewHeight.
        GridLayoutManager layoutManager = new GridLayoutManager(self,4,GridLayoutManager.VERTICAL,false);

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter( adapter = new MyAdapter());

        // Must follow ButterKnife.bind, since setType writes to textTitle and editText.
        setType( getIntent().getIntExtra("type", type_show) );

        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giveupPrompt();
            }
        });

        filteInput();

        RectDrawable drawable = new RectDrawable();
        drawable.setFillColor(0xffffffff);
        drawable.setStrokeBottom(1, 0xffdddddd);
        drawable.setStrokeTop(1, 0xffdddddd);
        textLocation.setBackgroundDrawable(drawable);

        // The grid's width is 0 until its first layout, so the height is computed on the first
        // layout change. The listener removes itself so this runs once; later resizes come from
        // onActivityResult.
        recyclerview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                recyclerview.removeOnLayoutChangeListener(this);
                resetRecycleViewHeight();
            }
        });

        // Posting defers the picker until after onCreate has returned.
        if( type == type_show){
            post(new Runnable() {
                @Override
                public void run() {
                    openSelectImgs();
                }
            });
        }

        //获取位置信息
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // Runs after onCreate. The location label starts hidden and stays hidden until a fix
        // succeeds.
        post(new Runnable() {
            @Override
            public void run() {
                setLocation(null);
                startLocation();
            }
        });

    }
    /**
     * Last successful fix, or null. doPostRequest adds the lat, lon and address fields only when
     * this is non-null.
     */
    AMapLocation location;
    /**
     * Registers the listener and then configures a single high-accuracy fix that includes address
     * data.
     */
    private void startLocation(){
        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null result or a nonzero error code leaves location as it was, so the post is
                // sent without location fields.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        setLocation(amapLocation);
                    } else {
                        //定位失败
                        Log.e("AmapError","location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //不强制刷新WIFI
        mLocationOption.setWifiActiveScan(false);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
    /**
     * A null fix hides the label with INVISIBLE, which keeps its space in the layout.
     */
    private void setLocation(AMapLocation amapLocation){
        this.location = amapLocation;
        if( location == null){
            textLocation.setVisibility(View.INVISIBLE);
        }else{
            textLocation.setVisibility(View.VISIBLE);
            String province = amapLocation.getProvince();
            String city = amapLocation.getCity();
            String district = amapLocation.getDistrict();
            // Strips every 省 from the province, so 广东省 becomes 广东. When city is null, the stripped
            // province stands in for it.
            province = province.replaceAll("省", "");
            if( city == null){
                city = province;
            }else{
                city = city.replaceAll("市", "");
            }
            // With city 杭州市 and district 西湖区, the label shows 杭州西湖区.
            String loc = (city == null?"":city) + (district==null?"":district);
            textLocation.setText(loc);
        }
    }

    /**
     * Closes at once when both the text and the image list are empty. Otherwise it asks first, and
     * the listener given to confirm logs an analytics event, dismisses the dialog and finishes.
     */
    private void giveupPrompt(){
        String content = editText.getText().toString();
        if( content.isEmpty() && adapter.getImgs().isEmpty() ){
            finish();
        }else{
            confirm("别轻易放弃哟", "放弃", "继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    MobclickAgent.onEvent(self, "ExperiencePublishTipCancel");
                    dialogInterface.dismiss();
                    finish();
                }
            });
        }
    }
    /**
     * A value other than the two constants is stored but leaves the title and hint unchanged.
     */
    public void setType( int type ){
        this.type = type;
        switch (type){
            case type_show:
                textTitle.setText(R.string.write_story_show);
                editText.setHint(R.string.hint_write_show);
                break;
            case type_ask:
                textTitle.setText(R.string.write_story_ask);
                editText.setHint(R.string.hint_write_ask);
                break;
        }
    }

    // 去掉开头和连续的换行
    private void filteInput(){
        // Copies the existing filters and appends the new one, so filters already on the field
        // stay in effect.
        InputFilter[] olds = editText.getFilters();
        InputFilter[] filters = new InputFilter[olds.length+1];
        System.arraycopy(olds, 0, filters, 0, olds.length);
        filters[olds.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Empty input (a deletion) passes through. Input that starts with a newline is
                // trimmed when the field is empty or its text ends with a newline; any other input
                // passes unchanged. For example, with "abc\n" in the field, typing "\n" yields ""
                // and no blank line appears. The check looks at the end of the whole text, not at
                // the cursor position.
                String s = dest.toString();
                String rs = source.toString();
                CharSequence result = rs.isEmpty()?"":s.isEmpty()?
                        (rs.charAt(0)=='\n'||rs.charAt(0)=='\r')?rs.trim():
                                source:
                        ((s.charAt(s.length()-1)=='\n'||s.charAt(s.length()-1)=='\r')&&
                                (rs.charAt(0)=='\n'||rs.charAt(0)=='\r'))?rs.trim():source;
                return result;
            }
        };
        editText.setFilters(filters);
    }

    /**
     * Does nothing when the user is not logged in or has no diary, and a diary with state 1 blocks
     * posting. Text is required for both types, while at least one image is required only for
     * type_show.
     */
    private void submit(){
        App application = (App)getApplication();
        if( application.isLogin() ){
            Diary diary = application.getLoginInfo().getDiary();
            if( diary == null)return;
            if( diary.getState() == 1){
                toast("亲，您的账号已经被禁用，暂不允许发布经验");
            }else {
                String content = editText.getText().toString();
                if (content.isEmpty()) {
                    focusOnInput();
                    toast("还没有填写内容~");
                } else if (type == type_show && adapter.getImgs().isEmpty()) {
                    InputMethodManager imm = (InputMethodManager) self.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    toast("无图无真相啊，还是晒张图呗~");
                } else {
                    doPostRequest(diary, content);
                }
            }
        }
    }
    private void focusOnInput(){
        editText.requestFocus();
        InputMethodManager inputManager =(InputMethodManager)self.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * Each image becomes a part named file1, file2 and so on, counting from 1, so three images
     * give file1 to file3. Each part is labelled image/jpeg whatever the file's real format.
     */
    private void doPostRequest(Diary diary,String content){

        MultipartBuilder builder = new MultipartBuilder();
        MediaType mediaType = MediaType.parse("image/jpeg");
        int ii = 0 ;
        for( FileImage img : adapter.getImgs()){
            ii++;
            builder.addFormDataPart( "file"+ii, img.getFileName(),
                    RequestBody.create(mediaType, new File(img.getFilePath())));
        }
        //0 秀图
        //1 提问
        builder.addFormDataPart("did", diary.getDiaryId());
        builder.addFormDataPart("text", content);
        builder.addFormDataPart("type", String.valueOf(type)); // 提交类型
        if( location != null ) {
            builder.addFormDataPart("lat", String.valueOf(location.getLatitude()));
            builder.addFormDataPart("lon", String.valueOf(location.getLongitude()));
            builder.addFormDataPart("province", location.getProvince());
            builder.addFormDataPart("city", location.getCity());
            builder.addFormDataPart("district", location.getDistrict());
        }

        // Shared request parameters from AppNetWorkInter are added after this screen's own fields.
        Map<String, String> params = AppNetWorkInter.getInstance().getParams();
        for (Map.Entry<String, String> en : params.entrySet())
            builder.addFormDataPart(en.getKey(), en.getValue());

        // FORM makes the body multipart/form-data.
        builder.type(MultipartBuilder.FORM);
        Request.Builder requestBuilder = new Request.Builder()
                .url(ApiHost.url("/v31/diary/me/publish"))
                .post(builder.build());

        // enqueue returns at once and its callbacks run off the UI thread, so every helper below
        // moves its UI work onto the main thread.
        Server.client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                completed();
                error(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Hides the progress first, so it closes on every outcome.
                completed();
                if( response.isSuccessful()) {
                    // The body is parsed as DataResult<DiaryEvent>, and a ConversionException is
                    // reported just like a network failure.
                    Type type = new TypeToken<DataResult<DiaryEvent>>() {}.getType();
                    TypedString typedString = new TypedString(response.body().string());
                    try {
                        DataResult dataResult = (DataResult) Server.converter.fromBody(typedString, type);
                        if (dataResult.success()) {
                            success((DiaryEvent) dataResult.getData());
                        } else {
                            faild(dataResult.getCode(), dataResult.getDesc());
                        }
                    }catch(ConversionException e){
                        error(e);
                    }
                }else{
                    // Closes the body before reporting a non-2xx response.
                    response.body().close();
                    error(new RuntimeException("网络错误"));
                }

            }
            private void completed(){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }
            // The toast shows only the server's code.
            private void faild(String code,String msg){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastLong("发布失败("+code+")");
                    }
                });
            }
            // Sets RESULT_OK, broadcasts the new event and shows a toast. It finishes 1000 ms
            // later so the toast is visible first.
            private void success(DiaryEvent event){
                post(new Runner<DiaryEvent>(event) {
                    @Override
                    public void doJob(DiaryEvent invoker) {
                        setResult(RESULT_OK);
                        DiaryEventCreateRecevier.sendbroadcast(self, invoker);
                        toast("发布成功~");
                        delay(1000, new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
            }
            // Prints the stack trace and shows the same network toast for every kind of failure.
            private void error(Exception e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastLong("请检查网络");
                    }
                });
            }
        });

        // Called after enqueue, but completed reaches the UI thread only through the message
        // queue, so this always runs before hideProgress.
        showProgress("努力提交中...");
    }

    /**
     * Positions 0 to size-1 show images (view type 1) and the last position is the add tile (type
     * 0). A click on any item reopens the picker. getDataStartPosition is 0, so an image's index
     * equals its position.
     */
    class MyAdapter extends RecyclerView.Adapter implements View.OnClickListener{

        ArrayList<FileImage> imgs = new ArrayList<>();
        final int padding = DimenUtil.dp2pxInt(1);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Tile side is a quarter of the parent width after three gaps. For example, a width of
            // 1084 px with 1 px padding gives (1084-3)*0.25 = 270.
            if(i==0) {
                ImageView imageView = new ImageView(viewGroup.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.mipmap.ic_camera_add);
                RectDrawable drawable = new RectDrawable();
                drawable.setFillColor(0xffffffff);
                drawable.setStroke(1, 0xffD5D5D5);
                imageView.setBackgroundDrawable(drawable);

                int width = (int) ((viewGroup.getWidth()-padding*3)*0.25);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width,width);
                imageView.setLayoutParams(layoutParams);
                imageView.setOnClickListener(this);
                return new HolderView.ViewHolder(imageView) {
                };
            }else{
                SimpleDraweeView draweeView = (SimpleDraweeView)LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.view_image, viewGroup, false);
                int width = (int) ((viewGroup.getWidth()-padding*3)*0.25);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width,width);
                draweeView.setLayoutParams(layoutParams);
                draweeView.setBackgroundColor(0xffffffff);
                draweeView.setOnClickListener(this);
                return new HolderView.ViewHolder(draweeView) {
                };
            }
        }

        int getDataStartPosition(){
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            switch (getItemViewType(i)){
                case 0:
                    ImageView imageView = (ImageView)viewHolder.itemView;
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)imageView.getLayoutParams();
                    // Positions 0 to 3 form the first row and get no top margin, and column 0 gets
                    // no left margin. For example, position 5 gets a top and a left margin of 1
                    // px.
                    layoutParams.topMargin = i<=3?0:padding;
                    layoutParams.leftMargin = i%4!=0?padding:0;
                    imageView.setLayoutParams(layoutParams);
                    break;
                case 1:
                    SimpleDraweeView draweeView = (SimpleDraweeView)viewHolder.itemView;
                    layoutParams = (RecyclerView.LayoutParams)draweeView.getLayoutParams();
                    FileImage img = imgs.get(i-getDataStartPosition());
                    layoutParams.topMargin = i<=3?0:padding;
                    layoutParams.leftMargin = i%4!=0?padding:0;
                    draweeView.setLayoutParams(layoutParams);
                    draweeView.setImageURI(img.getUri());
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 for 0 <= position < imgs.size() and 0 for the trailing add tile.
            return position>=getDataStartPosition()&&position<getDataStartPosition()+imgs.size()?1:0;
        }

        @Override
        public int getItemCount() {
            // The extra item is the add tile, so an empty list still shows one item.
            return imgs.size()+1;
        }


        /**
         * Removes the old items and then inserts the new ones, copying them into this adapter's
         * own list. A null or empty argument leaves the list empty.
         */
        public void setData(ArrayList<FileImage> imgs){
            int oldSize = this.imgs.size();
            if(oldSize>0){
                this.imgs.clear();
                this.notifyItemRangeRemoved(getDataStartPosition(), oldSize);
            }

            if(imgs == null||imgs.isEmpty())return;
            this.imgs.addAll(imgs);
            this.notifyItemRangeInserted(getDataStartPosition(), imgs.size());
        }

        /**
         * Returns the adapter's own list, not a copy.
         */
        public ArrayList<FileImage> getImgs(){
            return imgs;
        }

        @Override
        public void onClick(View view) {
            openSelectImgs();
        }
    }

    private void openSelectImgs(){
        // Passes the current list so the picker receives the images already chosen.
        SelectorActivity.startForResult(self, req_select_imgs, adapter.imgs, 0, 9, true);
    }

    @Override
    protected void onActivityResult(int requestCode, Intent data) {
        if( requestCode == req_select_imgs){
            ArrayList<FileImage> fileImages = data.getParcelableArrayListExtra("select_result");
            adapter.setData(fileImages);
            adapter.notifyDataSetChanged();
            resetRecycleViewHeight();
        }
    }

    private void resetRecycleViewHeight(){
        // Five items (four images and the tile) give rows = ceil(1.25) = 2. With a 270 px tile and
        // 1 px padding, the height is 2*270 + 1 = 541.
        int width = (int) ((recyclerview.getWidth() - adapter.padding * 3) * 0.25);
        int rows = (int) Math.ceil(adapter.getItemCount() * 0.25f);
        ViewGroup.LayoutParams layoutParams = recyclerview.getLayoutParams();
        layoutParams.height = rows * width + (rows - 1) * adapter.padding;
        recyclerview.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        String content = editText.getText().toString();
        if( content.isEmpty() && adapter.getImgs().isEmpty() )super.onBackPressed();
        else{
            giveupPrompt();
        }
    }

    @Override
    public void finish() {
        // Stops the location request on finishing, and onDestroy then releases the client.
        super.finish();
        mLocationClient.stopLocation();
    }
    public AMapLocationClient mLocationClient = null;

    @Override
    protected void onDestroy() {
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * @param type one of {@link #type_show} or {@link #type_ask}
     */
    public static void open(Context context,int type){
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context,WriteActivity.class);
        context.startActivity(intent);
    }
}
