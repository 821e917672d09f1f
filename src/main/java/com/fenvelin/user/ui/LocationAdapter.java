/*
 * Adapter for the city picker list, built from one flat list of mixed row objects. Row 0 is always
 * the "当前定位" label and row 1 always the location button. These are followed, for each CityGroup,
 * by its Province and its cities. setLocation redraws only row 1, setCityGroups rebuilds the whole
 * list, and positionOf finds an initial's row so the picker can scroll to it. Taps are sent to the
 * matching LocationActivity callback.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.fenvelin.user.data.bean.City;
import com.fenvelin.user.data.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker's rows: the current location first (one button, "定位中..." until a fix
 * arrives), then for each province its name and its cities under their initials. A tap on the
 * location or a city picks it.
 */
class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_LABEL = 0, TYPE_LOCATION = 1, TYPE_PROVINCE = 2, TYPE_CITY = 3;

    final LocationActivity activity;
    /**
     * Holds String labels, a null placeholder at index 1 for the location, Province objects and
     * the entries of each group's cities. The view type is chosen from the position or the
     * object's class.
     */
    final List<Object> rows = new ArrayList<>();
    AMapLocation location;

    LocationAdapter(LocationActivity activity) {
        this.activity = activity;
        buildRows(null);
    }

    /**
     * Only row 1 is redrawn, because the location button always sits at that position.
     */
    void setLocation(AMapLocation location) {
        this.location = location;
        notifyItemChanged(1);
    }

    /**
     * New groups replace every row after the first two, followed by a full refresh.
     */
    void setCityGroups(List<CityGroup> groups) {
        buildRows(groups);
        notifyDataSetChanged();
    }

    /** The first row of cities with this initial, or -1. */
    int positionOf(char letter) {
        String label = String.valueOf(letter);
        // The search starts at 2 to skip the label and location rows. The first row equal to the
        // letter as a String wins, e.g. 'B' matches a row "B". Province and City objects never
        // match.
        for (int i = 2; i < rows.size(); i++) {
            if (label.equals(rows.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private void buildRows(List<CityGroup> groups) {
        rows.clear();
        // The first two rows are always there, so getItemCount is at least 2 before any groups
        // load, and notifyItemChanged(1) is always in range.
        rows.add("当前定位");
        rows.add(null);
        if (groups != null) {
            for (CityGroup group : groups) {
                rows.add(group.province);
                rows.addAll(group.cities);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Position is checked first because row 1 holds null, which none of the instanceof tests
        // would match.
        if (position == 1) {
            return TYPE_LOCATION;
        } else if (row instanceof Province) {
            return TYPE_PROVINCE;
        } else if (row instanceof City) {
            return TYPE_CITY;
        }
        // Any row left over, such as a String, is shown as a plain text label.
        return TYPE_LABEL;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_LOCATION:
                view = LocationActivity.createRadioGroup(parent, "定位中...");
                break;
            case TYPE_PROVINCE:
            case TYPE_CITY:
                view = LocationActivity.createHeaderView(parent, null);
                break;
            default:
                view = LocationActivity.createTextItem(parent, null);
                break;
        }
        // The holder is an empty subclass; binding works directly on itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listeners below can capture the row.
        final Object row = rows.get(position);
        switch (getItemViewType(position)) {
            case TYPE_LOCATION:
                android.widget.RadioButton button =
                        (android.widget.RadioButton) ((RadioGroup) holder.itemView).getChildAt(0);
                // Shows "定位中..." until setLocation provides a fix, then shows that fix's city.
                button.setText(location == null ? "定位中..." : location.getCity());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap before any fix arrives does nothing.
                        if (location != null) {
                            activity.onLocationPicked(null, location);
                        }
                    }
                });
                break;
            case TYPE_PROVINCE:
                ((android.widget.TextView) holder.itemView).setText(((Province) row).province);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onProvincePicked(null, (Province) row);
                    }
                });
                break;
            case TYPE_CITY:
                ((android.widget.TextView) holder.itemView).setText(((City) row).city);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onCityPicked(null, (City) row);
                    }
                });
                break;
            default:
                ((android.widget.TextView) holder.itemView).setText((String) row);
                break;
        }
    }
}
