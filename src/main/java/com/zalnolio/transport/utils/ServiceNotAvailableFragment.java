/*
 * Displays the fragment_service_not_available layout and nothing more: no views are bound and no
 * state is kept. newInstance sets an empty arguments Bundle, the same way the app's other
 * fragments are created.
 */
package com.zalnolio.transport.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;

/**
 * Shown in place of a screen whose server did not answer.
 */
public class ServiceNotAvailableFragment extends BaseDialogFragment {

    public static ServiceNotAvailableFragment newInstance() {
        Bundle args = new Bundle();
        ServiceNotAvailableFragment fragment = new ServiceNotAvailableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_service_not_available, container, false);
    }
}
