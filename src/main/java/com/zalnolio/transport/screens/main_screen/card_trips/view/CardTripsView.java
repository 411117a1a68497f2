/*
 * Empty view contract for the trips tab; it adds nothing to BaseView.
 */
package com.zalnolio.transport.screens.main_screen.card_trips.view;

import com.zalnolio.transport.core.BaseView;

public interface CardTripsView extends BaseView {

}
