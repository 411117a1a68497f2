/*
 * Shows a modal screen with a title and a message passed in as intent extras, with its icon and
 * close button tinted in the app's accent colour. Callers use start, which puts the "title" and
 * "message" extras that onCreate reads back. onCreate reads them only after ButterKnife.bind has
 * filled the view fields. The bound close button calls closeClick, which finishes the activity and
 * so returns to whatever launched it.
 */
package com.zalnolio.transport.screens.main_screen.modal_message_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolio.transport.R;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class ModalMessageActivity extends AppCompatActivity {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.tvTitle)
    RobotoRegularTextView tvTitle;

    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;

    @BindView(R.id.buttonClose)
    AppCompatButton buttonClose;

    /**
     * Builds the launching intent; the extra keys here must match the ones onCreate reads back.
     */
    public static void start(Context context, String title, String message) {
        Intent starter = new Intent(context, ModalMessageActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("message", message);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modal_message_activity);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout; any use of them before this line hits null.
        ButterKnife.bind(this);

        // A colour filter recolours the icon's pixels without replacing its drawable.
        imageView.setColorFilter(MainApplication.getAccentColor());

        setBackgroundColor(buttonClose, MainApplication.getAccentColor());

        tvMessage.setText(getIntent().getStringExtra("message"));
        tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @OnClick(R.id.buttonClose)
    public void closeClick() {
        finish();
    }

    /**
     * Tints a view's existing background: DrawableCompat.wrap returns a drawable that accepts
     * setTint on older platform versions too. The wrapper is set back on the view so that the
     * tinted drawable is the one drawn.
     */
    public void setBackgroundColor(View view, @ColorInt int color) {
        Drawable wrapped = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(wrapped, color);

        view.setBackground(wrapped);
    }
}
