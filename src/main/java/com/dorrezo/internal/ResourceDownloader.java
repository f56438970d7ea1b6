/*
 * Downloads remote resources into the files directory, mirroring each URL's path. enqueueDownloads
 * submits a set to the helper executor, while downloadAll runs downloadEach directly; downloadEach
 * resolves each URL to a target file, creates its parent directories and calls download. download
 * fetches with a GET, sending validators stored in the cache-time preferences, and stores new
 * validators on success. A URL added to the in-flight queue is not removed anywhere here, so each
 * URL is attempted at most once per process.
 */
package com.dorrezo.internal;

import android.os.Build;
import android.text.TextUtils;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ResourceDownloader {
    /**
     * URLs already attempted in this process; entries are added and never removed.
     */
    private static final ConcurrentLinkedQueue inFlightUrls = new ConcurrentLinkedQueue();

    public static void enqueueDownloads(Set urls) {
        if (!urls.isEmpty()) {
            // An empty set submits no task.
            SdkContext.Singleton.getHelper().execute(new CallbackTask(urls, 9));
        }
    }

    private static void downloadEach(Set urls) {
        for (String url : (Set<String>) urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // URLs whose path leaves the files directory resolve to null and are skipped.
            File targetFile = CacheFileResolver.resolveCacheFile(url);
            if (null == targetFile) {
                continue;
            }

            File parent = targetFile.getParentFile();
            if (null == parent) {
                continue;
            }
            if (!parent.exists()) {
                parent.mkdirs();
            }

            // Checked again because mkdirs can fail; the download runs only when the directory
            // exists.
            if (parent.exists()) {
                download(url, targetFile);
            }
        }
    }

    public static void download(String url, File targetFile) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // each url is fetched at most once
        if (inFlightUrls.contains(url)) {
            return;
        }

        inFlightUrls.add(url);

        InputStream input = null;
        HttpURLConnection conn = null;
        FileOutputStream output = null;

        try {
            if (!TextUtils.isEmpty(url)) {
                conn = DorrezoApi.openConnection(url);
                conn.setInstanceFollowRedirects(true);

                // Stored entries have the form "etag|lastModified", and splitting on the pipe
                // gives those two parts at index 0 and 1.
                String cachedEntry = SdkContext.Singleton.getCacheTimePrefs().getString(url, null);

                String[] cachedInfo = cachedEntry == null ? null : cachedEntry.split("\\|");
                if (cachedInfo != null) {
                    conn.setRequestProperty("ETag", cachedInfo[0]);
                    conn.setRequestProperty("If-Modified-Since", cachedInfo[1]);
                }

                conn.setRequestMethod("GET");

                // Any other status, 304 included, writes nothing and leaves the existing file and
                // validators as they were.
                if (conn.getResponseCode() == 200) {
                    String etag = conn.getHeaderField("ETag");
                    String lastModified = conn.getHeaderField("Last-Modified");

                    input = conn.getInputStream();
                    output = new FileOutputStream(targetFile);
                    // API levels above 29 use the platform copy, and older ones use IoUtils.copy.
                    if (Build.VERSION.SDK_INT > 29) {
                        android.os.FileUtils.copy(input, output);
                    } else {
                        IoUtils.copy(input, output);
                    }

                    input.close();
                    output.close();
                    // Validators are saved only when both headers are present and the copy completed.
                    if (!TextUtils.isEmpty(etag) && !TextUtils.isEmpty(lastModified)) {
                        SdkContext.Singleton.saveCacheEntry(url, etag, lastModified);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // download failures are not reported; a partially written file is discarded
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }
                targetFile.delete();
                SdkContext.Singleton.getCacheTimePrefs().edit().remove(url).apply();
            }
            CrashHandler.getInstance();
        } finally {
            // Runs on every path, the successful return included, to release the stream and the
            // connection.
            IoUtils.closeQuietly(input);
            IoUtils.disconnectQuietly(conn);

        }
    }

    public static void downloadAll(Set urls) {
        downloadEach(urls);
    }
}
