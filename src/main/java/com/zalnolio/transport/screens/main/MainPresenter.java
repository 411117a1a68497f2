/*
 * Loads the current operator's info for its stored city id and applies it to the main screen.
 * getOperatorInfo checks that the view is active and the device online, then subscribes through
 * CitiesRepository. On success it writes any changed colors back into MainApplication's stored
 * operator info, then tells the view to recolor, rebuild its navigation bar and open the cards
 * tab.
 */
package com.zalnolio.transport.screens.main;

import com.zalnolio.transport.core.BaseView;
import com.zalnolio.transport.core.Presenter;
import com.zalnolio.transport.screens.pick_city.models.CitiesRepository;
import com.zalnolio.transport.screens.pick_city.models.OperatorInfo;
import com.zalnolio.transport.utils.MainApplication;

import rx.Observer;
import rx.Subscription;

public class MainPresenter extends Presenter {

    /**
     * The view that receives every callback; it is set once in the constructor.
     */
    MainView view;

    public MainPresenter(MainView view) {
        this.view = view;
    }

    public interface MainView extends BaseView {

        void updateNavigationBar();

        void navigateToCards();

        void updateStatusBarColor();
    }

    public void getOperatorInfo() {

        // Reject calls for non-active view
        if (!isActive(view)) {
            return;
        }
        if (!isOnline()) {
            // When offline the method stops here, so the view gets none of the navigation
            // callbacks.
            view.disconnect();
            return;
        }

        view.showProgress();

        CitiesRepository repository = new CitiesRepository();
        Subscription operatorInfoSubscription =
                repository.getOperatorInfo(MainApplication.getOperatorInfo().getCityId())
                        .subscribe(
                                new Observer<OperatorInfo>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        checkError(view, e);
                                    }

                                    @Override
                                    public void onNext(OperatorInfo operatorInfo) {
                                        // Only the two colors are copied into the stored info
                                        // object; no other field of the fetched info is written
                                        // back. The status bar is redrawn only when a color
                                        // changed.
                                        if (colorsWasChanged(operatorInfo)) {
                                            OperatorInfo tempInfo = MainApplication.getOperatorInfo();
                                            tempInfo.setAccent_color(operatorInfo.getAccent_color());
                                            tempInfo.setMain_color(operatorInfo.getMain_color());
                                            MainApplication.setOperatorInfo(tempInfo);
                                            view.updateStatusBarColor();
                                        }
                                        // Runs on every success, whether the colors changed or
                                        // not; updateNavigationBar must come before
                                        // navigateToCards because it installs the listener that
                                        // loads the fragment.
                                        view.updateNavigationBar();
                                        view.navigateToCards();
                                    }
                                }
                        );

        // Hands the subscription to the base Presenter so it is tracked there.
        addSubscription(operatorInfoSubscription);
    }

    private boolean colorsWasChanged(OperatorInfo operatorInfo) {
        // Each color is compared ignoring case: a stored "#FFAA00" against a fetched "#ffaa00"
        // counts as unchanged, so no recolor happens.
        return !MainApplication.getOperatorInfo()
                .getAccent_color().equalsIgnoreCase(operatorInfo.getAccent_color())
                || !MainApplication.getOperatorInfo()
                .getMain_color().equalsIgnoreCase(operatorInfo.getMain_color());
    }
}
