/*
 * Shows the user's transport cards as a cover-flow carousel with a dot indicator, and below it
 * tabbed sections for the selected card. The presenter loads the cards and calls back setCards,
 * which rebuilds the carousel adapter and then calls setSection. setSection collects the section
 * fragments and, after a short delay on the handler, hands them to initPages to fill the lower
 * pager and its tabs. Adding a card, changing a title and deleting a card all set currentCardIndex
 * and then call setCards again, so that field must be assigned before each rebuild; refresh asks
 * the presenter for the list again. An empty list or a service-unavailable error replaces this
 * screen with another fragment through onChangeFragment.
 */
package com.zalnolio.transport.screens.main_screen.cards_carousel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.core.PageAdapter;
import com.zalnolio.transport.screens.main_screen.card_add_new.view.AddNewCardActivity;
import com.zalnolio.transport.screens.main_screen.card_info.view.CardInfoFragment;
import com.zalnolio.transport.screens.main_screen.card_replenishment.view.CardReplenishmentFragment;
import com.zalnolio.transport.screens.main_screen.card_trips.view.CardTripsFragment;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.cards_carousel.presenters.CardsPresenter;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.ServiceNotAvailableFragment;
import com.zalnolio.transport.utils.indicator.CircleIndicator;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

import java.util.ArrayList;
import java.util.Locale;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class CardsFragment extends BaseDialogFragment implements CardsView {


    CardsPresenter presenter;

    /**
     * Card whose sections are shown. setSection sets it, and the delete dialog reads it.
     */
    CardModel currentModel;
    ArrayList<CardModel> cardItems = new ArrayList<>();
    /**
     * Carousel position to restore on the next setCards; setCards resets it to 0 when it is past
     * the end of the list.
     */
    int currentCardIndex;

    /**
     * Section tab the user last chose. It is kept across card switches, so the same tab reopens
     * when the new card has that many sections.
     */
    private int previousCardSectionIndex;

    @BindView(R.id.tabs) TabLayout tabs;

    @BindView(R.id.viewPagerCardSections) ViewPager viewPagerCardSections;

    /**
     * Section fragments for currentModel. setSection clears and refills this list, and both the
     * delayed initPages call and phoneCall read it.
     */
    ArrayList<BaseDialogFragment> fragments = new ArrayList<>();

    /** Runs the delayed section rebuild; its callbacks are dropped with the view. */
    private final Handler handler = new Handler();
    /**
     * Kept so that setCards and initPages can remove the previous listener before adding a new
     * one.
     */
    private ViewPager.OnPageChangeListener cardPageListener;
    private ViewPager.OnPageChangeListener sectionPageListener;

    @BindView(R.id.overlap_pager)
    ViewPager overlapPager;

    @BindView(R.id.pager_container)
    PagerContainer pagerContainer;

    @BindView(R.id.bRemove) ImageView bRemove;

    @BindView(R.id.tvCardTitle) RobotoRegularTextView tvCardTitle;
    @BindView(R.id.bRefresh) ImageView bRefresh;
    @BindView(R.id.bAddCard) ImageView bAddCard;

    @BindView(R.id.topLayout) LinearLayout topLayout;
    @BindView(R.id.container) LinearLayout container;

    /**
     * Static flag; when it is set, onResume clears it and refreshes the list once.
     */
    public static boolean needUpdate = false;

    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;


    public CardsFragment() {

    }

    //<editor-fold desc="NewInstance">
    public static CardsFragment newInstance() {
        Bundle args = new Bundle();
        CardsFragment fragment = new CardsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //</editor-fold>

    //<editor-fold desc="LifeCycle">
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cards, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        tabs.setSelectedTabIndicatorColor(MainApplication.getAccentColor());
        topLayout.setBackgroundColor(MainApplication.getPrimaryColor());

        // A new presenter is created for each view, and the first load starts as soon as the view
        // exists.
        presenter = new CardsPresenter(getContext(), this);
        presenter.getCards();
    }

    @Override
    public void onDestroyView() {
        // Drops any pending initPages run, so it cannot touch the views or the child fragment
        // manager after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void disconnect() {
        // The snackbar action retries the card load.
        showSnackBar("Проверьте подключение к интернету", getView()
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.getCards();
                    }
                });
    }

    @Override
    public void setError(String message) {
        // Chooses by message text: timeout or unavailable errors replace the screen with the
        // service-unavailable fragment, and any other message goes to the base error handling.
        if (message.contains("timeout") ||
                message.contains("timed") ||
                message.contains("Service Unavailable")) {
            onChangeFragment(ServiceNotAvailableFragment.newInstance());
        } else {
            super.setError(message);
        }
    }

    @Override
    public void showProgress() {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs;
        // the user cannot cancel it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .content("Идет загрузка данных карт. Подождите пожалуйста.")
                    .progress(true, 0).cancelable(false)
                    .widgetColor(MainApplication.getAccentColor())
                    .build();
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Guards against a stop that comes before onViewCreated has created the presenter. The
        // dialog is hidden so it does not outlive the visible screen.
        if (presenter != null) {
            presenter.onStop();
        }
        hideProgress();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needUpdate) {
            // The flag is cleared before the refresh, so each setting of the flag causes one
            // refresh.
            needUpdate = false;
            updateCardClick();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Click">
    @OnClick(R.id.bAddCard)
    public void addCardClick() {
        AddNewCardActivity.start(getContext(), this);
    }

    @OnClick(R.id.bRefresh)
    public void updateCardClick() {
        // When cards are shown, the current carousel position is saved so setCards can reselect it
        // after the reload; with no cards, the reload starts at the first card.
        if (cardItems != null && cardItems.size() != 0) {
            currentCardIndex = pagerContainer.getViewPager().getCurrentItem();
            presenter.getCards();
        } else {
            currentCardIndex = 0;
            presenter.getCards();
        }
    }

    /**
     * Copies the new title onto every card with the same id, keeps the current position and
     * rebuilds the carousel, so the page and the header show the new title.
     */
    public void updateCard(CardModel model) {
        for (int i = 0; i < cardItems.size(); i++) {
            if (cardItems.get(i).getId()==model.getId()) {
                cardItems.get(i).setTitle(model.getTitle());
            }
        }
        currentCardIndex = pagerContainer.getViewPager().getCurrentItem();
        setCards(cardItems);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add-card result is handled. The new card is appended and selected; for
        // example, with 3 cards the new one becomes index 3 of 4.
        if (requestCode == AddNewCardActivity.NEW_CARD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CardModel model = data.getParcelableExtra(AddNewCardActivity.CARD_EXTRA_KEY);
                cardItems.add(model);
                currentCardIndex = (cardItems.size() - 1);
                setCards(cardItems);
            }
        }
    }

    @OnClick(R.id.bRemove)
    public void removeOnClick() {
        // With no cards there is nothing to delete; otherwise a yes/no dialog names currentModel.
        if (cardItems == null || cardItems.size() == 0) {
            return;
        }
        addAndShowDialog("delete_button", new MaterialDialog.Builder(getContext())
                .title("Внимание")
                .content(String.format(Locale.ROOT, "Удалить карту \"%s\" ?", currentModel.getTitle()))
                .positiveText("ДА").negativeText("НЕТ")
                .positiveColor(MainApplication.getAccentColor())
                .negativeColor(MainApplication.getAccentColor())
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The pager position is read when the user confirms, not when the dialog
                        // opened. It indexes cardItems because the carousel adapter is built over
                        // that list.
                        presenter.removeCard(currentModel, pagerContainer.getViewPager().getCurrentItem());
                    }
                })
                .build());
    }

    @Override
    public void cardDeleted(int currentItem) {
        // The title is read before removal so the toast can name the card. The carousel then
        // restarts at the first card, and if this was the last card, setCards shows the
        // empty-state fragment.
        String cardTitle = cardItems.get(currentItem).getTitle();
        cardItems.remove(currentItem);
        currentCardIndex = 0;
        setCards(cardItems);
        Toast.makeText(getContext(), "Карта \"" + cardTitle + "\" была удалена.", Toast.LENGTH_LONG).show();
    }
    //</editor-fold>


    @Override
    public void setCards(ArrayList<CardModel> cards) {
        // The incoming list is copied into a new list, and the adapter below is given this copy
        // rather than the caller's list.
        cardItems = new ArrayList<>(cards);
        if (cardItems.size()==0) {
            onChangeFragment(CardEmptyFragment.newInstance());
        } else {
            // Keeps the saved position in range; for example, index 2 after the list shrinks to 2
            // cards falls back to 0.
            if (currentCardIndex >= cardItems.size()) {
                currentCardIndex = 0;
            }

            ViewPager viewPager = pagerContainer.getViewPager();
            viewPager.setAdapter(new CardsPagerAdapter(cardItems));
            circleIndicator.setViewPager(viewPager);

            // The previous list's listener is replaced, so one swipe selects the card once.
            viewPager.removeOnPageChangeListener(cardPageListener);
            viewPager.addOnPageChangeListener(cardPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each swipe updates the header title and rebuilds the sections for the newly
                    // selected card.
                    tvCardTitle.setText(cardItems.get(position).getTitle());
                    setSection(cardItems.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tvCardTitle.setText(cardItems.get(currentCardIndex).getTitle());
            viewPager.setClipChildren(false);
            // With children left unclipped, the offscreen limit keeps up to 15 pages on each side
            // attached, so neighbouring cards can be drawn beside the current one.
            viewPager.setOffscreenPageLimit(15);

            final TypedValue value = new TypedValue();
            // The page scale is stored as a float resource, so it is read through TypedValue
            // rather than as a pixel dimension.
            getResources().getValue(R.dimen.scale_factor_for_page, value, true);
            float scaleFactorForPage = value.getFloat();

            new CoverFlow.Builder().with(viewPager)
                    .scale(scaleFactorForPage).pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                    .spaceSize(0.0f).build();

            // Selects the saved card and builds its sections directly, so the lower tabs match the
            // shown card right after a rebuild.
            viewPager.setCurrentItem(currentCardIndex);
            setSection(cardItems.get(currentCardIndex));
        }
    }


    /**
     * Sections are added in a fixed order: replenishment history and trip history when the card's
     * flags allow them, then card info, which is always present. For example, with both flags off
     * there is a single tab.
     */
    public void setSection(CardModel model) {
        currentModel = model;
        fragments.clear();
        if (model.isReplenishment_history()) {
            fragments.add(CardReplenishmentFragment.newInstance(model));
        }

        if (model.isTrip_history()) {
            fragments.add(CardTripsFragment.newInstance());
        }
        fragments.add(CardInfoFragment.newInstance(model));

        // initPages runs 230 ms later on the main thread. Because it reads the fragments field
        // when it runs, after quick swipes each pending run builds from the latest card's list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initPages(fragments);
            }
        },230);
    }

    //<editor-fold desc="Page">
    private void initPages(ArrayList<BaseDialogFragment> fragments) {

        // A new adapter replaces all section pages each time, and the tabs are rebuilt from it.
        PageAdapter adapter = new PageAdapter(getChildFragmentManager(), fragments);
        viewPagerCardSections.setAdapter(adapter);
        viewPagerCardSections.removeOnPageChangeListener(sectionPageListener);
        viewPagerCardSections.addOnPageChangeListener(sectionPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                previousCardSectionIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setupWithViewPager(viewPagerCardSections);
        // The remembered tab is restored only if this card has that many sections. For example,
        // tab 2 is skipped for a card with 2 sections, leaving the pager on its default page.
        if (previousCardSectionIndex < fragments.size()) {
            viewPagerCardSections.setCurrentItem(previousCardSectionIndex);
        }
    }
    //</editor-fold>

    public void phoneCall() {
        // Looks up the section fragment at the current tab and forwards the call only when that
        // tab is the card info section.
        BaseDialogFragment fragment = fragments.get(viewPagerCardSections.getCurrentItem());
        if (fragment != null && fragment instanceof CardInfoFragment) {
            ((CardInfoFragment) fragment).phoneCall();
        }
    }

}
