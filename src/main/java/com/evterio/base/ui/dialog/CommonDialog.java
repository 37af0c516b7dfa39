/*
 * Inflates base_dialog_common_layout into a title-less dialog, finds the message and both button
 * TextViews once in the constructor, and lets callers set their texts and click handlers. Nothing
 * here dismisses the dialog on a click, so a listener that should close it has to call dismiss
 * itself.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evterio.base.R;

/**
 * A message with two buttons, left and right; the caller says what each one does.
 */
public class CommonDialog extends Dialog {
    private final TextView message;
    private final TextView leftButton;
    private final TextView rightButton;

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_common_layout);
        message = findViewById(R.id.message);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
