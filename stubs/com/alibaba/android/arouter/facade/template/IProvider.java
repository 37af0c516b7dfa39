package com.alibaba.android.arouter.facade.template;

/**
 * Stand-in for ARouter's interface IProvider (arouter-api), whose real runtime finds no route under
 * Robolectric (it scans dex files for its tables). arouter-compiler needs this type on the class
 * path.
 */
public interface IProvider {
}
