/*
 * Compresses and expands byte arrays in memory, using GZIP streams over byte-array buffers.
 * compress returns whatever had been written when an IOException occurs. decompress returns null
 * only for null or empty input; for input that is not valid gzip it returns the bytes read before
 * the error, possibly none.
 */
package com.dorrezo.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    /**
     * A null input makes write throw NullPointerException, which the IOException catch does not
     * handle.
     */
    public static byte[] compress(byte[] str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str);
            gzip.close();
        } catch (IOException e) {
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] buffer) {
        byte[] result = null;
        if (buffer == null || buffer.length == 0) {
            return result;
        }
        ByteArrayInputStream in = null;
        GZIPInputStream gunzip = null;
        ByteArrayOutputStream out = null;
        try {
            in = new ByteArrayInputStream(buffer);
            out = new ByteArrayOutputStream();
            gunzip = new GZIPInputStream(in);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = gunzip.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (gunzip != null) {
                    gunzip.close();
                }
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // The copy is taken before close. Closing a ByteArrayOutputStream has no
                    // effect on its contents, so this order does not change the result.
                    byte[] bytesOut = out.toByteArray();
                    out.flush();
                    out.close();
                    result = bytesOut;
                }
            } catch (Exception ignore) {
            }
        }
        return result;
    }

}
