package com.evterio.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The plainest screen, for pages whose content lives outside this app: it shows its title, the
 * address and the extras it was opened with, and nothing more.
 */
public class PlainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        String title = getTitle() + (getIntent().getData() != null ? "\n" + getIntent().getData() : "");
        textView.setText(describe(title, getIntent().getExtras()));
        setContentView(textView);
    }

    public static String describe(String title, Bundle values) {
        StringBuilder builder = new StringBuilder(title);
        if (values != null) {
            for (String key : values.keySet()) {
                builder.append('\n').append(key).append(": ").append(values.get(key));
            }
        }
        return builder.toString();
    }
}
