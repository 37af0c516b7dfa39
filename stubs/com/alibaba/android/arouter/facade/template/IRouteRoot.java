package com.alibaba.android.arouter.facade.template;

import java.util.Map;

/**
 * Stand-in for ARouter's interface IRouteRoot (arouter-api), whose real runtime finds no route under
 * Robolectric (it scans dex files for its tables). arouter-compiler needs this type on the class
 * path; its root table, listing the groups, implements it.
 */
public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
