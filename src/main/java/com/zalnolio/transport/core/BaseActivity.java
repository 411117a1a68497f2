package com.zalnolio.transport.core;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's container activities.
 */
public class BaseActivity extends AppCompatActivity {
}
