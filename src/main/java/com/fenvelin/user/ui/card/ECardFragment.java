/*
 * Shows the user's cards in a two-column grid with pull-to-refresh, an add button and a label
 * counting new messages. onViewCreated binds the views, wires the listeners and adapter, shows the
 * stored message count and starts an initial load. Later, card, login and card-list events reload
 * the list through refreshCards, and an auth event empties it. Opening a card prefers the local
 * JSON copy in the work directory, falls back to the server, then hands the card to
 * EditCardActivity. Deleting asks for confirmation first and carries the item position into the
 * request callback.
 */
package com.fenvelin.user.ui.card;

import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.BaseFragment;
import com.fenvelin.user.data.api.Apis;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.event.card.CardChangedEvent;
import com.fenvelin.user.event.card.CardListChangedEvent;
import com.fenvelin.user.event.card.DiaryCountEvent;
import com.fenvelin.user.holder.CardActionListener;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.ui.AuthActivity;
import com.fenvelin.user.view.TitleView;

import fenvelin.app.base.BaseActivity;
import fenvelin.app.base.BaseStubView;
import fenvelin.app.base.BaseViewHolder;
import fenvelin.drawable.DrawableBuilder;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class ECardFragment extends BaseFragment implements CardActionListener {

    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.imgAdd)
    ImageView imgAdd;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.textMail)
    TextView textMail;
    @Bind(R.id.titleView)
    TitleView titleView;

    /**
     * Created in onViewCreated; the AuthEvent handler calls clearCards on it.
     */
    CardAdapter adapter;

    int cardWidth;
    int cardHeight;
    int padding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_e_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this, view);

        initViews(view.getContext());

        adapter = new CardAdapter(this, this);

        recycleView.addOnLayoutChangeListener(new CardListLayoutListener(this));

        // The count stored under diary_msgs, 0 if absent, fills the label until a DiaryCountEvent
        // brings a newer one.
        updateMailCount(PreferenceStore.getInstance().get("diary_msgs", 0).intValue());
        runTask(new InitialLoadTask(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sets the bound view fields back to null so the fragment keeps no views of the destroyed
        // layout.
        ButterKnife.unbind(this);
    }

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread, which the label update needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryCountEvent event) {
        updateMailCount(event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CardChangedEvent event) {
        refreshCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        refreshCards();
    }

    /**
     * A change of authentication drops the shown cards instead of reloading them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event) {
        adapter.clearCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CardListChangedEvent event) {
        refreshCards();
    }


    private void initViews(Context context) {
        titleView.setBackVisible(false);
        imgAdd.setOnClickListener(new AddCardClickListener(this));
        DrawableBuilder builder = new DrawableBuilder();
        builder.setNormal(textMail.getResources().getDrawable(R.drawable.v2_border_bottom));
        builder.setRipple(textMail.getResources().getDrawable(R.drawable.v2_border_bottom_ripple));
        textMail.setBackgroundDrawable(builder.build());
        textMail.setOnClickListener(new MailClickListener(this));
        GridLayoutManager layout = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layout);
        refresh.setOnRefreshListener(new CardRefreshListener(this));
    }


    private void updateMailCount(Integer count) {
        // Zero or a negative count shows a fixed label; a count of 3 shows 3 followed by the
        // new-message suffix. A null count throws when unboxed.
        textMail.setText(count <= 0 ? "祝福语" : count + "条新祝福");
    }

    /**
     * The CardListLoader is built for this fragment, and CardListLoadListener receives its result.
     */
    final void refreshCards() {

        ApiLoader<CardInfo> loader = new CardListLoader(this);
        loader.setListener(new CardListLoadListener(this));
        loader.load();
    }

    /**
     * Does nothing when nobody is logged in; otherwise requests the card list for the stored
     * user's id, with 0 as the second argument, and hands the response to UserCardsCallback.
     */
    final void loadUserCards() {
        DataManager manager = DataManager.getInstance();
        if (manager.isLoggedIn()) {

            LoginInfo info = manager.get("LoginInfo", LoginInfo.class);
            Observable observable = Apis.service.listCards(info.getUser().getUserId(), 0);
            ApiRequest request = new ApiRequest<>(observable);
            request.setCallback(new UserCardsCallback(this));
            request.execute();
        }
    }

    /**
     * Creating a card needs a login, so without one the user goes to AuthActivity instead of the
     * template picker.
     */
    final void openTemplateSelect() {
        if (!DataManager.getInstance().isLoggedIn()) {
            launch(AuthActivity.class);
            return;
        }
        launch(SelectTplActivity.class);
    }

    @Override
    public void onDeleteCard(BaseViewHolder holder, CardInfo info) {

        // The position is read when delete is tapped and passed through the confirm listener, so
        // the request callback receives the position the item had at that moment.
        final int position = holder.getItemPosition();
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showAlert("确定删除?", "确定", "取消", new DeleteConfirmListener(this, position, info));
    }

    /**
     * Sends the delete request by card id; DeleteCardCallback is given the position as well.
     */
    void deleteCard(int position, CardInfo card) {
        Observable observable = Apis.service.deleteCard(card.getId());
        ApiRequest request = new ApiRequest<>(observable);
        request.setCallback(new DeleteCardCallback(this, position));
        request.execute();
    }

    @Override
    public void onOpenCard(BaseViewHolder holder, CardInfo info) {

        final String cardId = info.getId();
        BaseActivity activity = (BaseActivity) getActivity();

        Card card = null;
        // An IOException is printed and leaves card null, which the finally block turns into a
        // server fetch.
        try {
            card = Card.readJsonFile(new File(CardUtil.getWorkDir(activity), cardId));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // without a readable local copy the card is fetched from the server
            if (card == null) {
                loadRemoteCard(cardId, activity);
            } else {
                openEditor(card);
            }
        }
    }

    private void loadRemoteCard(String cardId, BaseActivity activity) {

        // Fetches the card by id; LoadCardCallback receives the response.
        Observable observable = Apis.service.getCard(cardId);
        ApiRequest request = new ApiRequest<>(observable);
        request.setCallback(new LoadCardCallback(this));
        request.execute();
    }

    void openEditor(Card card) {
        // EditCardActivity.start passes the card as a Parcelable extra.
        EditCardActivity.start(getActivity(), card);
    }

    /**
     * A grid item that shows a sample card cover; each item click goes to a SampleClickListener
     * bound to this holder.
     */
    static class CardSampleHolder extends BaseStubView {
        @Bind(R.id.imgCover)
        ImageView imgCover;

        public static CardSampleHolder create(ViewGroup parent) {
            return new CardSampleHolder(inflate(R.layout.item_sample_card, parent));
        }

        public CardSampleHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new SampleClickListener(this));
        }
    }
}
