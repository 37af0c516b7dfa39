package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.ui.PlainActivity;

/**
 * The plainest page, for pages whose content lives outside this app: it shows its name and the
 * arguments it was opened with.
 */
public class PlainFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        textView.setText(PlainActivity.describe(getClass().getSimpleName(), getArguments()));
        return textView;
    }
}
