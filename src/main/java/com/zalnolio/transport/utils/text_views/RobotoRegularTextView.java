/*
 * Adds nothing to AppCompatTextView except the constructor that XML layout inflation calls.
 */
package com.zalnolio.transport.utils.text_views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RobotoRegularTextView extends AppCompatTextView {

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
