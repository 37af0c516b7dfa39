package com.evterio.news.page.ugc;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.PlainActivity;

/**
 * The tip-off screen; no file here describes its content, so it is the plain screen.
 */
@Route(path = "/ugc/UgcCommonActivity")
public class UgcCommonActivity extends PlainActivity {
}
