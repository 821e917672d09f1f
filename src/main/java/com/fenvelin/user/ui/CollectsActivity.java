/*
 * Shows the user's saved cases and saved teams as two swipeable pages, each a vertical list with
 * its own adapter. A radio group and the pager mirror each other: checking a button moves the
 * pager, and selecting a page checks the matching button. Both adapters use one paging scheme.
 * They fetch ten items from an offset, then replace or append, and end the list with a status row.
 * That row pulls the next page when bound, or shows a failure message and retries on tap.
 * Long-pressing an item asks for confirmation, then deletes that saved entry on the server and
 * from the list.
 */
package com.fenvelin.user.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.CaseCollect;
import com.fenvelin.user.data.bean.TeamCollect;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.holder.CollectCaseViewHolder;
import com.fenvelin.user.holder.CollectTeamViewHolder;
import com.fenvelin.user.holder.EmptyViewHolder;
import com.fenvelin.user.holder.LoadingViewHolder;
import com.fenvelin.user.holder.TitleViewHolder;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;

import rx.Observable;

public class CollectsActivity extends BaseActivity {

    /**
     * Filled by the generated binder in onCreate and null before ButterKnife.bind runs.
     */
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The adapters live on the activity, not on a page, so a page view holds no list state of its
     * own.
     */
    CaseAdapter caseAdapter = new CaseAdapter();
    TeamAdapter teamAdapter = new TeamAdapter();

