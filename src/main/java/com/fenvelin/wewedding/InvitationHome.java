/*
 * Shows a paged list of invitation template categories, fetched 20 per request, and keeps only
 * categories holding at least three templates. A new page is fetched when scrolling stops near the
 * end of the list, and isLoadMore is the flag shared by the request callback and the scroll
 * listener. onStart finishes the host when there is no user id, fetches the first page only while
 * the list is empty, and checks membership to set a global unlock-all flag. Building the adapter
 * for the first time may offer a saved draft in a popup. The one-key button lets the user pick
 * images, copies them into a private cache folder, and opens InvitationMode with templates matched
 * to the image count.
 */
package com.fenvelin.wewedding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.fenvelin.modle.MouldModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.TypeModelModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.GlideEngine;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.ImageLoaderUtils;
import com.fenvelin.publics.PopupWindows;
import com.fenvelin.user.R;
import com.fenvelin.util.SharePreFerencesInter;
import com.fenvelin.view.LoadingDialogUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationHome extends Fragment implements View.OnClickListener {

    /**
     * Rows shown by the adapter. The first page replaces the list and later pages append to it, so
     * the adapter built from the first response keeps seeing every page after it.
     */
    private List<TypeModelModel> listMould = new ArrayList<>();
    private ListView lv;
    private InvitationTypeAdapter invitationTypeAdapter;
    private ImageView imOneKey;
    /**
     * Flutter channel result, read again on each start and answered with "-11" when the list
     * request fails with code 301.
     */
    private MethodChannel.Result result;
    /**
     * Zero-based page index. The request offset is 20 * pages, so page 2 asks for rows starting at
     * 40.
     */
    private int pages = 0;
    /**
     * Stays true once the draft popup has been shown and is cleared in its callback.
     */
    private boolean isFirst = false;
    /**
     * Makes sure the footer is added only once, because onStart runs every time the fragment
     * becomes visible again.
     */
    private boolean isBoolFirst = false;
    /**
     * True while a page request is in flight, and also after a short page. The scroll listener
     * fetches only when it is false.
     */
    private boolean isLoadMore = false;
    private View view;

    /**
     * Registered as a field initializer, so registration happens before the fragment is created.
     * Its callback takes no action.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                //页面回调
            }
    );

    /**
     * Passed to the adapter and bound to the looper of the thread that constructs the fragment.
     */
    Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so onStart can look up child views. It is inflated without attaching,
        // and the fragment manager attaches it.
        view = inflater.inflate(R.layout.invitation_home, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        result = GolbalValue.getResult();
        // Without a user id the host activity is closed and nothing else in onStart runs.
        if (GolbalValue.getUserId() == null) {
            getActivity().finish();
            return;
        }
        // Fetches only when nothing is loaded, so returning to the fragment keeps earlier pages.
        // lv is assigned only in this branch and otherwise keeps its earlier value.
        if (listMould.size() == 0) {
            lv = view.findViewById(R.id.list_home_tags);
            getTypeModelList();
        }
        imOneKey = view.findViewById(R.id.im_invitation_home_onekey);
        imOneKey.setOnClickListener(this);

        // Adding the footer on every start would stack a duplicate footer each time.
        if (!isBoolFirst){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.invitation_home_footview, null);
            lv.addFooterView(view);
            isBoolFirst=true;
        }

        if (GolbalValue.getUserId() != null) {
            getUserMember();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "invitation");
    }

    /**
     * Posts the user id with lockType 1. Any non-empty "id" in the reply sets unlock-all to true.
     * A literal "null" body or a missing id leaves the flag as it was, because this method never
     * sets it to false. A malformed body is rethrown as an unchecked exception inside the
     * callback.
     */
    void getUserMember() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", GolbalValue.getUserId());
        map.put("lockType", "1");
        OkHttpManager.getInstance().HttpRequestUrlPostMate("/icard/user/v1/getUserMember", map, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("TAG", "onSuccess: " + response);
                if (response != null && !"null".equals(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("id") && jsonObject.getString("id") != null && !jsonObject.getString("id").isEmpty()) {
                            GolbalValue.setIsUnlockAll(true);
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d("TAG", code + "onFail: " + msg);
            }
        });

    }

    private void getTypeModelList() {
        // Set before the request goes out so that scroll events cannot start a second, overlapping
        // request.
        isLoadMore = true;
        LoadingDialogUtil.getInstance().showLoadingDialog(getActivity());
        Map map = new HashMap<>();
        map.put("start", 20 * pages + "");
        map.put("rows", "20");
        OkHttpManager.getInstance().HttpRequestUrlPost("/icard/card/v1/zw/getTypeMouldList", map, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                List<TypeModelModel> tempList = OkHttpManager.mGson.fromJson(response, new TypeToken<List<TypeModelModel>>(){}.getType());
                // Size is taken before filtering, so dropping small categories does not by itself
                // stop paging.
                int serverPageSize = tempList.size();
                // Removes in place and steps i back so the element that shifts into index i is
                // checked too. Example: [A(5), B(2), C(null)] removes B at i=1, re-checks index 1,
                // finds C, and leaves [A].
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.get(i).mouldVOS== null || tempList.get(i).mouldVOS.size()<3) {
                        tempList.remove(i);
                        i--;
                    }
                }
                if (pages == 0) {
                    listMould = tempList;
                } else {
                    listMould.addAll(tempList);
                }
                LoadingDialogUtil.getInstance().closeLoadingDialog();

                // The first response builds the adapter and scroll listener, and later responses
                // only refresh it.
                if (invitationTypeAdapter == null) {
                    loadListData();
                } else {
                    invitationTypeAdapter.notifyDataSetChanged();
                }
                // Paging resumes only if the server returned a full page of 20 before filtering.
                // A short server page leaves isLoadMore true, so no further page is requested.
                if (serverPageSize == 20) {
                    isLoadMore = false;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On code 301 the Flutter side gets "-11" and the host closes.
                if (code == 301) {
                    result.success("-11");
                    if (getActivity() != null)
                        getActivity().finish();
                } else {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                    // Other failures roll the page index back and clear the guard, so the next
                    // idle scroll retries the same page.
                    if (pages > 0) pages--;
                    isLoadMore = false;
                }
            }
        });
    }


    private void loadListData() {
        invitationTypeAdapter = new InvitationTypeAdapter(listMould, getActivity(),mHandler);
        lv.setAdapter(invitationTypeAdapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
               // 滚动状态改变时调用
                if (scrollState==SCROLL_STATE_IDLE&&!isLoadMore && view.getLastVisiblePosition() >= view.getCount() - 3){
                    isLoadMore=true;
                    pages++;
                    getTypeModelList();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Called only from here, when the adapter is built after the first response.
        getShareMode();
    }

    // 获取分享类型 ，如果是生成分享弹框
    private void getShareMode() {
        if(isFirst) return;
        isFirst = true;
        // A stored mode of -1 means there is no saved draft to offer.
        int imode = SharePreFerencesInter.getInvitationMode(getActivity());
        Log.d("TAG", "getShareMode: " + imode);
        if (imode != -1) {
            PopupWindows.showPopupWindowBuild(getActivity(), new PopupWindows.OnCallBackPopupWindow() {
                @Override
                public void callBack(boolean bt, String content) {
                    isFirst = false;
                    // The saved content is parsed only to read the template id for the analytics
                    // events below.
                    MyInviModel myModel = OkHttpManager.mGson.fromJson(SharePreFerencesInter.getInvitationContent(getActivity()), MyInviModel.class);
                    if (bt) {
                        UpdateImage.SaveEvent(getActivity(),"invitation_savepopup_cache","invitation_savepopup_cache_save",myModel.getMouldId(),null,0);
                        // Confirming reopens the draft in build mode with request code 10, which
                        // onActivityResult handles.
                        startActivityForResult(new Intent(getActivity(), InvitationMode.class).putExtra("isBuild",true).putExtra("joinType",2),10);
                    } else {
                        UpdateImage.SaveEvent(getActivity(),"invitation_savepopup_cache","invitation_savepopup_cache_close",myModel.getMouldId(),null,0);
                        // Dismissing deletes the saved draft, so it is not offered again.
                        SharePreFerencesInter.cleanInvitation(getActivity());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_invitation_home_onekey) {
            UpdateImage.SaveEvent(getActivity(),"invitation","invitation_bannerOneClick",null,null,0);
            clickOnekey();
        }
    }

    private void clickOnekey() {
        // If one-key has been used before, the picker opens directly. Otherwise an intro dialog
        // comes first, and confirming it records the use.
        if (SharePreFerencesInter.getOnekeyNum(getActivity()) > 0) {
            checkImageList();
            Toast toast = Toast.makeText(getActivity(), "建议选择10-20张图", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 100);
            toast.show();
        } else {
            PopupWindows.showPopupOnekeyDialog(getActivity(), "onekey", new PopupWindows.OnCallBackPopupWindow() {
                @Override
                public void callBack(boolean bt, String content) {
                    if (bt) {
                        checkImageList();
                        SharePreFerencesInter.InsertOnekeyNum(getActivity(), 1);
                        Toast toast = Toast.makeText(getActivity(), "建议选择10-20张图", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 100);
                        toast.show();
                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAP", resultCode+ "onActivityResult: 页面回调" + requestCode);
        // Result code 111 is ignored. Request 10 switches the host's pager to its second page, and
        // the cast requires the host to be InvitationTablayout.
        if(resultCode==111) return;
        if (requestCode == 10) {
            ((InvitationTablayout) getActivity()).viewPager.setCurrentItem(1);
        }
    }

    // 选择图片进行一键生成
    public void checkImageList() {

        // Filled inside the picker callback and then handed to getModeCheckList.
        ArrayList<LocalMedia> listImages = new ArrayList<>();
        // Multi-select of 1 to 30 images with no camera entry. isEmptyResultReturn(true) can
        // deliver an empty result, which is why onResult checks for emptiness.
        PictureSelector.create(getActivity()).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(ImageLoaderUtils.getOneKeyStyle())// 选择主题
                .setMaxSelectNum(30)// 最大图片选择数量
                .setMinSelectNum(1)// 最小选择数量
                .setImageSpanCount(4)
                .isEmptyResultReturn(true)
                .isDisplayCamera(false)
                .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)// 多选
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (!result.isEmpty()) {
                                LoadingDialogUtil.getInstance().showLoadingDialog(getActivity());
                                UpdateImage.SaveEvent(getActivity(), "select_image", "select_image_generate", null, null, 0);
                                listImages.addAll(result);
                                // Cleared before copying so the cache folder holds only this
                                // selection.
                                clearImageCache();
                                listImages.forEach(item->{
                                    // Only compressed images are copied, under their original file
                                    // name, and the compress path is then pointed at the copy. Two
                                    // images with the same name overwrite each other. A failed
                                    // copy keeps the old path.
                                    if (item.isCompressed()){
                                        Path sourcePath =  Paths.get(item.getCompressPath());
                                        Path targetPath = Paths.get(getActivity().getExternalFilesDir("cache").getPath()+"/"+item.getFileName());
                                        try {
                                            Files.copy(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
                                            item.setCompressPath(targetPath.toString());
                                        } catch (IOException e) {
                                            Log.e("TAG", "copy image failed: " + e.getMessage());
                                        }
                                    }
                                });
                                // Templates are requested for the number of images selected,
                                // including any that were not copied.
                                getModeCheckList(listImages);
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
    }

    // 获取弹框推荐模板
    private void getModeCheckList(ArrayList<LocalMedia> listImages) {
        Map<String, String> map = new HashMap<>();
        // "num" is the number of selected images and drives which templates the server returns.
        map.put("num", String.valueOf(listImages.size()));
        map.put("app","zw");
        OkHttpManager.getInstance().HttpRequestUrlPostMate("/icard/card/v1/getMouldListByNum", map, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                List<MouldModel> list = OkHttpManager.mGson.fromJson(response, new TypeToken<List<MouldModel>>(){}.getType());
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                // An empty reply only closes the dialog. Otherwise the templates and images are
                // stored in GolbalValue for InvitationMode, which opens with isPre 4.
                if (list.size() > 0) {
                    GolbalValue.setListCheckImage(list);
                    GolbalValue.setListCheckFile(listImages);
                    getActivity().startActivityForResult(new Intent(getActivity(), InvitationMode.class).putExtra("isBuild",false).putExtra("isPre",4), 10);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Both branches only close the loading dialog.
                if (code == 301) {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                } else {
                    LoadingDialogUtil.getInstance().closeLoadingDialog();
                }
            }
        });
    }


    /**
     * 清空应用外部私有目录下的 cache 文件夹（/Android/data/包名/files/cache）
     * 不影响其他数据，仅删除缓存文件
     */
    private void clearImageCache() {
        try {
            // 获取外部私有缓存目录（无需权限）
            File cacheDir = getActivity().getExternalFilesDir("cache");

            // getExternalFilesDir returns null when external storage is unavailable, and then
            // nothing is deleted. Only files directly inside the folder are removed, and any
            // exception is logged.
            if (cacheDir != null && cacheDir.exists()) {
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // 只删除文件，跳过子目录（如果有）
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CacheClear", "清空缓存失败: " + e.getMessage());
        }
    }
}
