/*
 * Backs a diary RecyclerView whose rows are, in order: the user header, an optional message-count
 * row, then either one empty placeholder or the entries (Date headers, each followed by that day's
 * events), and last a loading row. getItemCount, getItemViewType and getEventStartPosition all
 * derive this layout from the messages count, the entries list and three loading flags, so every
 * change to those is paired with the matching notify call. Events arrive in pages of ten through
 * loadEvents. start fetches the first page and replaces the list, and binding the loading row
 * fetches the next one.
 */
package com.fenvelin.user.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.Holder;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.holder.DiaryEmptyViewHolder;
import com.fenvelin.user.holder.DiaryItemViewHolder;
import com.fenvelin.user.holder.DiaryMsgViewHolder;
import com.fenvelin.user.holder.DiarySubTitleViewHolder;
import com.fenvelin.user.holder.DiaryUserViewHolder;
import com.fenvelin.user.util.Moment;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;
import java.util.Date;

import rx.Observable;

public class DiaryAdapter extends RecyclerView.Adapter {
    /**
     * Flat display list in which a Date header precedes each run of same-day events, and each
     * header is followed by at least one event.
     */
    ArrayList<Object> events; //Date or DiaryEvent
    int messages = 0;
    /**
     * Number of DiaryEvents loaded, headers not counted. It is the server offset for the next
     * page.
     */
    int eventSize = 0;
    /**
     * If any of these three flags is true, a loading row is shown at the end of the list.
     */
    boolean loading = false;
    boolean reloading = false;
    boolean hasMore = false;
    String diaryId;
    ActionListener actionListener;
    DiaryUser userInfo;
    private Date wedDate;

    public DiaryAdapter(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        // View types: 0 user header, 1 message count, 2 day header, 3 event, 4 empty placeholder,
        // 5 loading row.
        switch (viewType) {
            case 0:
                DiaryUserViewHolder userViewHolder = DiaryUserViewHolder.create(parent);
                holder = userViewHolder;
                userViewHolder.setActionListener(this.actionListener);
                break;
            case 1:
                DiaryMsgViewHolder msgViewHolder = DiaryMsgViewHolder.create(parent);
                holder = msgViewHolder;
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                params.leftMargin = params.rightMargin = DimenUtil.dp2pxInt(15f);
                params.topMargin = params.bottomMargin = DimenUtil.dp2pxInt(20f);
                msgViewHolder.itemView.setLayoutParams(params);
                break;
            case 2:
                holder = DiarySubTitleViewHolder.create(parent);
                break;
            case 3:
                DiaryItemViewHolder eventViewHolder = DiaryItemViewHolder.create(parent);
                holder = eventViewHolder;
                eventViewHolder.setActionListener(actionListener);
                // Event rows are sized to the list width less 30 dp, matching the 15 dp side
                // margins of the other rows. getWidth is 0 if the list hasn't been laid out yet.
                eventViewHolder.setWidth(parent.getWidth() - DimenUtil.dp2pxInt(30f));
                break;
            case 4:
                DiaryEmptyViewHolder emptyHolder = DiaryEmptyViewHolder.create(parent);
                holder = emptyHolder;
                RecyclerView.LayoutParams emptyParams = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                emptyParams.leftMargin = emptyParams.rightMargin = DimenUtil.dp2pxInt(15f);
                emptyParams.bottomMargin = emptyParams.topMargin = DimenUtil.dp2pxInt(20f);
                emptyHolder.itemView.setLayoutParams(emptyParams);
                emptyHolder.setActionListener(actionListener);
                break;
            case 5:
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                view.setGravity(Gravity.CENTER);
                view.setTextSize(16);
                view.setTextColor(0xff999999);
                view.setText("加载中...");
                view.setPadding(0, DimenUtil.dp2pxInt(15f), 0, DimenUtil.dp2pxInt(15f));
                holder = new RecyclerView.ViewHolder(view) {
                };
                break;
            default:
                // Unknown types get a blank view, so a holder is always returned.
                View view1 = new View(context);
                holder = new RecyclerView.ViewHolder(view1) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                DiaryUserViewHolder holder = (DiaryUserViewHolder) h;
                holder.bind(userInfo);
                break;
            case 1:
                DiaryMsgViewHolder msgHolder = (DiaryMsgViewHolder) h;
                msgHolder.set(messages);
                break;
            case 2:
                DiarySubTitleViewHolder subTitleViewHolder = (DiarySubTitleViewHolder) h;
                subTitleViewHolder.set((Date) getEventByPosition(position), wedDate);
                break;
            case 3:
                DiaryItemViewHolder itemViewHolder = (DiaryItemViewHolder) h;
                itemViewHolder.set((DiaryEvent) getEventByPosition(position));
                break;
            case 4:
                DiaryEmptyViewHolder emptyViewHolder = (DiaryEmptyViewHolder) h;
                // The empty row shows the user from setLocal, which is null until setLocal is
                // called.
                emptyViewHolder.setUser(local);
                Log.i("DiaryAdapter", "empty....");
                break;
            case 5:
                // Binding the loading row, which happens when it scrolls into view, is what
                // requests the next page.
                loadMore();
                break;
        }
    }

