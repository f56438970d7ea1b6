/*
 * Closes streams and HTTP connections without throwing, copies one stream into another, and reads
 * a whole file into a UTF-8 string. Closing a Closeable is left to StreamCloser.
 */
package ai.solsavia.common.util;

import ai.solsavia.analyse.code.StreamCloser;
import ai.solsavia.common.util.log.DevLog;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

@Keep
public class IOUtils {

    private IOUtils() {
    }

    public static void close(Closeable o) {
        StreamCloser.close(o);
    }
    public static void close(HttpURLConnection o) {
        if (o != null) {
            try {
                // Null is ignored and exceptions from disconnect are swallowed.
                o.disconnect();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies in 8 KB chunks until the end of the stream, then flushes. Neither stream is closed;
     * that stays with the caller.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buff = new byte[8192];
        int len;
        while ((len = in.read(buff)) != -1) {
            out.write(buff, 0, len);
        }
        out.flush();
    }

    public static String toString(File file) {
        ByteArrayOutputStream os = null;
        FileInputStream fis = null;
        // A null or missing file returns null.
        if (file != null && file.exists()) {
            try {
                fis = new FileInputStream(file);
                int len;
                os = new ByteArrayOutputStream(1000);
                byte[] buff = new byte[8192];
                while ((len = fis.read(buff)) != -1) {
                    os.write(buff, 0, len);
                }
                os.flush();
            } catch (Exception ignored) {
            } finally {
                IOUtils.close(fis);
            }
        }
        String str = null;
        // A read error is swallowed and os keeps the bytes read so far, so a partial string comes
        // back. If opening the file fails, os stays null and the result is null.
        if (os != null) {
            try {
                str = os.toString("UTF-8");
            } catch (UnsupportedEncodingException e) {
                DevLog.logW("i load file error", e);
            }
        }
        return str;
    }

}
