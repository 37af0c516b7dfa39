package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * Stand-in for ARouter's interface IRouteGroup (arouter-api), whose real runtime finds no route under
 * Robolectric (it scans dex files for its tables). arouter-compiler needs this type on the class
 * path; each table it generates for a route group implements it.
 */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
