package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter's Postcard (arouter-api), whose real runtime finds no route under
 * Robolectric (it scans dex files for its tables). This one loads the group table that
 * arouter-compiler generates from @Route for the path's first segment and goes to the route: a
 * fragment route gives a new instance with the bundle as arguments, an activity route starts the
 * activity with the bundle as extras. An unknown path gives null, as the real one does.
 */
public final class Postcard {
    private final String path;
    private final Context context;
    private Bundle bundle = new Bundle();

    public Postcard(String path, Context context) {
        this.path = path;
        this.context = context;
    }

    public Postcard with(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Object navigation() {
        String group = path.substring(1, path.indexOf('/', 1));
        Map<String, RouteMeta> routes = new HashMap<>();
        RouteMeta route;
        try {
            ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group)
                    .newInstance()).loadInto(routes);
            route = routes.get(path);
            if (route != null && route.getType() == RouteType.FRAGMENT) {
                Fragment fragment = (Fragment) route.getDestination().newInstance();
                fragment.setArguments(bundle);
                return fragment;
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        if (route != null && route.getType() == RouteType.ACTIVITY) {
            context.startActivity(new Intent(context, route.getDestination()).putExtras(bundle)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return null;
    }
}
