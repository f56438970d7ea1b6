/*
 * Compresses byte arrays with GZIP, checks for the two-byte GZIP header, and decompresses.
 * Failures are logged through DevLog instead of thrown.
 */
package ai.solsavia.common.util;

import ai.solsavia.common.util.log.DevLog;

import androidx.annotation.Keep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@Keep
public class Gzip {

    private Gzip() {
    }

    public static byte[] inGZip(byte[] str) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // Closing the stream writes the GZIP trailer, and toByteArray is read only after that.
            // If an IOException cuts the write short, partial output is returned. Only IOException
            // is caught.
            GZIPOutputStream gzip = new GZIPOutputStream(buffer);
            gzip.write(str);
            gzip.close();
        } catch (IOException e) {
            DevLog.logW("h inGZip failed: " + e.getMessage());
        }
        return buffer.toByteArray();
    }

    //判断是否是GZIP格式
    public static boolean isGzip(byte[] s) {
        if (s != null && s.length >= 2) {
            // The byte is signed and sign-extends when negative. The first GZIP byte 0x1f is
            // positive, so 0x1f00 | 0x8b gives 0x1f8b and matches.
            int i = s[0];
            i <<= 8;
            i |= (s[1] & 0xff);
            return i == 0x1f8b;
        }
        return false;
    }

    public static byte[] unGZip(byte[] data) {
        // Null or empty input gives null.
        if (data == null || data.length == 0) {
            return null;
        }

        ByteArrayInputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gunzip = null;
        byte[] result = null;
        try {
            inputStream = new ByteArrayInputStream(data);
            byteArrayOutputStream = new ByteArrayOutputStream();
            gunzip = new GZIPInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = gunzip.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
            gunzip.close();
            inputStream.close();
        } catch (Exception e) {
            DevLog.logW("h unGZip failed: " + e.getMessage());

        } finally {
            try {
                if (gunzip != null) {
                    gunzip.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    // The result is taken in finally. A corrupt or truncated stream therefore
                    // returns the bytes decoded before the error, possibly an empty array.
                    result = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                }
            } catch (Exception ignore) {

            }
        }
        return result;
    }
}
