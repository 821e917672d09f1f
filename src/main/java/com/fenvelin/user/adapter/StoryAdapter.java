/*
 * Displays a paged diary list fetched from Server.diaryApi ten entries at a time, with an optional
 * message-count row at position 0 and an optional loading footer at the end. Binding the footer
 * calls loadMore, which requests the next page starting at the current data size. Swipe-to-refresh
 * calls reload, which requests from 0 and replaces the list. The loading, reloading and hasMore
 * flags together decide whether the footer exists, and each setter compares item counts before and
 * after to send the right insert or remove notice. One subscription field holds the request in
 * flight, and a new request unsubscribes the previous one.
 */
package com.fenvelin.user.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.holder.DiaryListCallback;
import com.fenvelin.user.holder.DiaryMsgViewHolder;
import com.fenvelin.user.holder.StoryItemViewHolder;
import com.fenvelin.user.holder.StorysItemViewHolder;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;

import rx.Subscription;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    SwipeRefreshLayout refresh;
    /**
     * Story data in display order; list index i is adapter row getDataStartPosition() + i.
     */
    ArrayList<DiaryEventInfo> list = new ArrayList<>();

    /**
     * The request in flight, cleared in completed(); loadData unsubscribes it before starting
     * another so an older page cannot land after a newer one.
     */
    Subscription subscription;

    boolean hasMore = false;
    boolean loading = false;
    boolean reloading = false;
    /**
     * Count shown in the message row; any value above zero adds that row at position 0.
     */
    int messages = 0;

    DiaryListCallback actionListener;

    public StoryAdapter(SwipeRefreshLayout refresh, DiaryListCallback actionListener){
        this.refresh = refresh;
        this.actionListener = actionListener;
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through reload so it shares the guard against overlapping
                // reloads.
                reload();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0: {
                StorysItemViewHolder holder = StorysItemViewHolder.create2(parent);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                int margin = DimenUtil.dp2pxInt(10);
                layoutParams.topMargin = margin;
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                holder.itemView.setLayoutParams(layoutParams);
                // The holder gets the row's inner width, which is the parent width minus the 10dp
                // side margins set just above.
                holder.setContainerWidth(parent.getWidth() - layoutParams.rightMargin - layoutParams.leftMargin);
                holder.setListener(actionListener);
                return holder;
            }
            case 1: {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                view.setGravity(Gravity.CENTER);
                view.setTextSize(16);
                view.setTextColor(0xFF999999);
                view.setText("加载中...");
                int padding = DimenUtil.dp2pxInt(15);
                view.setPadding(0, padding, 0, padding);
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {};
                return holder;
            }
            case 2: {
                DiaryMsgViewHolder holder = DiaryMsgViewHolder.create(parent);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                layoutParams.leftMargin = layoutParams.rightMargin = DimenUtil.dp2pxInt(10);
                layoutParams.topMargin = DimenUtil.dp2pxInt(10);
                holder.itemView.setLayoutParams(layoutParams);
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case 0: {
                StoryItemViewHolder itemHolder = (StoryItemViewHolder) holder;
                itemHolder.bindEventInfo(false, list.get(position - getDataStartPosition()));
                return;
            }
            // The footer is bound when it scrolls into view, so binding it triggers the next page
            // load; loadMore's guard stops repeat binds from firing extra requests.
            case 1: {
                loadMore();
                return;
            }
            case 2: {
                DiaryMsgViewHolder diaryMsgViewHolder = (DiaryMsgViewHolder) holder;
                diaryMsgViewHolder.set(messages);
                return;
            }
        }
    }

    /**
     * Message row plus stories plus footer; for example messages 3, five stories and hasMore true
     * gives 1 + 5 + 1 = 7.
     */
    @Override
    public int getItemCount() {
        int dataSize = getDataSize();
        int i = isLoadingShow() ? 1 : 0;
        i = dataSize + i;
        i += hasMessage() ? 1 : 0;
        return i;
    }

    private boolean isLoadingShow(){
        return loading || reloading || hasMore;
    }

    private boolean hasMessage(){
        return messages > 0;
    }

    int getDataStartPosition(){
        return hasMessage() ? 1 : 0;
    }

    public int getDataSize() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the 7-row example, row 0 is type 2, rows 1 to 5 are type 0 and row 6 is type 1.
        if(hasMessage() && position == 0){
            return 2;
        }
        if(isLoadingShow() && position == getItemCount() - 1){
            return 1;
        }
        return 0; // story
    }

    public int getMessages() {
        return messages;
    }

    /**
     * The footer depends on three flags, so flipping one changes the count only when the other two
     * are false; if hasMore is already true, setting loading true leaves the count unchanged and
     * sends no notice. A new footer lands at the old count, and a removed one at the new count.
     */
    public void setLoading(boolean loading) {
        if(this.loading != loading){
            int itemCount = getItemCount();
            this.loading = loading;
            int itemNext = getItemCount();
            if(itemNext != itemCount){
                if(loading) {
                    Log.i("====", "show loading");
                    notifyItemInserted(itemCount);
                }
                else {
                    Log.i("====", "hide loading");
                    notifyItemRemoved(itemNext);
                }
            }
        }
    }

    /**
     * Same count comparison as setLoading, applied to the reloading flag.
     */
    private void setReloading(boolean reloading) {
        if(this.reloading != reloading){
            int itemCount = getItemCount();
            this.reloading = reloading;
            int itemNext = getItemCount();
            if(itemNext != itemCount){
                if(reloading) {
                    Log.i("====", "show loading");
                    notifyItemInserted(itemCount);
                }
                else {
                    Log.i("====", "hide loading");
                    notifyItemRemoved(itemNext);
                }
            }
        }
    }

    /**
     * Same count comparison as setLoading, applied to the hasMore flag.
     */
    private void setHasMore(boolean hasMore) {
        if(this.hasMore != hasMore){
            int itemCount = getItemCount();
            this.hasMore = hasMore;
            int itemNext = getItemCount();
            if(itemNext != itemCount){
                if(hasMore) {
                    Log.i("====", "show loading");
                    notifyItemInserted(itemCount);
                }
                else {
                    Log.i("====", "hide loading");
                    notifyItemRemoved(itemNext);
                }
            }
        }
    }

    /**
     * Going from 0 to 5 inserts row 0, from 5 to 3 rebinds it, and from 3 to 0 removes it; from 0
     * to a negative value hasMessage stays false, so no notice is sent.
     */
    public void setMessages(int messages) {
        if(this.messages != messages){
            boolean hasMessage = hasMessage();
            this.messages = messages;
            if(hasMessage){
                if(hasMessage()){
                    notifyItemChanged(0);
                }else {
                    notifyItemRemoved(0);
                }
            }else{
                if(hasMessage()){
                    notifyItemInserted(0);
                }
            }
        }
    }

    private void loadMore(){
        // Skips while any request is running; with 20 stories loaded the next request starts at
        // offset 20.
        if(!loading && !reloading){
            loadData(getDataSize());
        }
    }

    public void reload() {
        if(!reloading){
            // reloading must be set before loadData so that success() sees it and replaces the
            // list instead of appending.
            setReloading(true);
            // Shows the spinner when reload is called from code rather than by the user's pull.
            if(!refresh.isRefreshing()) {
                refresh.setRefreshing(true);
            }
            loadData(0);
        }
    }

    private void loadData(int start){
        setLoading(true);
        if(subscription != null) subscription.unsubscribe();
        subscription = new Callback<ArrayList<DiaryEventInfo>>() {

            @Override
            public void completed() {
                refresh.setRefreshing(false);
                setLoading(false);
                setReloading(false);
                subscription = null;
            }

            @Override
            public void success(ArrayList<DiaryEventInfo> l) {
                // A full page of 10 is taken to mean more may follow; a shorter page hides the
                // footer. The flag is updated before the data so the footer notice uses the old
                // data size.
                setHasMore(l.size() == 10);
                // reloading is still true here because completed() clears it only afterwards, so
                // this flag chooses between replacing and appending.
                if(reloading) setData(l);
                else addData(l);
            }

            @Override
            public void faild(String code, String message) {

            }

            @Override
            public void error(Throwable e) {

            }
        }.accept(Server.diaryApi.list(start, 10, -1));
    }

    private void addData(ArrayList<DiaryEventInfo> l) {
        // The old size, taken before addAll, is where the new rows begin; with a message row and
        // 10 stories, a page of 10 is inserted at rows 11 to 20.
        int i = getDataSize();
        if(list == null){
            list = new ArrayList<>();
        }
        list.addAll(l);
        Log.i("====", "add data");
        notifyItemRangeInserted(getDataStartPosition() + i, l.size());
    }

    private void setData(ArrayList<DiaryEventInfo> l) {
        int oldDataSize = getDataSize();
        if(oldDataSize > 0){
            // list is nulled before the removal notice so getItemCount already reports the smaller
            // count when the view reacts.
            list = null;
            Log.i("====", "clear data");
            notifyItemRangeRemoved(getDataStartPosition(), oldDataSize);
        }
        list = l;
        Log.i("====", "insert data");
        notifyDataSetChanged();
    }

    public ArrayList<DiaryEventInfo> getDataList(){
        return list;
    }

    public void notify(DiaryEventInfo eventInfo) {
        if(eventInfo == null) return;
        // Matches on event id, scanning from the end; only the last match is replaced and its row
        // rebound.
        for(int i = list.size() - 1; i >= 0; --i){
            DiaryEventInfo event = list.get(i);
            if(event.getEvent().getEventId().equals(eventInfo.getEvent().getEventId())){
                list.set(i, eventInfo);
                notifyItemChanged(getDataStartPosition() + i);
                return;
            }
        }
    }

    public void delete(DiaryEventInfo eventInfo){
        if(eventInfo == null) return;
        // Same id match as notify; only the last matching entry is removed, and the rows after it
        // shift up.
        for(int i = list.size() - 1; i >= 0; --i){
            DiaryEventInfo event = list.get(i);
            if(event.getEvent().getEventId().equals(eventInfo.getEvent().getEventId())){
                list.remove(i);
                notifyItemRemoved(getDataStartPosition() + i);
                return;
            }
        }
    }
}
