package com.evterio.news.page.medianum;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.fragment.PlainFragment;

/**
 * The "关注" channel's page; no file here describes its content, so it is the plain page.
 */
@Route(path = "/medianum/FocusFragment")
public class FocusFragment extends PlainFragment {
}
