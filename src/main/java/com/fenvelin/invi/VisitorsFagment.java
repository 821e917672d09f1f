/*
 * Shows one invitation card's visitor statistics and a paged list of its visitors, plus a checkbox
 * that switches the card's visitor setting on the server. onStart resets to page 1 and calls
 * getContent. Its callback appends the results to listtemp and calls loadData, which attaches or
 * refreshes the adapter. A scroll listener asks for the next page once the last row is fully
 * shown. The isAutoLoadMore flag is shared by these paths: false means another page may be
 * requested, and true means a request is running or no further page is expected.
 */
package com.fenvelin.invi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.VisitorModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.user.R;
import com.fenvelin.util.LoadMoreWrapper;
import com.fenvelin.view.LoadingDialogUtil;
import com.fenvelin.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorsFagment extends Fragment {
    private View view;
    private MyInviModel myInvitation;
    private TextView tvName, tvSee, tvVis, tvTitle;
    private CardView cardTj;
    private LinearLayout linearNull;
    private RecyclerView recyclerView;
    private CheckBox cbBox;
    private boolean isAutoLoadMore = true;

    /**
     * When false, the next checkbox change is treated as a programmatic revert and sends no
     * update; the listener then sets it back to true.
     */
    private boolean isCheckTrue = true;

    private LoadMoreWrapper loadMoreWrapper;
    /**
     * 1-based page index; getContent turns it into a row offset of (page - 1) * 20.
     */
    private int page = 1;
    /**
     * Holds every loaded visitor across pages; the adapter keeps this same list, so clearing and
     * appending here is what the RecyclerView shows after a notify.
     */
    private List<VisitorModel> listtemp = new ArrayList<>();
    private VisitorsAdapter visitorsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.invitation_visitors_fragment, container, false);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        LoadingDialogUtil.getInstance().showLoadingDialog(getActivity(), "获取数据中...");
        // Runs on every start, so returning to the fragment reloads from the first page, and the
        // success callback replaces the previous rows.
        page = 1;
        isAutoLoadMore = true;
        getContent();
    }

    private void getContent() {
        Map<String, String> map = new HashMap<>();
        map.put("cardId", myInvitation.getId());
        // Example: page 3 gives start 40 with rows 20, that is visitors 41 to 60.
        map.put("start", ((page - 1) * 20) + "");
        map.put("rows", 20 + "");
        // Passing false sends no token or Authorization headers.
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/getVisitorList", map, false, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                List<VisitorModel> list = OkHttpManager.mGson.fromJson(response, new TypeToken<List<VisitorModel>>() {
                }.getType());
                // Only the first page replaces the list; later pages append.
                if (page == 1) {
                    listtemp.clear();
                }
                listtemp.addAll(list);

                // A full page of 20 suggests more rows, so the flag is released to let the scroll
                // listener ask for the next page; a short page marks the end. On the very first
                // load the wrapper is still null here, and loadData sets the end state instead.
                if (list.size() >= 20) {
                    isAutoLoadMore = false;
                    if (loadMoreWrapper != null)
                        loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                } else {
                    if (loadMoreWrapper != null)
                        loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
                }
                loadData();
                LoadingDialogUtil.getInstance().closeLoadingDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed later page is rolled back so the next scroll to the bottom retries the
                // same page; a failed first page leaves the flag set, so scrolling does not
                // request more.
                if (page > 1) {
                    page--;
                    isAutoLoadMore = false;
                }
                LoadingDialogUtil.getInstance().closeLoadingDialog();
            }
        });
    }

    private void loadData() {
        // The adapter and wrapper are built once; later calls only notify, since the adapter reads
        // listtemp directly.
        if (loadMoreWrapper == null) {
            visitorsAdapter = new VisitorsAdapter(listtemp);
            loadMoreWrapper = new LoadMoreWrapper(visitorsAdapter);
            recyclerView.setAdapter(loadMoreWrapper);

        } else
            loadMoreWrapper.notifyDataSetChanged();

        // With no visitors at all, the summary card and the list are hidden in favour of the empty
        // layout.
        if (listtemp.size() == 0) {
            cardTj.setVisibility(View.GONE);
            linearNull.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


        // Covers the first page when the wrapper did not yet exist in the success callback, so a
        // short first page shows the end footer.
        if (page == 1 && listtemp.size() < 20)
            loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING_END);
    }

    private void initView() {
        myInvitation = GolbalValue.getMyInviModel();
        tvName = view.findViewById(R.id.tv_invitation_vistor_modename);
        cardTj = view.findViewById(R.id.card_invitation_visitors_tj);
        linearNull = view.findViewById(R.id.linear_invitation_visitors_null);
        recyclerView = view.findViewById(R.id.recy_invitation_visitors);
        LinearLayoutManager linRecy = new LinearLayoutManager(getActivity());
        linRecy.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linRecy);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastCompletePos = linRecy.findLastCompletelyVisibleItemPosition();
                // Checked only when the scroll state changes. If another page is allowed and the
                // last completely visible position is the last item the layout manager knows, the
                // flag is set first, so later scroll events cannot start a duplicate request
                // before this one returns.
                if (!isAutoLoadMore && lastCompletePos == linRecy.getItemCount() - 1) {
                    isAutoLoadMore = true;
                    page++;
                    getContent();
                    loadMoreWrapper.setLoadState(LoadMoreWrapper.LOADING);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        tvTitle = view.findViewById(R.id.tv_invitation_visitors_title);
        tvSee = view.findViewById(R.id.tv_invitation_visitors_allsee);
        tvVis = view.findViewById(R.id.tv_invitation_visitors_allvisitor);
        // Without a share title, the heading falls back to the groom and bride names joined with
        // an ampersand.
        if (myInvitation.getShareTitle() == null)
            tvTitle.setText(myInvitation.getGroomName() + "&" + myInvitation.getBrideName() + "的婚礼邀请");
        else
            tvTitle.setText(myInvitation.getShareTitle());
        tvSee.setText("" + myInvitation.getVisitNum());
        tvVis.setText("" + myInvitation.getVisitorNum());
        cbBox = view.findViewById(R.id.cb_invitation_visitors_check);
        // The initial state is set before the listener is attached, so this does not send an
        // update.
        if (myInvitation.isVisitor()) {
            cbBox.setChecked(true);
        } else {
            cbBox.setChecked(false);
        }
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user change sends an update; a change made by the failure path below only
                // clears the suppression flag.
                if (isCheckTrue)
                    updateVistorState(isChecked);
                else
                    isCheckTrue = true;
            }
        });
        tvName.setText(myInvitation.getTitle());
    }

    private void updateVistorState(final boolean isVisitor) {
        Map<String, String> map = new HashMap<>();
        map.put("id", myInvitation.getId());
        // The flag is sent as the text true or false.
        map.put("isVisitor", isVisitor ? "true" : "false");
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/updateCardVisitor", map, false, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the box is switched back to its previous state; isCheckTrue is
                // cleared first so this programmatic change does not send a second update. On
                // success the box stays as the user left it.
                isCheckTrue = false;
                cbBox.setChecked(!isVisitor);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "操作失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds each visitor's name, creation time, view count and avatar; it shares listtemp with the
     * fragment and is wrapped by LoadMoreWrapper.
     */
    class VisitorsAdapter extends RecyclerView.Adapter<VisitorsAdapter.ViewHolder> {
        private List<VisitorModel> mDatas;

        public VisitorsAdapter(List<VisitorModel> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invitation_visitors_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvName.setText(mDatas.get(position).getName());
            holder.tvDesc.setText(mDatas.get(position).getCreateTime());
            holder.tvNumShow.setText("查看了 " + mDatas.get(position).getLookNum() + " 次");
            // Glide loads the avatar asynchronously, tied to the fragment's activity.
            Glide.with(getActivity()).load(mDatas.get(position).getAvator()).into(holder.im);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Looks up the row's views once, so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName, tvDesc, tvNumShow;
            public RoundImageView im;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_invitation_visitors_item_name);
                tvDesc = itemView.findViewById(R.id.tv_invitation_visitors_item_time);
                tvNumShow = itemView.findViewById(R.id.tv_invitation_visitors_item_num);
                im = itemView.findViewById(R.id.im_invitation_visitors_item);
            }
        }
    }

}
