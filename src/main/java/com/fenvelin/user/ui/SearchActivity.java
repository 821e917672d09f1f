/*
 * Search screen that loads a keyword into a web view as signed URL parameters and keeps a list of
 * past keywords. onCreate binds the views, sets the listeners, starts the hot-search request and
 * fills the history list from a saved preference. Typing switches the action button between cancel
 * and search. performSearch records the keyword and merges it into extraParams with any province
 * and city that onEvent received before signing. The history is saved as one comma-joined
 * preference string in onDestroy, and the clear button erases that preference at once.
 */
package com.fenvelin.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.event.SearchEvents;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.util.ParamSigner;
import com.fenvelin.user.view.H5View;

import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.drawable.TextColorBuilder;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;
import fenvelin.viewkit.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends SuperActivity {

    @Bind(R.id.textSearch)
    EditText textSearch;

    @Bind(R.id.textAction)
    TextView textAction;

    @Bind(R.id.layoutHot)
    LinearLayout layoutHot;

    @Bind(R.id.flowHot)
    FlowLayout hotSearch;

    @Bind(R.id.layoutHistory)
    LinearLayout layoutHistory;

    @Bind(R.id.textClear)
    TextView textClear;

    @Bind(R.id.listHistory)
    ListView historyList;

    @Bind(R.id.webView)
    H5View webView;

    /**
     * Created in onCreate. loadHistory, addHistory, clearHistory and onDestroy all use it, so none
     * of them may run before onCreate sets it.
     */
    SearchHistoryAdapter historyAdapter;

    /**
     * One listener instance is shared by every tag view that createTagView builds.
     */
    final View.OnClickListener tagClickListener = new TagClickListener(this);

    /**
     * Parameters that persist across searches: keyword is overwritten on each search, while
     * province and city stay from the last city event until replaced.
     */
    Map<String, String> extraParams = new HashMap<>();

    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text turns the button into search, and emptying the field turns it
            // back into cancel.
            if (s != null && s.length() > 0) {
                setSearchMode(false);
            } else {
                setSearchMode(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    class SearchActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                CharSequence text = ((TextView) v).getText();
                // The button's label decides the action. The literal must match the text that
                // setSearchMode sets, or every tap falls through to finish().
                if ("搜索".equals(text)) {
                    String keyword = textSearch.getText().toString();
                    performSearch(keyword);
                } else {
                    finish();
                }
            }
        }
    }

    class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Only String rows start a search; other item types are ignored.
            if (item instanceof String) {
                performSearch((String) item);
            }
        }
    }

    class ClearHistoryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            clearHistory();
        }
    }

    /**
     * Builds a rounded tag with a white, thinly stroked normal background, a green pressed
     * background, and grey text that turns white when pressed. The 10 dp padding and right margin
     * space the tags apart inside the flow layout, whose line spacing onCreate also sets to 10 dp.
     */
    View createTagView(String hotTag) {
        TextView textView = new TextView(context);
        DrawableBuilder buider = new DrawableBuilder();
        int rippleColor = getResources().getColor(R.color.ripple_green);
        ShapeBuilder pressedShapeBuilder = new ShapeBuilder();
        pressedShapeBuilder.setColor(rippleColor);
        pressedShapeBuilder.setCornerRadius(DensityUtil.dp(4f));
        buider.setPressedShape(pressedShapeBuilder);

        ShapeBuilder shapeBuilder = new ShapeBuilder();
        shapeBuilder.setColor(Color.WHITE);
        shapeBuilder.setCornerRadius(DensityUtil.dp(4f));
        shapeBuilder.setStroke(2f, 0xFFF2F0F1);
        buider.setNormalShape(shapeBuilder);
        textView.setBackgroundDrawable(buider.build());

        TextColorBuilder colorBuilder = new TextColorBuilder();
        colorBuilder.setNormal(0xFF555555);
        colorBuilder.setPressed(Color.WHITE);
        textView.setTextColor(colorBuilder.build());

        int padding = DensityUtil.dpToPx(10f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(14f);
        textView.setText(hotTag);
        textView.setClickable(true);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dpToPx(10f);
        textView.setLayoutParams(params);
        textView.setOnClickListener(tagClickListener);
        return textView;
    }

    /**
     * true gives the cancel label with white and grey styling, used while the field is empty.
     * false gives the search label on green.
     */
    private void setSearchMode(boolean enabled) {
        if (enabled) {
            ViewStyler.apply(textAction, Color.WHITE, 0xFF555555);
            textAction.setText("取消");
        } else {
            ViewStyler.apply(textAction, getResources().getColor(R.color.ripple_green), Color.WHITE);
            textAction.setText("搜索");
        }
    }

    /**
     * Reads the comma-joined string that onDestroy writes and adds each piece in order through
     * addHistory. For example, "a,b" yields row a, then row b.
     */
    private void loadHistory() {
        PreferenceStore store = PreferenceStore.getInstance();
        String history = store.getString("search_history");
        if (history != null) {
            String[] array = history.split(",");
            for (String tag : array) {
                addHistory(tag);
            }
        }
        // Hides the history section when nothing was loaded. INVISIBLE keeps the section's space
        // in the layout.
        if (historyAdapter.isEmpty()) {
            layoutHistory.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the stored preference immediately, not only at onDestroy. onDestroy skips writing
     * when the adapter is empty, so the cleared state stays stored.
     */
    final void clearHistory() {
        historyAdapter.clear();
        if (historyAdapter.isEmpty()) {
            layoutHistory.setVisibility(View.INVISIBLE);
        }
        historyAdapter.notifyDataSetChanged();
        PreferenceStore.getInstance().putString("search_history", null);
    }

    /**
     * The keyword goes into history before the search. setText fires SearchTextWatcher, which
     * switches the button to search when the keyword is non-empty.
     */
    void performSearch(String keyword) {
        addHistory(keyword);
        hideKeyboard();
        textSearch.setText(keyword);
        // Puts the cursor after the last character so further typing appends.
        textSearch.setSelection(keyword.length());
        extraParams.put("keyword", keyword);
        // Signs the whole map, including any province and city from onEvent, into the string that
        // the web view loads.
        String url = ParamSigner.sign(extraParams);
        webView.loadUrlWithParams(url);
        // The web view starts INVISIBLE and is shown here. onBackPressed hides it again.
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Compares emptiness before and after adding. Only the first entry into an empty list changes
     * visibility, and later adds leave it as it is.
     */
    private void addHistory(String tag) {
        boolean empty = historyAdapter.isEmpty();
        historyAdapter.add(tag);
        if (empty != historyAdapter.isEmpty()) {
            layoutHistory.setVisibility(View.VISIBLE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(textSearch.getWindowToken(), 0);
    }

    /**
     * The request and its callback both receive this activity. HotSearchCallback handles the
     * loaded list of strings.
     */
    void loadHotSearch() {
        ApiLoader<ArrayList<String>> loader = new HotSearchRequest(this);
        loader.setCallback(new HotSearchCallback(this));
        loader.load();
    }

    /**
     * The first back press closes a visible results page and keeps the user here. Only a press
     * with the web view already hidden leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The watcher is installed before the field is cleared, and setSearchMode(true) then sets the
     * cancel label explicitly. The adapter must exist before loadHistory adds to it. The final
     * post sends a RefreshEvent with flags true and false to other subscribers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        hotSearch.setLineSpacing(DensityUtil.dpToPx(10f));
        textSearch.addTextChangedListener(new SearchTextWatcher());
        textSearch.setText(null);
        setSearchMode(true);
        textAction.setOnClickListener(new SearchActionClickListener());

        historyAdapter = new SearchHistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener());
        webView.setVisibility(View.INVISIBLE);

        textClear.setOnClickListener(new ClearHistoryClickListener());
        loadHotSearch();
        loadHistory();
        EventBus.getDefault().post(new SearchEvents.RefreshEvent(true, false));
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Persist the history as a comma-separated list
        if (!historyAdapter.isEmpty()) {
            // Nothing is written when the list is empty, so a history cleared earlier stays
            // removed.
            StringBuilder builder = new StringBuilder();
            int count = historyAdapter.getCount();
            for (int i = 0; i < count; i++) {
                builder.append(historyAdapter.getHistory(i));
                // Appends a comma after every item except the last. With count 3 and rows a, b and
                // c, commas follow i = 0 and i = 1 only, which gives "a,b,c".
                if (count != i + 1) {
                    builder.append(",");
                }
            }
            PreferenceStore.getInstance().putString("search_history", builder.toString());
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvents.CitySelectedEvent event) {
        // The selected city only takes effect on the next performSearch; the page already loaded
        // is not reloaded.
        extraParams.put("province", event.province);
        extraParams.put("city", event.city);
    }

    @Override
    public void onPause() {
        // Analytics page timing: onPageEnd here pairs with onPageStart in onResume under the same
        // getPageName.
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
