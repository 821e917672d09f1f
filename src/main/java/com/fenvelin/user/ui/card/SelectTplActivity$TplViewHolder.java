package com.fenvelin.user.ui.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.Templete;
import com.fenvelin.user.ui.card.bean.TempleteWrap;
import com.fenvelin.user.ui.card.bean.TplDir;
import com.fenvelin.user.ui.card.bean.TplZip;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

/**
 * One template card. The current TempleteWrap is mutated in place, and buttons are redrawn only
 * when its state changes.
 */
class SelectTplActivity$TplViewHolder extends BaseStubView
		implements 	View.OnLayoutChangeListener {
	@Bind(R.id.iv_cover)
	ImageView imgCover;
	@Bind(R.id.progress)
	ProgressBar progress;
	@Bind(R.id.btn_preview)
	Button btnPreview;
	@Bind(R.id.btn_action)
	Button btnAction;
	@Bind(R.id.iv_lock)
	ImageView imgLock;

	TplItemListener listener;

	TempleteWrap templateWrap;

	static SelectTplActivity$TplViewHolder create(ViewGroup parent) {
		return new SelectTplActivity$TplViewHolder(inflate(R.layout.item_tpl, parent));
	}

	public SelectTplActivity$TplViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);

		// The cover URL is sized from the view's pixels, which are 0 before the first layout, so
		// the first load waits for this callback.
		imgCover.addOnLayoutChangeListener(this);

		ShapeBuilder builder = new ShapeBuilder();
		builder.setRadius(DensityUtil.dpToPxFloat(3.0F));
		builder.setColor(0xffffffff);
		itemView.setBackgroundDrawable(builder);

		ViewStyler.styleOutlined(btnPreview,0xFFFFFFFF, 0xFF555555, 10000);
		btnPreview.setOnClickListener(new PreviewClickListener(this));
		ActionClickListener listener = new ActionClickListener(this);
		btnAction.setOnClickListener(listener);
		itemView.setOnClickListener(listener);
	}

	private void loadCover(String cover_id) {
		// Width and height must be non-zero here; callers check or wait for layout first.
		String url = ImageUrls.build(cover_id, imgCover.getWidth(), imgCover.getHeight());
		Glide.with(getContext()).load(url).into(imgCover);
	}

	public void setListener(TplItemListener listener) {
		this.listener = listener;
	}

	/**
	 * The state is always stored, but buttons are redrawn only on a change. Does nothing when no
	 * template is bound.
	 */
	public void setState(int state) {
		if(templateWrap != null) {
			int origin = templateWrap.state;
			templateWrap.state = state;
			if(origin != state) {
				updateButtons(templateWrap);
			}
		}
	}

	public void updateTplState(TplZip tplZip, TplDir tplDir, int state) {
		if(templateWrap != null) {
			int origin = templateWrap.state;

			templateWrap.tplDir = tplDir;
			templateWrap.tplZip = tplZip;
			templateWrap.state = state;
			if(origin != state) {
				updateButtons(templateWrap);
			}
		}
	}

	public void bindTemplate(TempleteWrap templateWrap) {
		this.templateWrap = templateWrap;
		Templete templete = templateWrap.templete;
		// A recycled holder already has a size and loads at once; a fresh one loads in
		// onLayoutChange.
		if(imgCover.getWidth() != 0) {
			loadCover(templete.getDemo_img_id());
		}
		// INVISIBLE rather than GONE, so the card layout keeps its space when there is no demo
		// address (null or empty).
		btnPreview.setVisibility((templete.getDemo_addr() == null ||
				"".equals(templete.getDemo_addr())) ? View.INVISIBLE : View.VISIBLE);
		// The lock icon shows only when lock_status is 0.
		imgLock.setVisibility(templete.getLock_status() == 0 ? View.VISIBLE : View.INVISIBLE);
		updateButtons(templateWrap);
	}

	void updateProgress(int zipState, long progress, long max) {
		if(templateWrap != null) {
			int origin = templateWrap.state;
			// While downloading (state 1) the bar is set on every call, because updateButtons runs
			// only when the state changes. Longs are cast to int, so values above
			// Integer.MAX_VALUE wrap.
			switch (zipState) {
				case 1:
					this.progress.setMax((int) max);
					this.progress.setProgress((int) progress);
					break;
			}

			this.templateWrap.state = zipState;
			this.templateWrap.progress = progress;
			this.templateWrap.max = max;
			if(origin != zipState) {
				updateButtons(templateWrap);
			}
		}
	}

	/**
	 * State 1 shows the bar and "下载中", 2 hides it and shows "使用", and any other value shows "下载".
	 */
	private void updateButtons(TempleteWrap templateWrap) {
		switch (templateWrap.state) {
			case 1:
				progress.setVisibility(View.VISIBLE);
				progress.setMax((int) templateWrap.max);
				progress.setProgress((int)templateWrap.progress);

				btnAction.setText("下载中");
				ViewStyler.styleOutlined(btnAction, 0xffffffff, 0xffdedede, 10000);
				break;
			case 2:
				progress.setVisibility(View.INVISIBLE);

				btnAction.setText("使用");
				ViewStyler.styleFilled(btnAction,0xffff3da5, 0xFFFFFFFF, 10000);
				break;
			default:
				progress.setVisibility(View.INVISIBLE);
				ViewStyler.styleOutlined(btnAction,0xFFFFFFFF, 0xFF555555, 10000);
				btnAction.setText("下载");
		}
	}


	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Removed first so the cover is loaded once per holder, not on every relayout.
		v.removeOnLayoutChangeListener(this);
		if(templateWrap != null) {
			loadCover(templateWrap.templete.getDemo_img_id());
		}
	}
}
