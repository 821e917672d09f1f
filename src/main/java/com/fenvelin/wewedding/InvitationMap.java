/*
 * Builds a keyword box, a search button and a result list in code, runs an AMap POI search for the
 * keyword, and returns the tapped place. pois and the adapter's labels are cleared and filled
 * together, so a list position indexes the matching PoiItem.
 */
package com.fenvelin.wewedding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvelin.network.OkHttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The wedding venue: search a place by name and pick it; the place comes back with result code 1
 * as JSON in "map". Extra "amapid" is the place chosen before.
 */
public class InvitationMap extends AppCompatActivity {
    /**
     * Kept beside the adapter because the list shows only text, while the result needs the full
     * PoiItem.
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText keyword = new EditText(this);
        keyword.setHint("搜索婚礼地点");
        root.addView(keyword);
        Button search = new Button(this);
        search.setText("搜索");
        root.addView(search);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        search.setOnClickListener(v -> search(keyword.getText().toString()));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The result code is 1, not RESULT_OK; the place is serialised to JSON with the shared
            // Gson.
            setResult(1, new Intent().putExtra("map", OkHttpManager.mGson.toJson(pois.get(position))));
            finish();
        });
    }

    private void search(String keyword) {
        // Empty type and city arguments; with a page size of 20, one search lists at most 20
        // places.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                // Runs when the search answers, so earlier rows are removed even when this search
                // finds nothing.
                pois.clear();
                adapter.clear();
                if (result != null && result.getPois() != null) {
                    for (PoiItem poi : result.getPois()) {
                        pois.add(poi);
                        adapter.add(poi.getTitle() + "  " + poi.getSnippet());
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        // The search runs asynchronously, and rows appear only when onPoiSearched is called.
        poiSearch.searchPOIAsyn();
    }
}
