package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of the app; its host calls onPageShow each time it shows the page.
 */
public class BasePageFragment extends Fragment {
    public void onPageShow() {
    }
}