    /**
     * Always two pages. Index 0 holds the case list and index 1 the team list, the same indexes
     * the radio listeners below use.
     */
    final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the RecyclerView itself, so the pager
            // matches a page by comparing it with that view.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView view = new RecyclerView(container.getContext());
            view.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
            view.setAdapter(position == 0 ? caseAdapter : teamAdapter);
            // The pager expects instantiateItem to add the view to the container itself and return
            // the page key.
            container.addView(view, new ViewPager.LayoutParams());
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collects);
        ButterKnife.bind(this);

        // The holder is only constructed; no reference to it is kept.
        new TitleViewHolder(layoutTitle);
        viewPager.setAdapter(adapter);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the case button selects the team page, including the -1 that
                // RadioGroup sends when its check is cleared.
                if (checkedId == R.id.radio_case) {
                    viewPager.setCurrentItem(0, true);
                } else {
                    viewPager.setCurrentItem(1, true);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking an already checked button does not fire onCheckedChanged, and setting
                // the page already shown makes the pager return early. So these two listeners stop
                // after one round.
                if (position == 0) {
                    radioGroup.check(R.id.radio_case);
                } else {
                    radioGroup.check(R.id.radio_team);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        post(new Runnable() {
            @Override
            public void run() {
                // Each start sets reload and requests the first page from offset 0. The two lists
                // load independently of each other.
                caseAdapter.start();
                teamAdapter.start();
            }
        });
    }

    /**
     * Row layout for both lists: data rows at 0 to size-1, then one status row while reload,
     * loading or hasMore is set, plus one empty-state row when there is no data. Subclasses supply
     * the request and map positions to these rows.
     */
    abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * True from start until that request completes. While set, a successful result replaces
         * the list instead of appending to it.
         */
        boolean reload;
        /**
         * Guards against overlapping requests: loadDataInner does nothing while this is set.
         */
        boolean loading;
        /**
         * Set when the last page came back full, meaning another page may exist.
         */
        boolean hasMore;
        static final String LOADING_TEXT = "加载中...";

        /**
         * Holds either the progress text or a failure message. bindLoadingRow only loads by itself
         * when this equals LOADING_TEXT.
         */
        String loadingText = LOADING_TEXT;

        /**
         * Null until the first successful load, and getDataSize treats null as empty.
         */
        ArrayList<T> collections;

        @Override
        public int getItemCount() {
            // Example: no data while loading gives 0 + 1 + 1 = 2 rows, the empty row then the
            // status row. Ten items with hasMore set give 10 + 1 + 0 = 11 rows.
            return getDataSize() + (showLoading() ? 1 : 0) + (getDataSize() == 0 ? 1 : 0);
        }

        int getDataSize() {
            return collections == null ? 0 : collections.size();
        }

        abstract T getData(int position);

        boolean showLoading() {
            return hasMore || loading || reload;
        }

        void start() {
            setReload(true);
            loadDataInner(0);
        }

        void loadMore() {
            // The current item count is the next offset, so after 20 items the request starts at
            // 20.
            loadDataInner(getDataSize());
        }

        void loadDataInner(int start) {
            if (!loading) {
                // Resetting the text first turns a failure row back into a progress row before the
                // request goes out.
                if (!LOADING_TEXT.equals(loadingText)) setLoadingText(LOADING_TEXT);
                setLoading(true);
                loadData(start);
            }
        }

        abstract void loadData(int start);

        void bindLoadingRow(LoadingViewHolder holder) {
            // Binding the status row is what triggers the next page. While a request is running,
            // the loading guard in loadDataInner absorbs repeat binds.
            holder.setText(loadingText);
            // After a failure the row waits for a tap instead of retrying by itself.
            if (LOADING_TEXT.equals(loadingText)) loadMore();
        }

        /**
         * When the list was empty, position 0 held the empty-state row, so it is removed and the
         * new rows are inserted from the old end. Example: [empty, status] plus ten items becomes
         * ten data rows then the status row. An empty page leaves the empty row in place and
         * inserts nothing.
         */
        void addData(ArrayList<T> data) {
            int oldSize = getDataSize();
            if (collections == null) {
                collections = new ArrayList<>();
            }
            collections.addAll(data);
            if (oldSize == 0 && !data.isEmpty()) {
                notifyItemRemoved(0);
            }
            notifyItemRangeInserted(oldSize, data.size());
        }

        /**
         * Uses the passed list itself as the backing list, dropping earlier rows. Everything is
         * redrawn because the old and new row counts are unrelated.
         */
        void setData(ArrayList<T> data) {
            int oldSize = getDataSize();
            if (oldSize > 0) {
                collections = null;
            }
            collections = data;
            notifyDataSetChanged();
        }

        void setLoadingText(String text) {
            // getItemCount never reads loadingText, so the count stays the same. The last row,
            // which is the status row whenever showLoading holds, is redrawn with the new text.
            int oldSize = getItemCount();
            loadingText = text;
            int newSize = getItemCount();
            if (showLoading()) {
                if (oldSize == newSize) {
                    notifyItemChanged(newSize - 1);
                } else {
                    notifyItemInserted(newSize);
                }
            }
        }

        /**
         * The status row exists while any of the three flags is set, so flipping one changes the
         * count only when the other two are clear. Example: with 3 items and all flags clear,
         * setting reload takes the count from 3 to 4 and inserts at 3. Clearing it takes the count
         * back to 3 and removes position 3, the old last row.
         */
        void setReload(boolean reload) {
            if (this.reload != reload) {
                int oldSize = getItemCount();
                this.reload = reload;
                int newSize = getItemCount();
                if (oldSize != newSize) {
                    if (reload) {
                        notifyItemInserted(newSize - 1);
                    } else {
                        notifyItemRemoved(newSize);
                    }
                }
            }
        }

        /**
         * Turning hasMore off while loading or reload is still set changes nothing visible yet.
         * The row goes when the last flag clears.
         */
        void setHasMore(boolean hasMore) {
            if (this.hasMore != hasMore) {
                int oldSize = getItemCount();
                this.hasMore = hasMore;
                int newSize = getItemCount();
                if (oldSize != newSize) {
                    if (hasMore) {
                        notifyItemInserted(newSize - 1);
                    } else {
                        notifyItemRemoved(newSize);
                    }
                }
            }
        }

        /**
         * Turning loading off while hasMore is set leaves the count unchanged, so the status row
         * stays to fetch the next page.
         */
        void setLoading(boolean loading) {
            if (this.loading != loading) {
                int oldSize = getItemCount();
                this.loading = loading;
                int newSize = getItemCount();
                if (oldSize != newSize) {
                    if (loading) {
                        notifyItemInserted(newSize - 1);
                    } else {
                        notifyItemRemoved(newSize);
                    }
                }
            }
        }
    }

    /**
     * Adapter for the team list on page 1.
     */
    class TeamAdapter extends RecyclerAdapter<TeamCollect> implements CollectTeamViewHolder.ActionListener {

        @Override
        TeamCollect getData(int position) {
            // Only valid for data rows. Their positions equal list indexes, because the status and
            // empty rows never come before the data.
            return collections.get(position);
        }

        @Override
        void loadData(int start) {
            // Requests ten teams starting at the given offset.
            Observable<ListResult<TeamCollect>> observable = Server.collectApi.teams(start, 10);
            new Callback<ArrayList<TeamCollect>>() {
                @Override
                public void completed() {
                    setReload(false);
                    setLoading(false);
                }

                @Override
                public void success(ArrayList<TeamCollect> data) {
                    // A page of exactly ten means more may follow. If the final page holds exactly
                    // ten, one more request returns zero items and clears hasMore.
                    setHasMore(data.size() == 10);
                    // Whether to replace or append depends on reload still being set here, which
                    // holds only if success is delivered before completed clears it.
                    if (reload) {
                        setData(data);
                    } else {
                        addData(data);
                    }
                }

                @Override
                public void faild(String code, String desc) {
                    // Only the text changes here; the flags are cleared in completed. The row then
                    // waits for a tap instead of loading by itself.
                    setLoadingText("加载失败，点击重试");
                }

                @Override
                public void error(Throwable e) {
                    setLoadingText("加载失败，点击重试");
                }
            }.accept(observable);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseHolder viewHolder = null;

            // View types come from getItemViewType: 0 a team row, 1 the status row, 2 the
            // empty-state row.
            switch (viewType) {
                case 0: //正常
                    CollectTeamViewHolder teamHolder = CollectTeamViewHolder.create(parent);
                    viewHolder = teamHolder;
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    // A 1dp bottom margin leaves a thin gap between rows.
                    params.bottomMargin = DimenUtil.dp2pxInt(1);
                    teamHolder.itemView.setLayoutParams(params);
                    teamHolder.setActionListener(this);
                    break;
                case 1: //加载中
                    LoadingViewHolder loadingHolder = LoadingViewHolder.create(parent);
                    viewHolder = loadingHolder;
                    // The text is read when the holder is created and again on each bind.
                    loadingHolder.setText(loadingText);
                    loadingHolder.setActionListener(new LoadingViewHolder.ActionListener() {
                        @Override
                        public void onItemClick(Holder holder) {
                            // A tap retries after a failure. While a request is running, loadMore
                            // does nothing.
                            loadMore();
                        }
                    });
                    break;
                case 2: //空
                    EmptyViewHolder emptyHolder = EmptyViewHolder.create(parent);
                    viewHolder = emptyHolder;
                    // The empty text is set only at creation, since onBindViewHolder has no case
                    // for type 2.
                    emptyHolder.setText("您还没有收藏婚礼人");
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case 0: //正常
                    CollectTeamViewHolder holder = (CollectTeamViewHolder) viewHolder;
                    holder.bind(getData(position));
                    break;
                case 1: //加载中
                    bindLoadingRow((LoadingViewHolder) viewHolder);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The status-row test comes first. So with no data, the last row is the status row and
            // the row before it is the empty row.
            return showLoading() && position == getItemCount() - 1 ? 1 : (getDataSize() == 0 ? 2 : 0);
        }

        @Override
        public void longClick(final Holder holder, final TeamCollect data) {
            // Nothing is deleted unless the positive button is pressed. The negative button only
            // closes the dialog.
            new AlertDialog.Builder(self)
                    .setMessage("确定取消收藏？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            uncollect(holder, data);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

        private void uncollect(final Holder holder, final TeamCollect data) {
            // Deletes by the entry's collection id, not its position in the list.
            Observable<Result<Void>> observable = Server.collectApi.delete(data.getCollectionId());
            new AutoCallback<Void>(self, true) {
                @Override
                public void success(Void d) {
                    toast("已取消收藏");
                    // remove(Object) drops the first element equal to data, so rows that shifted
                    // since the long-press do not matter. The whole list is then redrawn.
                    collections.remove(data);
                    notifyDataSetChanged();
                }
            }.accept(observable);
        }
    }

    /**
     * Adapter for the case list on page 0. It uses the same paging, status row and deletion steps
     * as TeamAdapter.
     */
    class CaseAdapter extends RecyclerAdapter<CaseCollect> implements CollectCaseViewHolder.ActionListener {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseHolder viewHolder = null;
            switch (viewType) {
                case 0: //正常
                    // These log lines only record which holder type is being created.
                    Log.i("TAG", "CollectCaseViewHolder");
                    CollectCaseViewHolder caseHolder = CollectCaseViewHolder.create(parent);
                    viewHolder = caseHolder;
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = DimenUtil.dp2pxInt(1);
                    caseHolder.itemView.setLayoutParams(params);
                    caseHolder.setActionListener(this);
                    break;
                case 1: //加载中
                    Log.i("TAG", "LoadingViewHolder");
                    LoadingViewHolder loadingHolder = LoadingViewHolder.create(parent);
                    viewHolder = loadingHolder;
                    loadingHolder.setText(loadingText);
                    loadingHolder.setActionListener(new LoadingViewHolder.ActionListener() {
                        @Override
                        public void onItemClick(Holder holder) {
                            loadMore();
                        }
                    });
                    break;
                case 2: //空
                    Log.i("TAG", "EmptyViewHolder");
                    EmptyViewHolder emptyHolder = EmptyViewHolder.create(parent);
                    viewHolder = emptyHolder;
                    // As in TeamAdapter, this text is not set again on bind.
                    emptyHolder.setText("您还没有收藏案例");
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case 0: //正常
                    CollectCaseViewHolder holder = (CollectCaseViewHolder) viewHolder;
                    holder.bind(getData(position));
                    break;
                case 1: //加载中
                    bindLoadingRow((LoadingViewHolder) viewHolder);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Same rule as the team list: the status row is always last, and the empty row appears
            // only when there is no data.
            return showLoading() && position == getItemCount() - 1 ? 1 : (getDataSize() == 0 ? 2 : 0);
        }

        @Override
        CaseCollect getData(int position) {
            return collections.get(position);
        }

        @Override
        void loadData(int start) {
            // Ten cases per request from the given offset. The page length then decides hasMore
            // below.
            Observable<ListResult<CaseCollect>> observable = Server.collectApi.cases(start, 10);
            new Callback<ArrayList<CaseCollect>>() {
                @Override
                public void completed() {
                    setReload(false);
                    setLoading(false);
                }

                @Override
                public void success(ArrayList<CaseCollect> data) {
                    setHasMore(data.size() == 10);
                    if (reload) {
                        // The first page replaces the list, and later pages append to it.
                        setData(data);
                    } else {
                        addData(data);
                    }
                }

                @Override
                public void faild(String code, String desc) {
                    // A server-side failure and a thrown error both leave the same tap-to-retry
                    // text.
                    setLoadingText("加载失败，点击重试");
                }

                @Override
                public void error(Throwable e) {
                    setLoadingText("加载失败，点击重试");
                }
            }.accept(observable);
        }

        @Override
        public void longClick(final Holder holder, final CaseCollect data) {
            // The dialog captures this data item, so the confirmation deletes the item that was
            // long-pressed.
            new AlertDialog.Builder(self)
                    .setMessage("确定取消收藏？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            uncollect(holder, data);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

        private void uncollect(final Holder holder, final CaseCollect data) {
            // Sends the delete for this entry's collection id. The list changes only after the
            // server reports success.
            Observable<Result<Void>> observable = Server.collectApi.delete(data.getCollectionId());
            new AutoCallback<Void>(self, true) {
                @Override
                public void success(Void d) {
                    toast("已取消收藏");
                    // The item is removed locally only in success, so a failed delete leaves the
                    // row shown.
                    collections.remove(data);
                    notifyDataSetChanged();
                }
            }.accept(observable);
        }
    }
}
