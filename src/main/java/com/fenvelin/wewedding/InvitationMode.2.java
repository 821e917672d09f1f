package com.fenvelin.wewedding;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.fenvelin.datepicker.DateFormatUtils;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MouldModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.MusicButton;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.util.SharePreFerencesInter;
import com.fenvelin.view.HorizontalListView;
import com.fenvelin.view.LoadingDialogUtil;
import com.fenvelin.view.LoadingImage;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationMode extends AppCompatActivity  implements View.OnClickListener {
	boolean isBuild;               		//是否为制作页面跳转
	MyInviModel myInviModel;      							//我的请柬/或者请柬作品
	InvitationModel invitationModel;   					//请柬详情模板
	LinearLayout relaDialog;            //弹窗
	private ImageView imVipMode;//付费模板标识
	private RelativeLayout relaDialogTop;
	InvitationModel.PagesDTO.ElementsDTO imTemp;
	ImageView imgShowLeft,imgCenter,imgRight;             //分享样式  左中右
	private String buildId;                              			//模板Id
	/**
	 * Code also handles 3, which shares type 2's layout apart from the title and finish button.
	 */
	private int isPre;												//预览类型 1 模板预览 2 保存成功 4 一键成册
	private int joinType = 0;                     			//0 新建编辑 1 编辑我的作品 2 分享跳转编辑
	private MouldModel mouldModel;									//模板
	//upload   key 是第几页
	Map<Integer, UploadImageModel> mapUpload = new HashMap<>();
	private String musicUrl;                  //背景音乐
	String imageUrl = null;//分享的第一张图片
	private MusicButton mBtn;												 //背景音乐
	/**
	 * Created at field init, so it is tied to the thread that builds the activity.
	 */
	private Handler mHander = new Handler();                                      //主handler
	private boolean isLoadinging;                                                      //是否在加载网络数据
	private LinearLayout linearUser;                                                               //底部用户View
	private LinearLayout LinearImgnumBg;                                 				//底部菜单条背景
	private LinearLayout linearImgnum;
	private LinearLayout linearPreBg;                                                             //底部返回和制作同款
	private LinearLayout linearBuildbg,linearBuildBG;                                                           //底部界面内容背景


	private Button btnMake, btnFinish, btnRets, btnBuildRight, btnModeShare;


	private TextView tvTitle, tvNumber;
	/**
	 * Static, so one player is shared by every instance of this screen.
	 */
	private static MediaPlayer mediaPlayer;

	private LoadingImage loadingImage;

	private View viewDd;
	private RelativeLayout relaLoading;

	private TextView tvBar;                                                       				//预览和编辑时候的头部标题

	/**
	 * 一键成册
	 */
	private LinearLayout linearHead, linearOneKey,linearTips,linearOneKeyS,linearOneKeyE;
	private HorizontalListView hvlOneKey;
	private SwithModeAdapter swithModeAdapter;
	private TextView tvOnekeyNum;
	private boolean isShowOneKey;

	//统计用的模板id和作品id
	String tongjiMouilId,tongjiCardId;

	/**
	 * Must run after the views are bound, because both branches change their visibility. The extra
	 * "isBuild" picks edit mode; otherwise "isPre" picks the preview type, defaulting to 1.
	 */
	private void getIntentData() {
		isBuild = getIntent().getBooleanExtra("isBuild", false);
		if (isBuild) {
			linearImgnum.setVisibility(View.VISIBLE);
			viewDd.setVisibility(View.GONE);
			btnModeShare.setVisibility(View.GONE);
			linearBuildbg.setVisibility(View.VISIBLE);
			joinType = getIntent().getIntExtra("joinType", 0);
			if (joinType == 0) {//创建的编辑
				mouldModel = GolbalValue.getMouldModel();
				tongjiMouilId = mouldModel.getId(); //模板的统计id
				myInviModel = new MyInviModel();
				myInviModel.setAddress("示例礼堂");
				myInviModel.setBrideName("先生");
				myInviModel.setGroomName("女士");
				myInviModel.setGuest(true);
				myInviModel.setWeddingDate(DateFormatUtils.long2Str(System.currentTimeMillis(), true) + ":00");
				loadingImage.loadBitmap(mouldModel.getPageAddress());
				getModelData(0);
				if (GolbalValue.getListCheckFile() == null || GolbalValue.getListCheckFile().isEmpty()) {
					getImageList(mouldModel.getPicNum());
				}
			} else if (joinType == 1) {//我的制作过的作品编辑
				myInviModel = GolbalValue.getMyInviModel();
				myInviModel.setGuest(true);
				loadingImage.loadBitmap(myInviModel.getFirstPage());
				getModelData(1);
				tongjiMouilId = myInviModel.getMouldId(); //模板的统计id
				buildId = myInviModel.getMouldId();
				tongjiCardId = myInviModel.getId(); //制作的统计id
			} else if (joinType == 2) {//分享出来的跳转过来做编辑
				// Shared-link edits are restored from SharedPreferences instead of the network, so
				// getModelData is skipped and the loading cover is hidden on a fixed 1300 ms
				// timer.
				String cardUrl = SharePreFerencesInter.getInvitationContent(this);
				String picUrl = SharePreFerencesInter.getInvitationImage(this);
				myInviModel = OkHttpManager.mGson.fromJson(cardUrl, MyInviModel.class);
				mapUpload = OkHttpManager.mGson.fromJson(picUrl, HashMap.class);
				invitationModel = OkHttpManager.mGson.fromJson(myInviModel.getCardInfo(), InvitationModel.class);
				tongjiMouilId = myInviModel.getMouldId(); //模板的统计id
				buildId = myInviModel.getMouldId();
				loadingImage.loadBitmap(myInviModel.getFirstPage());
				initViewShow();
				loadData();
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						relaLoading.setVisibility(View.GONE);
					}
				}, 1300);

			}
		} else {
			linearImgnum.setVisibility(View.GONE);
			viewDd.setVisibility(View.VISIBLE);
			linearBuildbg.setVisibility(View.GONE);
			isPre = getIntent().getIntExtra("isPre", 1);
			if (isPre == 1) {//内部跳转
				GolbalValue.addActivity(this);
				mouldModel = GolbalValue.getMouldModel();
				tongjiMouilId = mouldModel.getId();
				loadingImage.loadBitmap(mouldModel.getPageAddress());
				LogSeeModel();//记录查看模板
				getModelData(0);
				if(mouldModel.getAmount()!=null){
					imVipMode.setVisibility(View.VISIBLE);//如果是免费模板就隐藏
				}
				btnMake.setVisibility(View.VISIBLE);
			}else if(isPre == 4){//一键成册
				GolbalValue.addActivity(this);
				isShowOneKey = true;
				// The one-key list must be non-empty here, because the first entry is read right
				// after.
				int showNumber =GolbalValue.getListCheckImage().size();

				tvOnekeyNum.setText("已为你智能生成"+showNumber+"份作品");
				mouldModel = GolbalValue.getListCheckImage().get(0);
				loadingImage.loadBitmap(mouldModel.getPageAddress());
				// The shown template is published globally so later screens act on the same one.
				GolbalValue.setMouldModel(mouldModel);
				tongjiMouilId = mouldModel.getId();
				getModelData(0);

			}
			else {
				myInviModel = GolbalValue.getMyInviModel();
				tongjiMouilId = myInviModel.getMouldId();
				tongjiCardId = myInviModel.getId();
				loadingImage.loadBitmap(myInviModel.getFirstPage());
				getModelData(1);
				linearHead.setVisibility(View.GONE);
			}
		}

	}


	private void getModelData(int fromPage) {
		// Cleared only on success.
		isLoadinging = true;
		String urlText;
		Map<String, String> param = new HashMap<>();
		if (fromPage == 0) {//模板
			param.put("mouldId", mouldModel.getId() + "");
			if (GolbalValue.getUserId() != null) {
				param.put("userId", GolbalValue.getUserId());
			}
			urlText = "/icard/card/v1/getMouldById";
		} else {//作品
			param.put("cardId", myInviModel.getId() + "");
			urlText = "/icard/card/v1/get_card_by_id";
		}
		OkHttpManager.getInstance().HttpRequestUrlGet(urlText, param, false, new OkMyHttpCallback() {
			@Override
			public void onSuccess(String str) {
				int tempIsPre = isPre;

				// The parser is chosen by mode, not by fromPage. New builds and preview types 1
				// and 4 get a MouldModel; every other mode gets a MyInviModel.
				if ((isBuild && joinType == 0) || (!isBuild && (tempIsPre == 1 || tempIsPre == 4))) {//1.缓存的模板 2.预览模板
					mouldModel = OkHttpManager.mGson.fromJson(str, MouldModel.class);
					// The page layout is the mouldInfo JSON of the first element, so an empty
					// element list fails here.
					String tempStr = mouldModel.getElementVOList().get(0).getMouldInfo();
					tempStr = tempStr.substring(0, tempStr.length());
					invitationModel = OkHttpManager.mGson.fromJson(tempStr, InvitationModel.class);
					tongjiMouilId = mouldModel.getId(); //模板的统计id
					if (!isBuild) {
						Log.d("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa", "getIntentData: "+mouldModel.getAmount()+ GolbalValue.isIsUnlockAll()+ mouldModel.isLock());
						// "免费试做" appears only for a priced template that is locked while
						// unlock-all is off. Every other case shows "制作同款".
						if (mouldModel != null && mouldModel.getAmount() != null) {
							if (!GolbalValue.isIsUnlockAll()) {
								if (!mouldModel.isLock()) {
									btnMake.setText("制作同款");
								} else {
									btnMake.setText("免费试做");
								}
							} else {
								btnMake.setText("制作同款");
							}
						} else {
							btnMake.setText("制作同款");
						}
					}

				} else {//2.我的作品 3.分享
					myInviModel = OkHttpManager.mGson.fromJson(str, MyInviModel.class);
					Log.d("TAG----abbabbbabbbbbbbbbbbbbbbbbbbbbbbb", "onSuccess: "+myInviModel.isLock()+myInviModel.getAmount());
					invitationModel = OkHttpManager.mGson.fromJson(myInviModel.getCardInfo(), InvitationModel.class);
					tongjiMouilId = myInviModel.getMouldId();//模板的统计id
					tongjiCardId = myInviModel.getId(); //制作的统计id
				}
				initViewShow();
				loadData();
				// The adapter is built once. Later reloads from list clicks reuse it.
				if (isPre == 4 && swithModeAdapter == null) {
					loadImageCheckList();
				}
				// The loading cover stays up for 4 s after data arrives. In preview, auto-scroll
				// starts 100 ms after that.
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						relaLoading.setVisibility(View.GONE);
						if (!isBuild) {
							// 是预览
							mHander.postDelayed(mCounter, 100);

						}
					}
				}, 4000);
				isLoadinging = false;
			}

			@Override
			public void onFail(int status, String info) {
				Toast.makeText(InvitationMode.this, "请柬数据出错", Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * 加载一键成册的模板列表
	 */
	private void loadImageCheckList() {
		swithModeAdapter = new SwithModeAdapter(GolbalValue.getListCheckImage(), InvitationMode.this);
		hvlOneKey.setAdapter(swithModeAdapter);
		hvlOneKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				LoadingDialogUtil.getInstance().showLoadingDialog(InvitationMode.this, "切换中...");
				// The static player is stopped and cleared before the next template loads, so two
				// songs never overlap.
				if (mediaPlayer != null) {
					mediaPlayer.pause();
					mediaPlayer.stop();
					mediaPlayer = null;
					mBtn.stopMusic();
				}


				mouldModel = GolbalValue.getListCheckImage().get(position);
				GolbalValue.setMouldModel(mouldModel);
				tongjiMouilId = mouldModel.getId(); //模板的统计id
				getModelData(0);
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						/**
						 * 手动刷页面
						 */
						LoadingDialogUtil.getInstance().closeLoadingDialog();
						viewDd.setVisibility(View.VISIBLE);
						// The replacement scroller moves 2 units every 6 ms, about 333 steps or
						// 666 units per second. It runs once the next 4 s callback posts it.
						mCounter = new Runnable() {
							@Override
							public void run() {
								scrollBy(2);
								mHander.postDelayed(this, 6);
							}
						};

					}
				}, 1500);

				swithModeAdapter.notifyDataSetChanged();
			}
		});
	}


	/*
	 *  获取分享的内容
	 */
	private void getShareContent() {
		Map<String, String> param = new HashMap<>();
		param.put("cardId", myInviModel.getId() + "");
		OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/getCardShare", param, false, new OkMyHttpCallback() {
			@Override
			public void onSuccess(String str) {
				// imageUrl changes only when firstPage holds "http". Otherwise the earlier value
				// stays, which starts as null.
				if (str != null) {
					try {
						JSONObject object = new JSONObject(str);
						if (object.has("firstPage") && object.getString("firstPage").contains("http")) {
							imageUrl = object.getString("firstPage");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(int status, String info) {
			}
		});
	}


	/************
	 * 记录查看某一个模板
	 ****************/
	private void LogSeeModel() {
		Map<String, String> param = new HashMap<>();
		param.put("isUser", "false");
		param.put("mouldId", mouldModel.getId());
		param.put("userId", GolbalValue.getUserId());
		// Fire-and-forget: no callback, so failures go unseen.
		OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/saveMouldRecord", param, false, null);
	}

	private Runnable mCounter; // 预览时的自动滚动任务

	/**
	 * Frames one card element by splitting the width into three strips. With a width of 1080, left
	 * 100 and card width 600, the strips are 100, 600 and 380. The top block is the bottom bar
	 * height plus the card top. imTemp must be set, and linearBuildbg must already be laid out, or
	 * its height reads 0.
	 */
	private void ShowDialog() {
		relaDialog.setVisibility(View.VISIBLE);
		int widhWindows = getWindowManager().getDefaultDisplay().getWidth();
		int heda = linearBuildbg.getHeight();

		// Template coordinates are scaled through SceeanUtil.gSc against the template width.
		int cardx = SceeanUtil.gSc(this, imTemp.getStyles().getLeft(), invitationModel.getWidth());

		int cardTop = SceeanUtil.gSc(this, imTemp.getStyles().getTop(), invitationModel.getWidth());
		int cardw = SceeanUtil.gSc(this, imTemp.getStyles().getWidth(), invitationModel.getWidth());
		int cardh = SceeanUtil.gSc(this, imTemp.getStyles().getHeight(), invitationModel.getWidth());
		LinearLayout.LayoutParams x = new LinearLayout.LayoutParams(cardw, cardh);
		imgCenter.setLayoutParams(x);

		LinearLayout.LayoutParams xleft = new LinearLayout.LayoutParams(cardx, cardh);
		imgShowLeft.setLayoutParams(xleft);

		LinearLayout.LayoutParams xright = new LinearLayout.LayoutParams(widhWindows - cardx - cardw, cardh);
		imgRight.setLayoutParams(xright);

		LinearLayout.LayoutParams xd = new LinearLayout.LayoutParams(widhWindows, heda + cardTop);
		relaDialogTop.setLayoutParams(xd);
	}

	/**
	 * Every optional bar is hidden first, so each mode only turns on what it needs.
	 */
	private void initViewShow() {

		linearPreBg.setVisibility(View.GONE);
		LinearImgnumBg.setVisibility(View.GONE);
		tvBar.setVisibility(View.GONE);
		btnFinish.setVisibility(View.GONE);
		btnBuildRight.setVisibility(View.GONE);

		linearOneKey.setVisibility(View.GONE);//一键成册
		linearOneKeyS.setVisibility(View.GONE);
		linearOneKeyE.setVisibility(View.GONE);

		if (isBuild) {//如果是制作main页面
			linearUser.setVisibility(View.GONE);
			btnRets.setVisibility(View.GONE);
			btnModeShare.setVisibility(View.GONE);
			linearHead.setVisibility(View.VISIBLE);
			linearBuildbg.setVisibility(View.VISIBLE);
			musicUrl = invitationModel.getOriginSong();
			// A non-empty custom song overrides the template's original song.
			if (invitationModel.getCustomSong() != null && invitationModel.getCustomSong().length() > 0) {
				musicUrl = invitationModel.getCustomSong();
			}
			playUrl(musicUrl);//创建的请柬预览
		} else {//预览
			if (isPre == 1) { //首页预览
				linearUser.setVisibility(View.VISIBLE);//底部用户设置可见
				btnModeShare.setVisibility(View.VISIBLE);
				linearHead.setVisibility(View.GONE);
				// With no template loaded, the user bar is hidden instead of being filled.
				if (mouldModel == null) {//获取模板
					linearUser.setVisibility(View.GONE);//底部用户设置隐藏GONE  INVISIBLE
				} else {
					musicUrl = mouldModel.getMouldMusic();
					tvTitle.setText(mouldModel.getTitle());
					tvNumber.setText(mouldModel.getPicNum() + "图");
					Log.d("TAG", "initViewShow: "+musicUrl);

					playUrl(musicUrl);
				}
			} else if (isPre == 3 || isPre == 2) {
				linearUser.setVisibility(View.GONE);//底部用户设置隐藏GONE  INVISIBLE
				btnModeShare.setVisibility(View.GONE);
				btnRets.setVisibility(View.GONE);
				linearBuildbg.setVisibility(View.GONE);
				tvBar.setVisibility(View.VISIBLE);
				linearHead.setVisibility(View.VISIBLE);
				linearPreBg.setVisibility(View.VISIBLE);
				musicUrl = invitationModel.getOriginSong();
				if (invitationModel.getCustomSong() != null && invitationModel.getCustomSong().length() > 0) {
					musicUrl = invitationModel.getCustomSong();
				}
				playUrl(musicUrl);
				// Type 2 shows the finish button. Type 3 keeps it INVISIBLE, so its space stays in
				// the layout.
				if (isPre == 2) {
					tvBar.setText("保存成功");
					btnFinish.setVisibility(View.VISIBLE);
					linearBuildBG.setVisibility(View.GONE);
				} else {
					btnFinish.setVisibility(View.INVISIBLE);
				}
			}else if(isPre == 4){
				tvBar.setText(mouldModel.getTitle());
				linearUser.setVisibility(View.GONE);//底部用户设置隐藏GONE  INVISIBLE
				btnModeShare.setVisibility(View.GONE);
				btnRets.setVisibility(View.GONE);
				tvBar.setVisibility(View.VISIBLE);//标题
				tvBar.setGravity(Gravity.LEFT);//标题居左
				btnBuildRight.setVisibility(View.VISIBLE);
				linearOneKey.setVisibility(View.VISIBLE);//图片显示
				linearOneKeyE.setVisibility(View.VISIBLE);//结束显示


				musicUrl = invitationModel.getOriginSong();
				if (invitationModel.getCustomSong() != null && invitationModel.getCustomSong().length() > 0) {
					musicUrl = invitationModel.getCustomSong();
				}
				playUrl(musicUrl);
			} else {//个人预览
				linearUser.setVisibility(View.GONE);//底部用户设置隐藏GONE  INVISIBLE
				btnModeShare.setVisibility(View.GONE);
				musicUrl = invitationModel.getOriginSong();
				if (invitationModel.getCustomSong() != null && invitationModel.getCustomSong().length() > 0) {
					musicUrl = invitationModel.getCustomSong();
				}
				playUrl(musicUrl);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The music button is switched back to playing only if the shared player is still playing
		// and the button is not already in state 1.
		if (hasFocus && mediaPlayer != null && mediaPlayer.isPlaying()) {
			if (mBtn.state != 1){
				mBtn.playMusic();
			}
		}
		if (hasFocus) {
			final SharedPreferences spShare = getSharedPreferences("myInvitation", MODE_PRIVATE);
			// The guide dialog appears once per install, in edit mode only. The flag is committed
			// before showing, so a crash in ShowDialog does not repeat it.
			if (!spShare.getBoolean("isInvitationDialog", false) && isBuild) {
				// The 500 ms delay lets the layout settle before ShowDialog reads view sizes.
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						spShare.edit().putBoolean("isInvitationDialog", true).commit();
						ShowDialog();
					}
				}, 500);
			}
			// Nothing here sets "isInvitationDialogTip", so the tip shows on every focus gain in
			// edit mode until another screen sets it.
			if (!spShare.getBoolean("isInvitationDialogTip", false) && isBuild) {
				linearTips.setVisibility(View.VISIBLE);
			}

		}
	}

}
