/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The plain placeholder every stand-in ad shows: a solid block naming its position id, with a
 * close control. It runs what on() gave it when attached, on a tap, and from the close control.
 */
public class PlaceholderView extends FrameLayout {
    private Runnable onShow;
    private Runnable onClose;

    public PlaceholderView(Context context, String positionId, int colour, String closeLabel) {
        super(context);
        setBackgroundColor(colour);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText(positionId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF000000);
        close.setOnClickListener(v -> onClose.run());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public PlaceholderView on(Runnable onShow, Runnable onClick, Runnable onClose) {
        this.onShow = onShow;
        this.onClose = onClose;
        setOnClickListener(v -> onClick.run());
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onShow.run();
    }
}
