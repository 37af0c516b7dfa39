package com.evterio.news.page.seedingmaster;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.fragment.PlainFragment;

/**
 * The circle channel's page; no file here describes its content, so it is the plain page.
 */
@Route(path = "/seedingmaster/SeedingMasterHomeFragment")
public class SeedingMasterHomeFragment extends PlainFragment {
}
