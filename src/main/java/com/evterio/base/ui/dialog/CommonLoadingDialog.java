/*
 * Builds its content in code: a horizontal LinearLayout padded 16dp holding a default ProgressBar
 * and then a message TextView; setMessage is the only thing callers change.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evterio.base.utils.DPUtils;

/**
 * A spinning progress with a message.
 */
public class CommonLoadingDialog extends Dialog {
    private final TextView message;

    public CommonLoadingDialog(Context context) {
        super(context);
        // Must precede setContentView, which comes last in this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DPUtils.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        // Left padding only, so 16dp separates the text from the spinner.
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