    public Object getEventByPosition(int position) {
        // Entries start after the fixed top rows. For example, with the message row shown,
        // position 2 maps to entry 0.
        return events.get(position - getEventStartPosition());
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks matters. The fixed top rows are tested first, then the trailing
        // loading row, so only the rows between them fall through to the empty or entry cases.
        if (position == 0) {
            return 0;
        } else if (hasMessage() && position == 1) {
            return 1;
        }
        if (isLoadingShow() && position == getItemCount() - 1) {
            return 5;
        }
        int eventSize = getEventSize();
        if (eventSize == 0) {
            Log.i("DiaryAdapter", "eventSize == 0");
            return 4;
        }
        Object object = events.get(position - getEventStartPosition());
        return object instanceof DiaryEvent ? 3 : 2;
    }

    private boolean hasMessage() {
        return messages > 0;
    }

    int getEventSize() {
        // Counts entries with headers included, unlike the eventSize field.
        return events == null ? 0 : events.size();
    }

    int getEventStartPosition() {
        // No messages gives 1 and a shown message row gives 2. The extra 1 for an empty list never
        // affects a lookup, since no entry exists then.
        return 1 + (hasMessage() ? 1 : 0) + (getEventSize() == 0 ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int eventSize = getEventSize();
        // An empty list still takes one row, the placeholder. For example, 5 entries, messages
        // shown and hasMore give 1 + 5 + 1 + 1 = 8 rows, with the loading row at 7.
        eventSize = eventSize == 0 ? 1 : eventSize;
        return 1 + eventSize + (hasMessage() ? 1 : 0) + (isLoadingShow() ? 1 : 0);
    }

    private boolean isLoadingShow() {
        return loading || reloading || hasMore;
    }


    public void setEvents(ArrayList<DiaryEvent> events) {
        // Counts the events themselves, before any headers are added.
        eventSize = events.size();
        int size = getEventSize();
        // A non-empty list is dropped and rebuilt, while an empty one is reused.
        if (size > 0) {
            this.events = null;
        }
        if (this.events == null) {
            this.events = new ArrayList<>();
        }

        Date day = null;
        // A header is added whenever an event falls on a different day from the one before it, and
        // that event's ctime becomes the header. For example, Mon 9:00, Mon 8:00, Sun 20:00 give
        // [Mon 9:00, e1, e2, Sun 20:00, e3].
        for (DiaryEvent event : events) {
            boolean sameDay = day != null && Moment.isSameDay(event.getCtime(), day);

            if (!sameDay) {
                day = event.getCtime();
                this.events.add(day);
            } else {
                // Within a run, day moves along so each event is compared with its direct
                // predecessor.
                day = event.getCtime();
            }
            this.events.add(event);
        }
        notifyDataSetChanged();
    }

    private void addEvents(ArrayList<DiaryEvent> events) {
        eventSize += events.size();
        Date day = null;
        if (this.events == null) {
            this.events = new ArrayList<>();
        } else if (!this.events.isEmpty()) {
            // The last entry is always an event, because each header is followed by one. Grouping
            // therefore carries on from its day, and a page that continues the same day adds no
            // new header.
            DiaryEvent event = (DiaryEvent) this.events.get(this.events.size() - 1);
            day = event.getCtime();
        }
        int oldSize = this.events.size();
        for (DiaryEvent event : events) {
            boolean sameDay = day != null && Moment.isSameDay(event.getCtime(), day);
            if (!sameDay) {
                day = event.getCtime();
                this.events.add(day);
            } else {
                day = event.getCtime();
            }
            this.events.add(event);
        }
        int eventsSize = this.events.size();
        // Only the appended entries are announced, shifted past the fixed top rows.
        notifyItemRangeInserted(oldSize + getEventStartPosition(), eventsSize - oldSize);
    }

    public void notify(DiaryEvent event) {
        if (events != null) {
            // Found by event id, as delete does (the event comes back from other screens as another
            // instance); the stored entry is replaced with the passed instance.
            int idx = -1;
            for (int i = 0; i < events.size() && idx < 0; i++) {
                Object o = events.get(i);
                if (o instanceof DiaryEvent && ((DiaryEvent) o).getEventId().equals(event.getEventId())) {
                    idx = i;
                }
            }
            if (idx >= 0) {
                events.set(idx, event);
                notifyItemChanged(getEventStartPosition() + idx);
            }
        }
    }

    public void insert(DiaryEvent event) {
        if (this.events == null) {
            this.events = new ArrayList<>();
        }
        eventSize += 1;
        DiaryEvent diaryEvent = null;
        int idx = -1;
        int size = events.size();
        // Finds the first event in the list and its index.
        for (int i = 0; i < size; i++) {
            Object o = events.get(i);
            if (o instanceof DiaryEvent) {
                diaryEvent = (DiaryEvent) o;
                idx = i;
                break;
            }
        }
        // With no events, or a different day, the event and then its Date are both put at index 0,
        // so the header lands before it. Otherwise the event goes right before the first event,
        // under that day's existing header.
        if (diaryEvent == null || !Moment.isSameDay(diaryEvent.getCtime(), event.getCtime())) {
            events.add(0, event);
            events.add(0, event.getCtime());
            notifyDataSetChanged();
        } else {
            events.add(idx, event);
            notifyDataSetChanged();
        }
    }

    public void setMessages(int messages) {
        if (this.messages != messages) {
            // Going from 0 to a count adds row 1, going back to 0 removes it. Changing a nonzero
            // count only rebinds row 1.
            if (this.messages == 0) {
                this.messages = messages;
                notifyItemInserted(1);
            } else if (messages == 0) {
                this.messages = messages;
                notifyItemRemoved(1);
            } else {
                this.messages = messages;
                notifyItemChanged(1);
            }
        }
    }

    public void setWedDate(Date wedDate) {
        this.wedDate = wedDate;
    }

    public void delete(DiaryEvent event) {
        int idx = -1;
        int size = events.size();
        for (int i = 0; i < size; i++) {
            Object o = events.get(i);
            if (o instanceof DiaryEvent) {
                DiaryEvent e = (DiaryEvent) o;
                // Matched by event id rather than equals. Its Date header goes too when no other
                // event of that day is left.
                if (e.getEventId().equals(event.getEventId())) {
                    idx = i;
                    break;
                }
            }
        }
        if (idx >= 0) {
            eventSize -= 1;
            events.remove(idx);
            // Each event has a header before it, so idx - 1 is valid. For example, deleting e1
            // from [D1, e1, D2, e2] leaves [D1, D2, e2], so D1 is removed as well and the whole
            // list refreshes.
            if (events.get(idx - 1) instanceof Date && (idx == events.size() || events.get(idx) instanceof Date)) {
                events.remove(idx - 1);
                notifyDataSetChanged();
            } else {
                // The header still has events, so a single-row removal is enough.
                notifyItemRemoved(getEventStartPosition() + idx);
            }
        }
    }

    public void setUserInfo(DiaryUser userInfo) {
        this.userInfo = userInfo;
        // Copies wedDate from the user for the day headers, then rebinds row 0.
        setWedDate(userInfo.getWedDate());
        notifyItemChanged(0);
    }

    private void loadEvents(String diaryId, int start, int size) {
        // Shows the loading row before the request is made.
        setLoading(true);
        Observable<ListResult<DiaryEvent>> observable
                = Server.diaryApi.events(diaryId, start, size);
        new Callback<ArrayList<DiaryEvent>>() {
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void success(ArrayList<DiaryEvent> data) {
                // A reload replaces the entries, while a later page is appended.
                if (reloading) {
                    DiaryAdapter.this.setEvents(data);
                } else {
                    DiaryAdapter.this.addEvents(data);
                }
                // A full page of ten means more may follow. A shorter page stops paging until
                // start is called again.
                setHasMore(data.size() == 10);
            }

            @Override
            public void completed() {
                // Both flags clear when the request finishes, so the loading row stays only while
                // hasMore is true.
                setLoading(false);
                setReloading(false);
            }

            @Override
            public void faild(String code, String desc) {

            }
        }.accept(observable);

    }

    public void start(String diaryId) {
        this.diaryId = diaryId;
        // Setting reloading makes the first page replace any existing entries.
        setReloading(true);
        loadEvents(diaryId, 0, 10);
    }

    private void setLoading(boolean loading) {
        if (this.loading != loading) {
            // The count changes only if no other flag already shows the loading row. On showing,
            // the row is inserted at the old count, the new last position. On hiding, it is
            // removed at the new count, its former position. For example, 6 rows become 7, with
            // the insert at 6.
            int oldItemCount = getItemCount();
            this.loading = loading;
            int itemCount = getItemCount();
            if (itemCount != oldItemCount) {
                if (loading) {
                    Log.i("====", "show loading");
                    notifyItemInserted(oldItemCount);
                } else {
                    Log.i("====", "hide loading");
                    notifyItemRemoved(itemCount);
                }
            }
        }
    }

    private void setReloading(boolean loading) {
        if (this.reloading != loading) {
            // Same row bookkeeping as setLoading, for the reloading flag.
            int oldItemCount = getItemCount();
            this.reloading = loading;
            int itemCount = getItemCount();
            if (itemCount != oldItemCount) {
                if (loading) {
                    Log.i("====", "show loading");
                    notifyItemInserted(oldItemCount);
                } else {
                    Log.i("====", "hide loading");
                    notifyItemRemoved(itemCount);
                }
            }
        }
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            // Same row bookkeeping as setLoading, for the hasMore flag.
            int oldItemCount = getItemCount();
            this.hasMore = hasMore;
            int itemCount = getItemCount();
            if (itemCount != oldItemCount) {
                if (hasMore) {
                    Log.i("====", "show loading");
                    notifyItemInserted(oldItemCount);
                } else {
                    Log.i("====", "hide loading");
                    notifyItemRemoved(itemCount);
                }
            }
        }
    }

    private void loadMore() {
        // The loading check keeps a second request from starting while one is running. The offset
        // is the number of events already loaded, for example 20 after two full pages.
        if (!loading && hasMore) {
            loadEvents(diaryId, eventSize, 10);
        }
    }

    /**
     * Tap callbacks handed to the user, event and empty-row holders.
     */
    public static interface ActionListener {
        void onItemClick(Holder holder, DiaryEvent event);

        void onLikeClick(Holder holder, DiaryEvent event);

        void onCommentClick(Holder holder, DiaryEvent event);

        void onWriteClick();

        void onPicClick(Holder holder, DiaryEvent event, int position);

        void onDiaryImageClick(Holder holder, DiaryUser user);
    }

    private User local;

    public void setLocal(User user) {
        // Refreshes every row so the empty row picks up the new user.
        this.local = user;
        notifyDataSetChanged();
    }
}
