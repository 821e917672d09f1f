/*
 * Makes five CheckBoxes act as a single-choice team filter. Clicks and setSelected both go through
 * check(int), which checks the box with the given id and unchecks the rest. checkBoxMap maps ids
 * to boxes, and bindings maps each TeamType to its id, so a chosen id can be turned back into a
 * TeamType. Only clicks notify the listener: setSelected raises the broadcasting flag around its
 * check call to suppress it.
 */
package com.fenvelin.user.holder;

import android.content.Context;
import androidx.collection.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.common.TeamType;

import java.util.Map;

public class TeamFilterViewHolder extends BaseHolder implements View.OnClickListener {
    @Bind(R.id.radio_team_cehua)
    CheckBox radioTeamCehua;
    @Bind(R.id.radio_team_zhuchi)
    CheckBox radioTeamZhuchi;
    @Bind(R.id.radio_team_sheyin)
    CheckBox radioTeamSheyin;
    @Bind(R.id.radio_team_huazhuang)
    CheckBox radioTeamHuazhuang;
    @Bind(R.id.radio_team_shexiang)
    CheckBox radioTeamShexiang;
    /**
     * Each map holds five entries, one per box, filled in the constructor.
     */
    Map<Integer,CheckBox> checkBoxMap = new ArrayMap<>(5);
    Map<TeamType,Integer> bindings = new ArrayMap<>(5);
    OnTeamCheckedListener onTeamCheckedListener;
    /**
     * When true, check skips the listener, and the flag is true only inside setSelected.
     */
    boolean broadcasting = false;

    public TeamFilterViewHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
        final int red = getColorRes(R.color.colorPrimary);
        ButtonUtil.setRadioStyle(radioTeamCehua, -1, red, -5066062);
        ButtonUtil.setRadioStyle(radioTeamZhuchi, -1, red, -5066062);
        ButtonUtil.setRadioStyle(radioTeamSheyin, -1, red, -5066062);
        ButtonUtil.setRadioStyle(radioTeamHuazhuang, -1, red, -5066062);
        ButtonUtil.setRadioStyle(radioTeamShexiang, -1, red, -5066062);
        radioTeamCehua.setOnClickListener(this);
        radioTeamZhuchi.setOnClickListener(this);
        radioTeamSheyin.setOnClickListener(this);
        radioTeamHuazhuang.setOnClickListener(this);
        radioTeamShexiang.setOnClickListener(this);
        checkBoxMap.put(R.id.radio_team_cehua,radioTeamCehua);
        checkBoxMap.put(R.id.radio_team_zhuchi,radioTeamZhuchi);
        checkBoxMap.put(R.id.radio_team_sheyin,radioTeamSheyin);
        checkBoxMap.put(R.id.radio_team_huazhuang,radioTeamHuazhuang);
        checkBoxMap.put(R.id.radio_team_shexiang,radioTeamShexiang);
        bindings.put(TeamType.cehua,R.id.radio_team_cehua);
        bindings.put(TeamType.huazhuang,R.id.radio_team_huazhuang);
        bindings.put(TeamType.shexiang,R.id.radio_team_shexiang);
        bindings.put(TeamType.sheyin,R.id.radio_team_sheyin);
        bindings.put(TeamType.zhuchi,R.id.radio_team_zhuchi);
    }

    public static TeamFilterViewHolder create(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_team_filter, viewGroup, false);
        return new TeamFilterViewHolder(view);
    }

    public static TeamFilterViewHolder create(Context context) {
        // With no parent, the layout root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_team_filter, null);
        return new TeamFilterViewHolder(view);
    }

    void check(int id) {
        for (Map.Entry<Integer, CheckBox> entry : checkBoxMap.entrySet()) {
            // A click on an already checked box, which CheckBox toggles off before calling
            // onClick, is checked again here, so one box stays selected.
            if (id == entry.getKey()) {
                entry.getValue().setChecked(true);
            } else {
                entry.getValue().setChecked(false);
            }
        }
        if (!broadcasting) {
            //广播事件
            if (onTeamCheckedListener != null) {
                TeamType team = null;
                // A reverse lookup from id to TeamType. The ids in bindings are distinct, so at
                // most one entry matches.
                for (Map.Entry<TeamType, Integer> entry : bindings.entrySet()) {
                    if(entry.getValue() == id) {
                         team = entry.getKey();
                    }
                }
                // An id with no TeamType in bindings checks its box but notifies no one.
                if(team != null) {
                    onTeamCheckedListener.onChecked(team);
                }
            }
        }
    }

    void check(TeamType type) {
        // type must have an entry in bindings, since unboxing a null id throws.
        check(bindings.get(type));
    }

    @Override
    public void onClick(View v) {
        // Resets the flag so a user tap reaches the listener, if one is set.
        broadcasting = false;
        check(v.getId());
    }

    /**
     * 设置选中的Type,不广播事件
     */
    public void setSelected(TeamType type) {
        if(type!=null) {
            // The flag is set before check and cleared after it, so this programmatic selection
            // does not call the listener. A null type leaves the boxes as they are.
            broadcasting = true;
            check(type);
            broadcasting = false;
        }
    }

    public void setOnTeamCheckedListener(OnTeamCheckedListener onTeamCheckedListener) {
        this.onTeamCheckedListener = onTeamCheckedListener;
    }

    public interface OnTeamCheckedListener {
        void onChecked(TeamType teamType);
    }

}
