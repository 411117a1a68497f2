/*
 * Fragments implementing this give PageAdapter a non-null tab title.
 */
package com.zalnolio.transport.core;

import android.support.annotation.NonNull;

public interface TabTitle {
    @NonNull
    String getTitle();
}
