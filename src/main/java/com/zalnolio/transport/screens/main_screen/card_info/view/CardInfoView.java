package com.zalnolio.transport.screens.main_screen.card_info.view;

import com.zalnolio.transport.core.BaseView;

/**
 * View contract for the card info screen. It declares nothing beyond BaseView.
 */
public interface CardInfoView extends BaseView {
}
