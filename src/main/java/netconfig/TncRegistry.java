package netconfig;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The controllers and updaters of every config id.
 */
public final class TncRegistry {
    public static final TncRegistry INSTANCE = new TncRegistry();
    public static final ConcurrentHashMap<Integer, TncController> controllers = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Integer, TncUpdater> handlers = new ConcurrentHashMap<>();

    public static TncRegistry getInstance() {
        return INSTANCE;
    }

    public static TncController getController(int configId) {
        TncController controller = controllers.get(configId);
        if (controller == null) {
            controllers.putIfAbsent(configId, new TncController(configId));
            controller = controllers.get(configId);
        }
        return controller;
    }

    public static TncUpdater getHandler(int configId, Context context) {
        TncUpdater handler = handlers.get(configId);
        if (handler == null) {
            handlers.putIfAbsent(configId, new TncUpdater(configId, context));
            handler = handlers.get(configId);
        }
        return handler;
    }
}
