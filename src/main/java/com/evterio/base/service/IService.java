package com.evterio.base.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the app's services, filled by the application class at start and looked up by
 * interface.
 */
public class IService {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
