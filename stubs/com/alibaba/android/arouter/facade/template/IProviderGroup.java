package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * Stand-in for ARouter's interface IProviderGroup (arouter-api), whose real runtime finds no route under
 * Robolectric (it scans dex files for its tables). arouter-compiler needs this type on the class
 * path; its providers table implements it.
 */
public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
