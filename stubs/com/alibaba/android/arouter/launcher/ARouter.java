package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Stand-in for ARouter's runtime entry (arouter-api). The real runtime finds its route tables by
 * scanning dex files, which the Robolectric host has none of, so it never finds a route here. This
 * one hands each path to a Postcard, which reads the table that arouter-compiler generates for the
 * path's group.
 */
public final class ARouter {
    private static final ARouter instance = new ARouter();
    static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path, context);
    }
}
