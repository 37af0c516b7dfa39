/*
 * Shows one topic in two passes. onCreate first fills the name, picture and remark from the extras
 * that launch put in the intent. It then asks Api.querySpecialById() for the topic's id and, on a
 * successful answer, fills the same views again through show with the server's values.
 */
package com.evterio.news.page.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.SpecialInfo;
import com.evterio.news.model.SpecialResult;
import com.evterio.news.network.Api;

import java.util.HashMap;
import java.util.Map;

/**
 * A topic: its name, picture and remark, first as opened, then as the server has them.
 */
public class TopicDetailActivity extends AppCompatActivity {
    private TextView name;
    private ImageView picture;
    private TextView remark;

    // isTopic: opened as a topic card (src "3"); nothing on this page differs by it
    public static void launch(Context context, String id, String title, String remark, String thumbnail, boolean isTopic) {
        // Extras are keyed ID, TITLE, REMARK and THUMBNAIL, and onCreate reads them back by these
        // exact keys.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", title);
        intent.putExtra("REMARK", remark);
        intent.putExtra("THUMBNAIL", thumbnail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_topic_detail);
        name = findViewById(R.id.name);
        picture = findViewById(R.id.picture);
        remark = findViewById(R.id.remark);
        Intent intent = getIntent();
        // Shown at once so the page is not blank while the request runs; a missing extra reads as
        // null.
        show(intent.getStringExtra("TITLE"), intent.getStringExtra("THUMBNAIL"), intent.getStringExtra("REMARK"));

        Map<String, String> params = new HashMap<>();
        params.put("id", intent.getStringExtra("ID"));
        DefaultHttpManager.getInstance().callForJsonData(1, Api.querySpecialById(), params, new DefaultHttpCallback<SpecialResult>() {
            @Override
            public void handleResponse(SpecialResult result) {
                SpecialInfo info = result.getData();
                // Only code 0 with non-null data replaces the launch values; any other answer, or
                // an error, keeps them.
                if (result.getCode() == 0 && info != null) {
                    show(info.getName(), info.getThumbnailUrl(), info.getRemark());
                }
            }

            @Override
            public void onResponseError(Throwable e) {
            }
        });
    }

    /**
     * Both passes go through this one method, so name, picture and remark always come from the
     * same source.
     */
    private void show(String title, String thumbnail, String text) {
        name.setText(title);
        ImageBinder.bind(picture, thumbnail, R.drawable.default_img);
        remark.setText(text);
    }
}
