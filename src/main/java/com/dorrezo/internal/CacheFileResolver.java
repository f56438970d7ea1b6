/*
 * Maps a URL or path to a file under the app's files directory and returns null for any result
 * whose canonical path falls outside that directory.
 */
package com.dorrezo.internal;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class CacheFileResolver {

    public static File resolveCacheFile(String path) {
        String cacheDir = SdkContext.Singleton.getFilesDirPath();
        String localPath = null;
        if (!TextUtils.isEmpty(path)) {
            URI uri = URI.create(path);
            localPath = uri.getPath();
        }

        StringBuilder sb = StringBuilderUtil.createBuilder(cacheDir);
        sb.append(File.separator);
        File base = new File(sb.toString());
        sb.append(localPath);

        File file = new File(sb.toString());
        try {
            // Canonicalizing resolves "..", so a path such as "/../x" ends up outside base and
            // gives null.
            if (!isWithin(base, file)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(basePath)) {
            return true;
        }
        // The trailing separator keeps a sibling such as "files2" from matching the prefix
        // "files".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return filePath.startsWith(basePath);
    }
}
