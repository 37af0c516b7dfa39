/*
 * Builder collects a title and matching lists of menu names and click listeners; create then
 * builds a title-less dialog whose vertical layout holds a grey title row and one centred row per
 * entry in the order added. The window is pinned full-width to the bottom of the screen. The
 * constructor is private, so dialogs come only from create. Rows get their listeners as given, and
 * the dialog does not close after a tap unless the listener dismisses it.
 */
package com.evterio.base.utils.imageShower;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.utils.DPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu at the bottom of the screen: a title and one row per entry, built by its Builder.
 */
public class BottomMenuDialog extends Dialog {

    private BottomMenuDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * addMenu keeps names and listeners in step: index i of both lists is the same entry.
         */
        private final List<String> names = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addMenu(String name, View.OnClickListener listener) {
            names.add(name);
            listeners.add(listener);
            return this;
        }

        public BottomMenuDialog create() {
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // With no setTitle call, title is null and the grey row is still added, showing no
            // text; its null listener means a tap on it does nothing.
            TextView head = row(title, null);
            head.setTextColor(Color.GRAY);
            layout.addView(head);
            for (int i = 0; i < names.size(); i++) {
                layout.addView(row(names.get(i), listeners.get(i)));
            }
            dialog.setContentView(layout);
            // MATCH_PARENT width with BOTTOM gravity makes the window a full-width sheet along the
            // screen's bottom edge, as tall as its rows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }

        private TextView row(String text, View.OnClickListener listener) {
            TextView row = new TextView(context);
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            // 14dp above and below each row, e.g. 42px at density 3 (14 × 3 + 0.5 = 42.5,
            // truncated).
            int padding = DPUtils.dp2px(context, 14);
            row.setPadding(0, padding, 0, padding);
            row.setOnClickListener(listener);
            return row;
        }
    }
}
