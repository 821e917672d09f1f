/*
 * Supplies the pages of an EmojiKeybord's pager. Each page is a RecyclerView grid whose
 * GridAdapter starts at its page's offset in the keyboard's emoji array. Each page has perPage
 * emoji cells plus a delete cell in its last slot. Every page has the same number of cells, so
 * cells past the end of the array stay blank. The listener is read from the keyboard at tap time,
 * so it can be set after the pages are built.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvelin.user.R;

/**
 * Pages of an EmojiKeybord: grids of rows x 8 cells, the last cell of each page being the delete
 * key. Taps go to the keyboard's OnEmojiActionListener.
 */
class EmojiPagerAdapter extends PagerAdapter {

    final EmojiKeybord keybord;
    final int rows;
    final int cellWidth;
    /**
     * One cell of each page is kept for the delete key: 3 rows of 8 columns give 23 emoji cells.
     */
    final int perPage;

    EmojiPagerAdapter(EmojiKeybord keybord, int rows, int cellWidth) {
        this.keybord = keybord;
        this.rows = rows;
        this.cellWidth = cellWidth;
        this.perPage = rows * EmojiKeybord.getColums() - 1;
    }

    @Override
    public int getCount() {
        // This is a ceiling division, so 100 emojis at 23 per page give (100 + 22) / 23 = 5 pages,
        // and an empty array gives 0.
        return (keybord.emojis.length + perPage - 1) / perPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, EmojiKeybord.getColums()));
        // Page 2 with 23 per page starts at emoji index 46.
        grid.setAdapter(new GridAdapter(position * perPage));
        container.addView(grid, new ViewPager.LayoutParams());
        // The page object returned here is the view itself, which is what isViewFromObject and
        // destroyItem rely on.
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final int start;

        GridAdapter(int start) {
            this.start = start;
        }

        @Override
        public int getItemCount() {
            // The count is always the full grid plus the delete cell, even on the last page, so
            // the delete key keeps the same position on every page.
            return perPage + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the delete cell in the last slot; every other slot is type 0, a text
            // cell.
            return position == perPage ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell;
            if (viewType == 1) {
                ImageView back = new ImageView(parent.getContext());
                back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                back.setImageResource(R.mipmap.ic_emoji_del);
                cell = back;
            } else {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextSize(24);
                cell = text;
            }
            // Cells are square at the width worked out from the keyboard, so the rows fill the
            // pager height set to rows × cellWidth.
            cell.setLayoutParams(new RecyclerView.LayoutParams(cellWidth, cellWidth));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == perPage) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (keybord.listener != null) {
                            keybord.listener.onBackKeyClick();
                        }
                    }
                });
                return;
            }
            // The index is final so the click listener captures it; the emoji is looked up again
            // when the cell is tapped.
            final int index = start + position;
            TextView text = (TextView) holder.itemView;
            // Holders are recycled, so a blank cell must clear both the text and the click
            // listener left over from an earlier emoji.
            if (index >= keybord.emojis.length) {
                text.setText(null);
                text.setOnClickListener(null);
                return;
            }
            text.setText(keybord.emojis[index].getEmoji());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (keybord.listener != null) {
                        keybord.listener.onEmojiClick(keybord.emojis[index]);
                    }
                }
            });
        }
    }
}
