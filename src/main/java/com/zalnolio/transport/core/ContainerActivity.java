/*
 * Lets a host activity replace the displayed fragment when asked.
 */
package com.zalnolio.transport.core;

import android.support.v4.app.Fragment;

public interface ContainerActivity {
    void onChangeFragment(Fragment fragment);
}
