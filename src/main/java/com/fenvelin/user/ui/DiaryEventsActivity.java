/*
 * Shows a paged list of diary event messages that ends in a "loading" row, and opens a store view
 * when certain messages are tapped. onCreate binds the views, installs a MessageAdapter and
 * schedules its first loadMore. After that, a page is requested each time the loading row is
 * bound. Each page holds 20 messages and starts at the number of messages already held, and the
 * isLoading and hasMore flags decide whether the extra row exists. Tapping a message of type 11,
 * 12 or 13 fetches event info for the message's target and opens StoreViewActivity. Leaving the
 * screen asks the server to clear the messages.
 */
package com.fenvelin.user.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.EventMsg;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.holder.MessageItemListener;
import com.fenvelin.user.holder.MessageItemViewHolder;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.recevier.MessageClearRecevier;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;

import rx.Observable;

public class DiaryEventsActivity extends BaseActivity {

    MessageAdapter adapter;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_events);
        ButterKnife.bind(this);
        new TitleViewHolder(layoutTitle);

        recyclerView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter = new MessageAdapter());
        // At start, messages is null and both flags are false, so getItemCount is 0 and there is
        // no loading row whose binding could trigger a load; this explicit call is what fetches
        // the first page.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.loadMore();
            }
        });
    }

    /**
     * Fire-and-forget request: failures and errors are ignored, and only a successful clear is
     * announced through MessageClearRecevier.
     */
    void clearMessage() {
        new Callback<Void>() {
            @Override
            public void success(Void data) {
                MessageClearRecevier.sendbroadcast(self);
            }

            @Override
            public void faild(String code, String desc) {
            }

            @Override
            public void error(Throwable e) {
            }
        }.accept(Server.diaryApi.clearMessage());
    }

    void readMessage(EventMsg msg) {
    }

    /**
     * Looks up the event by id and opens StoreViewActivity with the result.
     */
    void loadDiaryEvent(String eventId) {
        Observable<DataResult<DiaryEventInfo>> eventinfo = Server.diaryApi.eventinfo(eventId);
        new AutoCallback<DiaryEventInfo>(self, true) {
            @Override
            public void success(DiaryEventInfo data) {
                StoreViewActivity.open(self, data);
            }
            @Override
            public void faild(String code, String desc) {
                // Code "100000" fails silently; any other failure shows the server text with its
                // code appended, e.g. desc "x" and code "42" show "x(42)".
                if(!"100000".equals(code)) {
                    toast(desc + "(" + code + ")");
                }
            }
        }.accept(eventinfo);
    }

    @Override
    public void finish() {
        // The clear request goes out before the activity closes; its callback may run after the
        // screen is gone.
        clearMessage();
        super.finish();
    }

    /**
     * Rows 0 to n-1 are the messages and, when isLoadingShow is true, row n is the loading row;
     * e.g. 20 messages with hasMore set give 21 items, and position 20 has view type 1.
     */
    class MessageAdapter extends RecyclerView.Adapter implements MessageItemListener {

        ArrayList<EventMsg> messages;
        boolean hasMore;
        boolean isLoading = false;

        /**
         * Removes any previous rows, then inserts the new list; the argument must not be null,
         * because its size is read.
         */
        public void setMessages(ArrayList<EventMsg> messages) {
            int oldCount = getMessageCount();
            if (oldCount > 0) {
                this.messages = null;
                notifyItemRangeRemoved(getMessageStartPosition(), oldCount);
            }

            this.messages = messages;
            notifyItemRangeInserted(getMessageStartPosition(), messages.size());
        }

        /**
         * Offset of the first message row; binding and range notifications both add it, so it is
         * currently always 0.
         */
        int getMessageStartPosition() {
            return 0;
        }

        public ArrayList<EventMsg> getMessages() {
            return messages;
        }

        int getMessageCount() {
            return messages == null ? 0 : messages.size();
        }

        private void addMessages(ArrayList<EventMsg> data) {
            if (messages == null) {
                messages = new ArrayList<>();
            }
            messages.addAll(data);

            // A full refresh, so every visible row is rebound after each page is appended.
            notifyDataSetChanged();
        }

        boolean isLoadingShow() {
            // The row stays while a request runs, or while the last page came back full.
            return isLoading ||hasMore;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                MessageItemViewHolder holder = MessageItemViewHolder.create(parent);
                holder.setListener(this);
                return holder;
            } else {
                // View type 1 is a plain centred text view with 15dp vertical padding, used only
                // for the loading row.
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16f);
                textView.setTextColor(0xff999999);
                textView.setText("加载中...");
                textView.setPadding(0, DimenUtil.dp2pxInt(15), 0, DimenUtil.dp2pxInt(15));
                return new RecyclerView.ViewHolder(textView) {
                };
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                MessageItemViewHolder holder = (MessageItemViewHolder) viewHolder;
                holder.bindEvent(messages.get(getMessageStartPosition() + position));
            } else {
                // Binding the loading row fetches the next page; the isLoading guard in loadData
                // drops repeat binds while a request is pending.
                loadMore();
            }
        }

        public void loadMore() {
            loadData(getMessageCount());
        }

        private void setHasMore(boolean hasMore) {
            // Notifies only when the item count actually changes: while isLoading is true the row
            // is already shown, so toggling hasMore changes nothing visible.
            if (this.hasMore != hasMore) {
                int oldCount = getItemCount();
                this.hasMore = hasMore;
                int newCount = getItemCount();

                if (oldCount != newCount) {
                    if (hasMore) {
                        notifyItemInserted(newCount);
                    } else {
                        notifyItemRemoved(newCount);
                    }
                }
            }
        }

        private void loadData(int start) {
            // Only one request at a time; the flag is set before the call, so a re-entrant
            // loadMore returns at once.
            if (!isLoading){
                setIsLoading(true);

                int count = 20;
                // start is the current message count, e.g. 40 held messages request items 40 to
                // 59.
                Observable<ListResult<EventMsg>> observable = Server.diaryApi.messages("", start, count);
                new Callback<ArrayList<EventMsg>>() {

                    @Override
                    public void completed() {
                        // Runs on every outcome; failures leave hasMore as it was, so the row
                        // stays (and can retry when rebound) only if the last page was full.
                        setIsLoading(false);
                    }

                    @Override
                    public void success(ArrayList<EventMsg> data) {
                        // A page of exactly 20 means more may follow; e.g. 13 results clear
                        // hasMore, and the row disappears once loading ends.
                        setHasMore(data.size() == 20);
                        addMessages(data);
                    }

                    @Override
                    public void faild(String code, String desc) {

                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }.accept(observable);
            }
        }

        private void setIsLoading(boolean isLoading) {
            Log.i("DiaryEventsAct", "setIsLoading:" + isLoading);
            // E.g. 20 messages with hasMore false: turning loading on takes the count from 20 to
            // 21 and inserts row 20; turning it off removes row 20 again.
            if(this.isLoading!=isLoading) {
                int oldCount = getItemCount();
                this.isLoading = isLoading;
                int newCount = getItemCount();

                if (oldCount != newCount) {
                    if (isLoading) {
                        notifyItemInserted(oldCount);
                    } else {
                        notifyItemRemoved(newCount);
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position can be the loading row, and only while isLoadingShow is
            // true.
            return isLoadingShow() && position == getItemCount() - 1 ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return getMessageCount() + (isLoadingShow() ? 1 : 0);
        }

        @Override
        public void onItemClick(Holder holder, EventMsg msg) {
            // Null messages and types other than 11 to 13 are ignored; for those three types, the
            // target field is used as the event id.
            if(msg!=null) {
                int type = msg.getType();
                switch (type) {
                    case 11:
                    case 12:
                    case 13: {
                        String eventId = msg.getTarget();
                        loadDiaryEvent(eventId);
                        break;
                    }
                }
            }
        }
    }
}
