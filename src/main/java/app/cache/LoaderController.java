/*
 * Controls for a loader (pause, resume, cancel, clearing its cache, release), plus access to its
 * settings, dispatcher and executor.
 */
package app.cache;

import java.util.concurrent.ExecutorService;

public interface LoaderController {
    void pause();

    void resume();
    void cancel();

    void clearCache();

    void release();

    settings.LoaderSettings getSettings();

    RequestCreator getDispatcher();

    ExecutorService getExecutor();
}
