/*
 * Compresses and decompresses byte arrays in gzip format entirely in memory, with no shared state.
 * gzip and gzipSafely wrap a ByteArrayOutputStream in a GZIPOutputStream and take its bytes only
 * after the stream is closed, which writes the gzip trailer. gunzip reads a GZIPInputStream over
 * the input in 1024-byte chunks. Errors are printed, not thrown, so callers must check what comes
 * back.
 */
package com.callevex.book.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    /**
     * Gzip 压缩
     *
     * @param s 源
     * @return 压缩
     */
    public static byte[] gzip(byte[] s) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            OutputStream gos = new GZIPOutputStream(os);
            gos.write(s);
            // close() finishes the member; reading os before this would give incomplete output. If
            // an IOException occurs, whatever bytes were gathered are still returned.
            gos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return os.toByteArray();
    }

    /**
     * 安全的gzip压缩，空输入返回 null
     */
    public static byte[] gzipSafely(byte[] s) {
        // Null or empty input returns null rather than an empty gzip member.
        if (s == null || s.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        byte[] ret = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(s);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzip != null) {
                    gzip.finish();
                    gzip.close();
                }
                if (out != null) {
                    // The bytes are taken after finish and close, so the trailer is included.
                    ret = out.toByteArray();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    /**
     * Gzip 解压缩
     *
     * @param s 源
     * @return 解压结果
     */
    public static byte[] gunzip(byte[] s)  {

        if (s == null || s.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;

        GZIPInputStream ginzip = null;
        byte[] compressed = null;
        try {
            in = new ByteArrayInputStream(s);
            out = new ByteArrayOutputStream();
            ginzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            // read reports how many bytes it filled, which can be fewer than 1024, so only that
            // many are copied. For instance, 2500 bytes could arrive as 1024, 1024 and 452.
            while ((offset = ginzip.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, offset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ginzip != null) {
                    ginzip.close();
                }
                if (in != null) {

                    in.close();
                }
                if (out != null) {

                    // If the input is corrupt or truncated, the bytes decoded before the error are
                    // still returned, not null.
                    compressed = out.toByteArray();
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return compressed;

    }
}
