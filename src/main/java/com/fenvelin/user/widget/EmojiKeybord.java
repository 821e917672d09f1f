/*
 * Emoji keyboard: a vertical LinearLayout holding one ViewPager whose pages are fixed grids with 8
 * columns. init joins the People, Symbols, Objects, Places and Nature sets, in that order, into
 * one flat emojis array. The pager gets its adapter only after its first layout, when the square
 * cell size and the number of rows that fit can be computed. Each page shows rows×8 cells: a
 * consecutive slice of emojis, blank cells after that slice, and a back key in the last cell. Taps
 * on emoji or on the back key are passed to the OnEmojiActionListener, if one is set.
 */
package com.fenvelin.user.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;

import fenvelin.emojicon.EmojiconTextView;
import fenvelin.emojicon.emoji.Emojicon;
import fenvelin.emojicon.emoji.Nature;
import fenvelin.emojicon.emoji.Objects;
import fenvelin.emojicon.emoji.People;
import fenvelin.emojicon.emoji.Places;
import fenvelin.emojicon.emoji.Symbols;
import fenvelin.toolkit.DimenUtil;

public class EmojiKeybord extends LinearLayout {

    public EmojiKeybord(Context context) {
        super(context);
        init(context);
    }

    public EmojiKeybord(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiKeybord(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public EmojiKeybord(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        this.setOrientation(VERTICAL);
        // The pager is added before emojis is filled, which is allowed because the adapter, the
        // first thing to read emojis, is only built later in the layout callback.
        createCustomView(context);
        Emojicon[][] source = new Emojicon[][]{People.DATA, Symbols.DATA, Objects.DATA, Places.DATA, Nature.DATA};
        // The array is sized from the five set lengths, so the copy loop below fills it exactly,
        // with ii as the write offset.
        emojis = new Emojicon[People.DATA.length+Symbols.DATA.length+Objects.DATA.length+Places.DATA.length+Nature.DATA.length];
        int ii = 0;
        for (Emojicon[] arr : source){
            System.arraycopy(arr,0,emojis,ii, arr.length);
            ii += arr.length;
        }
    }

    /**
     * On API 17 and later this reads the default display's height in pixels; on older versions it
     * falls back to the current height of the root view.
     */
    private int getUsableScreenHeight(Context mContext,View rootView) {
        int heightPixels = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            heightPixels = metrics.heightPixels;

        } else {
            heightPixels = rootView.getRootView().getHeight() ;
        }
        return heightPixels;
    }


    Emojicon[] emojis;
    /**
     * The pager fills the width and, through weight 1 with zero height, whatever vertical space
     * the layout gives it.
     */
    private void createCustomView(Context context) {

        final ViewPager viewPager = new ViewPager(context);
        // Grid dimensions are only known once the pager has been laid out
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed on the first call, so later layout passes do not replace the adapter or
                // reset the pages.
                v.removeOnLayoutChangeListener(this);
                int keyBoardHeight = v.getHeight();

                int width = v.getWidth();
                // A cell is one eighth of the width, matching colums, so cells are square; rows is
                // how many of those squares fit in the height. For example, width 1080 and height
                // 600 give cellWidth 135 and rows = floor(600/135) = 4.
                final int cellWidth = (int)(width * 0.125f);
                final int rows = (int) Math.floor(keyBoardHeight / (width * 0.125f)) ;

                viewPager.setAdapter(new EmojiPagerAdapter(rows, cellWidth));
            }
        });
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
        addView(viewPager,layoutParams);
    }

    /**
     * Column count shared by the cell-width calculation, the grid layout manager and the per-page
     * cell count.
     */
    final static int colums = 8;

    public static int getColums() {
        return colums;
    }

    /**
     * Splits the flat emojis array into pages with rows×colums−1 emoji each, because one cell per
     * page is kept for the back key.
     */
    class EmojiPagerAdapter extends PagerAdapter {
        final int rows;
        final int cellWidth;
        final int pages;

        public EmojiPagerAdapter(int rows, int cellWidth) {
            this.rows = rows;
            this.cellWidth = cellWidth;
            // the last cell of every page is reserved for the back key
            pages = (int) Math.ceil( (1.0*emojis.length/(rows * colums - 1)) );
        }

        @Override
        public int getCount() {
            return pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context,colums,GridLayoutManager.VERTICAL,false));
            container.addView(recyclerView,new ViewPager.LayoutParams());
            // start and end bound this page's slice in emojis; on the last page end is clipped to
            // the array length. For example, page 3 of the example above covers 93 to 100.
            int start = position * (rows * colums - 1);
            int end = Math.min((position+1)*(rows * colums - 1), emojis.length);
            GridAdapter adapter = new GridAdapter(cellWidth, start, end, rows);
            recyclerView.setAdapter(adapter);
            // The RecyclerView itself is returned as the page key, which isViewFromObject relies
            // on.
            adapter.notifyDataSetChanged();
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the page view itself as its key object.
            return view.equals(object);
        }
    }

    /**
     * Always lays out a full grid: cells up to end−start show emoji, the cells after them are
     * blank, and the last cell is the back key.
     */
    class GridAdapter extends RecyclerView.Adapter {

        int cellWidth;
        int rows;
        int start, end;

        public GridAdapter(int cellWidth, int start, int end, int rows) {
            this.start = start;
            this.end = end;
            this.rows = rows;
            this.cellWidth = cellWidth;
        }

        @Override
        public int getItemViewType(int position) {
            // The back key is checked first, so the last cell is type 2 even when the page slice
            // is full.
            if(position == getItemCount() - 1){
                return 2;
            }
            // Position is relative to the page, so it is compared with the slice length; for
            // example, a 7-emoji page gives blanks at 7 to 30.
            if(position >= end - start){
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            Context context = parent.getContext();
            RecyclerView.ViewHolder holder =null;

            switch (viewType){
                case 0:
                    EmojiconTextView textView = new EmojiconTextView(context);
                    textView.setLayoutParams(new RecyclerView.LayoutParams(cellWidth,cellWidth));
                    textView.setGravity(Gravity.CENTER);
                    textView.setEmojiconSize(DimenUtil.dp2pxInt(24));
                    holder = new EmojiconViewHolder(textView);
                    break;
                case 1:
                    View itemView = new View(context);
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(cellWidth,cellWidth));
                    holder = new RecyclerView.ViewHolder(itemView){};
                    break;
                // Type 2, the back key, is handled in this default branch.
                default:
                    ImageView backView = new ImageView(context);
                    backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    backView.setImageResource(R.mipmap.ic_emoji_del);
                    backView.setLayoutParams(new RecyclerView.LayoutParams(cellWidth,cellWidth));
                    holder = new BackKeyViewHolder(backView){};
                    break;

            }

            return holder ;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            // Only emoji cells need data; blank cells and the back key are complete once they are
            // created.
            switch (getItemViewType(position)){
                case 0:
                    EmojiconViewHolder holder = (EmojiconViewHolder) h;
                    // Adds start to turn the page-relative position into an index in the flat
                    // emojis array.
                    holder.bind(emojis[start+position]);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // Fixed per page regardless of how many emoji the slice holds, which keeps the back
            // key in the same cell on every page.
            return rows * colums;
        }
    }

    /**
     * Keeps the emoji it was last bound to, so a click reports whatever that recycled cell
     * currently shows.
     */
    class EmojiconViewHolder extends BaseHolder implements View.OnClickListener {

        Emojicon emoji;

        public EmojiconViewHolder(EmojiconTextView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButtonUtil.setFillButtonStyle(itemView,0xffffffff,0xff000000);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the pages were built is still
            // used.
            if(onEmojiActionListener != null){
                onEmojiActionListener.onEmojiClick(emoji);
            }
        }

        public void bind(Emojicon emoji){
            this.emoji = emoji;
            EmojiconTextView textView = (EmojiconTextView) itemView;
            textView.setText(emoji.getEmoji());
        }
    }
    class BackKeyViewHolder extends BaseHolder implements View.OnClickListener {

        public BackKeyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onEmojiActionListener != null){
                onEmojiActionListener.onBackKeyClick();
            }
        }
    }
    /**
     * Receives a tapped emoji, or a tap on the back key, from any page.
     */
    public interface OnEmojiActionListener{
        void onEmojiClick(Emojicon emoji);
        void onBackKeyClick();
    }

    OnEmojiActionListener onEmojiActionListener;

    public void setOnEmojiActionListener(OnEmojiActionListener onEmojiActionListener) {
        this.onEmojiActionListener = onEmojiActionListener;
    }
}
