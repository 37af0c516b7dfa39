package com.alibaba.android.arouter.facade.service;

/**
 * Stand-in for ARouter's interface SerializationService (arouter-api), whose real runtime finds
 * no route under Robolectric (it scans dex files for its tables). arouter-compiler needs this type
 * on the class path.
 */
public interface SerializationService {
}
