/*
 * Holds one shared DEFAULT instance with volatile, replaceable references to the logger, status
 * callback, database operations and config.
 */
package database;

import logging.Logger2;

public final class DatabaseHolder {

    public static final DatabaseHolder DEFAULT = new DatabaseHolder();
    public volatile Logger2 observer;
    public volatile StatusCallback callback;
    public volatile SqlDatabase dbOps;
    public volatile AppConfig config;
}
