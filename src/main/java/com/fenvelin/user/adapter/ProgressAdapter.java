/*
 * Shows teams whose task lists expand or collapse in place, fetched from the server by
 * loadTeamInfo. Teams and the tasks of expanded teams sit in one flat list in display order. An
 * optional status row at adapter position 0 shifts every other position by one, which position2Idx
 * undoes. Tapping an expanded team removes its tasks, tapping a collapsed team inserts them, and
 * tapping the status row retries the fetch.
 */
package com.fenvelin.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WedTeamInfo;
import com.fenvelin.user.holder.ExpandItemViewHolder;
import com.fenvelin.user.holder.RetractItemViewHolder;
import com.fenvelin.user.holder.TeamTaskItemViewHolder;
import com.umeng.analytics.MobclickAgent;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;

public class ProgressAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * 团队信息与已展开团队的任务项按显示顺序平铺存放
     */
    private ArrayList<Object> data = new ArrayList<>();

    /**
     * True while the status row exists at position 0. It changes only in setIsLoading, which sends
     * the matching insert or remove.
     */
    boolean isLoadingShow = false;
    /**
     * Set from the start of a fetch until its completed callback, so a second fetch cannot start
     * meanwhile.
     */
    boolean isLoading = false;
    String loadingText = "获取数据中...";
    final ExpandItemViewHolder.ActionListener actionListener = new ExpandItemViewHolder.ActionListener() {
        @Override
        public void onItemClick(ExpandItemViewHolder holder) {
            int position = holder.getAdapterPosition();
            // A negative position means the holder is no longer tied to a row, so the tap is
            // ignored.
            if (position >= 0) {
                WedTeamInfo data1 = holder.getData();
                data1.setExpand(false);
                // removeAll drops every element equal to one of this team's tasks, so no index is
                // needed. The removed range is reported in adapter positions after the team, so a
                // team at position 2 with 4 tasks removes positions 3-6.
                data.removeAll(data1.getTasks());
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, data1.getTasks().size());
            }
        }

        @Override
        public void onDialClick(ExpandItemViewHolder holder, WedTeamInfo data) {
            Context context = holder.itemView.getContext();

            MobclickAgent.onEvent(context, "TaskCallWorker");

            // ACTION_DIAL opens the dialer with the team's number filled in but does not place the
            // call. An analytics event is logged before it.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getMsisdn()));
            context.startActivity(intent);
        }

        @Override
        public void retry() {
            loadTeamInfo();
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret=null;
        switch (viewType) {
            case 0:
                ExpandItemViewHolder viewHolder = ExpandItemViewHolder.create(parent);
                ret = viewHolder;
                viewHolder.setActionListener(actionListener);
                break;
            case 1:
                ret = TeamTaskItemViewHolder.create(parent);
                break;
            case 2:
                RetractItemViewHolder retractItemViewHolder = RetractItemViewHolder.create(parent);
                ret = retractItemViewHolder;
                retractItemViewHolder.setActionListener(new RetractItemViewHolder.ActionListener() {
                    @Override
                    public void onItemClick(RetractItemViewHolder holder) {
                        WedTeamInfo data1 = holder.getData();
                        data1.setExpand(true);
                        int position = holder.getAdapterPosition();
                        if(position >= 0) {
                            // The position is converted to a data index so the tasks go right
                            // after the team. With the status row shown, a team at position 3 is
                            // data index 2. Its tasks are inserted from index 3, then reported as
                            // a change at position 3 and an insert from position 4.
                            position -= (!isLoadingShow ? 0 : 1);
                            ProgressAdapter.this.data.addAll(position + 1, data1.getTasks());
                            notifyItemChanged(position + (!isLoadingShow ? 0 : 1));
                            notifyItemRangeInserted(position + (!isLoadingShow ? 0 : 1) + 1, data1.getTasks().size());
                        }
                    }
                });
                break;
            case 3:
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16f);
                textView.setTextColor(0xFF999999);
                // The text is read here and again on every bind, so after setLoadingText the row
                // updates through notifyItemChanged(0).
                textView.setText(loadingText);
                int m = DimenUtil.dp2pxInt(15);
                textView.setPadding(0, m, 0, m);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reruns loadTeamInfo, which does nothing while a fetch is still
                        // running.
                        if (actionListener != null) actionListener.retry();
                    }
                });

                ret = new RecyclerView.ViewHolder(textView) {
                };
                break;
            default:
                break;
        }
        return ret;
    }

    int position2Idx(int position){
        // 当loadingShow显示的时候，position = 1的时候才会真正的对应data中的position == 0
        return position - (!isLoadingShow?0:1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                WedTeamInfo teamInfo = (WedTeamInfo) data.get(position2Idx(position));
                ExpandItemViewHolder expandItemViewHolder = (ExpandItemViewHolder) h;
                expandItemViewHolder.set(teamInfo);
                break;
            case 1:
                WedTask wedTask = (WedTask) data.get(position2Idx(position));
                TeamTaskItemViewHolder task = (TeamTaskItemViewHolder) h;
                task.bind(wedTask);
                break;
            case 2:
                WedTeamInfo wedTeamInfo = (WedTeamInfo) data.get(position2Idx(position));
                RetractItemViewHolder retractItemViewHolder = (RetractItemViewHolder) h;
                retractItemViewHolder.set(wedTeamInfo);
                break;
            case 3:
                TextView textView = (TextView) h.itemView;
                textView.setText(loadingText);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int ret;
        // Type 3 is the status row, 0 an expanded team, 2 a collapsed team and 1 a task.
        if(isLoadingShow && position == 0) {
            ret = 3;
        } else {
            Object obj = data.get(position2Idx(position));
            if (obj instanceof WedTeamInfo) {
                WedTeamInfo info = (WedTeamInfo) obj;
                ret = info.isExpand() ? 0 : 2;
            } else {
                ret = 1;
            }
        }
        return ret;
    }

    @Override
    public int getItemCount() {
        int ret = 0;
        ret += data.size() + (isLoadingShow ? 1 : 0);
        return ret;
    }

    /**
     * This appends rather than replaces and sends no notification. An expanded team brings its
     * tasks right after it, and loadTeamInfo follows this call with notifyDataSetChanged.
     */
    public void setData(ArrayList<WedTeamInfo> data) {
        for (WedTeamInfo d : data) {
            this.data.add(d);
            if(d.isExpand())
            this.data.addAll(d.getTasks());
        }
    }

    public void clear(){
        int size = data.size();
        if(size != 0 && data != null) {
            data.clear();
            // Removal starts at 1 when the status row holds position 0.
            notifyItemRangeRemoved(isLoadingShow ? 1 : 0, size);
        }
    }


    public void setLoadingText(String text) {
        this.loadingText = text;
        if(isLoadingShow) notifyItemChanged(0);
    }

    public void setIsLoading(String text, boolean isLoading) {
        // The row's visibility is set before its text, so turning it on inserts the row first and
        // then marks it changed with the new text.
        setIsLoading(isLoading);
        setLoadingText(text);
    }

    public void setIsLoading(boolean isLoading) {
        if(this.isLoadingShow != isLoading) {
            this.isLoadingShow = isLoading;
            if(isLoading) notifyItemInserted(0);
            else notifyItemRemoved(0);
        }
    }


    /**
     * 获取所有团队信息
     */
    public void loadTeamInfo() {
        // This shows the status row with the loading text and hands a Callback to the team-info
        // request. On success the row is removed and the results are appended. On failure the row
        // stays with a retry message, and tapping it calls this method again.
        if (!isLoading) {
            isLoading = true;
            setIsLoading("获取数据中...", true);
            new Callback<ArrayList<WedTeamInfo>>() {

                @Override
                public void completed() {
                    // Resetting the flag here is what lets a later retry start a new fetch.
                    isLoading = false;
                }

                @Override
                public void success(ArrayList<WedTeamInfo> data) {
                    setIsLoading(false);
                    setData(data);
                    notifyDataSetChanged();
                }

                @Override
                public void faild(String code, String desc) {
                    setLoadingText("获取数据失败，点击重试");
                }

                @Override
                public void error(Throwable e) {
                    setLoadingText("获取数据失败，点击重试");
                }
            }.accept(Server.wedApi.teaminfo());
        }
    }
}
