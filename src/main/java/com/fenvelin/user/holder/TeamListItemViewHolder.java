/*
 * Shows one row of a team list: an avatar, the shop name, the service name and a price. It builds
 * on BaseViewHolder, not BaseStubView, and create inflates the row layout. The constructor sends
 * row clicks to a TeamItemClickListener and call-button clicks to a TeamCallClickListener, both
 * given this holder, and bindTeam stores the TeamInfo before filling the views.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;
import com.fenvelin.user.base.BaseViewHolder;
import com.fenvelin.user.data.bean.TeamInfo;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.viewkit.RoundImageView;

public class TeamListItemViewHolder extends BaseViewHolder {
	@Bind(R.id.imgAvatar)
	RoundImageView imgAvatar;
	@Bind(R.id.textName)
	TextView textName;
	@Bind(R.id.textService)
	TextView textService;
	@Bind(R.id.textPrice)
	TextView textPrice;
	@Bind(R.id.imgCall)
	ImageView imgCall;

	TeamInfo teamInfo;

	public TeamListItemViewHolder(View view) {
		super(view);

		// Row clicks and call-button clicks go to separate listener objects, each holding this
		// holder.
		rootView.setOnClickListener(new TeamItemClickListener(this));
		imgCall.setOnClickListener(new TeamCallClickListener(this));
	}

	public static TeamListItemViewHolder create(ViewGroup p) {
		return new TeamListItemViewHolder(inflate(R.layout.layout_team_list_item, p));
	}

	/**
	 * teamInfo must be non-null; every block reads from it right after it is stored.
	 */
	public void bindTeam(TeamInfo teamInfo) {
		this.teamInfo = teamInfo;
		{
			// The avatar is requested at size 512 through ImageUrls.sizedAvatarUrl, with no
			// placeholder or error image.
			com.bumptech.glide.Glide.with(getContext()).load(ImageUrls.sizedAvatarUrl(teamInfo.getAvator(), 512)).into(imgAvatar);
		}
		{
			textName.setText(teamInfo.getShopName());
		}
		{
			textService.setText(teamInfo.getServiceName());
		}
		{
			// The order price is divided by 100 in float, so 5000 shows as 50.0.
			textPrice.setText(String.valueOf(teamInfo.getOrderPirce() / 100f));
		}
	}
}
