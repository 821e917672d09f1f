/*
 * A fragment that lists the user's invitation cards from the server in a ListView, with an
 * empty-state view. Each onStart requests the list again; the callback replaces the shared cards
 * list that CardAdapter reads, and it toggles the empty view. Every button and row tap goes
 * through open, which stores the card in GolbalValue before starting the preview, editor, share or
 * visitors screen.
 */
package com.fenvelin.wewedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "my invitations" tab: the user's cards, newest first. A card opens its preview; its
 * buttons open the editor, the share screen and the visitors.
 */
public class MyInvitation extends Fragment {
    /**
     * The adapter's only data, replaced whole by each successful fetch.
     */
    private final List<MyInviModel> cards = new ArrayList<>();
    private ListView list;
    private View empty;
    private CardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invitation_my_invi, container, false);
        list = view.findViewById(R.id.list_invitation_my_invi);
        empty = view.findViewById(R.id.tv_invitation_my_empty_invi);
        adapter = new CardAdapter();
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every start, so the list reloads each time the user returns from a screen
        // opened here.
        getCards();
    }

    void getCards() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", GolbalValue.getUserId());
        // start 0 and rows 100 ask for the first 100 cards only.
        map.put("start", "0");
        map.put("rows", "100");
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/get_card_list", map, false, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                List<MyInviModel> got = OkHttpManager.mGson.fromJson(response, new TypeToken<List<MyInviModel>>() {
                }.getType());
                cards.clear();
                // A null parse leaves the list empty rather than failing.
                if (got != null) {
                    cards.addAll(got);
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed fetch keeps the cards shown before and only updates the empty view.
                empty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    class CardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are recycled, so every binding below, click handlers included, is redone
                // for the current card.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invitation_my_item_invi, parent, false);
            }
            MyInviModel card = cards.get(position);
            // Glide.with(view) ties the image load to the row view.
            Glide.with(view).load(card.getFirstPage()).into((ImageView) view.findViewById(R.id.im_invitation_my_item_invi));
            ((TextView) view.findViewById(R.id.tv_invitation_my_item_title_invi)).setText(card.getTitle());
            ((TextView) view.findViewById(R.id.tv_invitation_my_item_names_invi)).setText(card.getGroomName() + "&" + card.getBrideName());
            ((TextView) view.findViewById(R.id.tv_invitation_my_item_date_invi)).setText(card.getWeddingDate());
            // A row tap opens InvitationMode with isBuild false and isPre 3; the edit button opens
            // it with isBuild true and joinType 1.
            view.setOnClickListener(v -> open(card, new Intent(getActivity(), InvitationMode.class).putExtra("isBuild", false).putExtra("isPre", 3)));
            view.findViewById(R.id.btn_invitation_my_item_edit_invi).setOnClickListener(v ->
                    open(card, new Intent(getActivity(), InvitationMode.class).putExtra("isBuild", true).putExtra("joinType", 1)));
            view.findViewById(R.id.btn_invitation_my_item_share_invi).setOnClickListener(v ->
                    open(card, new Intent(getActivity(), InvitationShare.class)));
            view.findViewById(R.id.btn_invitation_my_item_visitors_invi).setOnClickListener(v ->
                    open(card, new Intent(getActivity(), InvitationVisitors.class)));
            return view;
        }

        private void open(MyInviModel card, Intent intent) {
            // Set before startActivity, so the card is in place when the screen opens.
            GolbalValue.setMyInviModel(card);
            startActivity(intent);
        }
    }
}
