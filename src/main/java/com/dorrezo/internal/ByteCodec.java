// Wire transform of Dorrezo request bodies (applied after gzip) and of the /init response:
// byte[i] XOR appKey[i % appKey.length], appKey being the UTF-8 bytes of the x-appk header.
// The same XOR undoes it; an empty app key leaves the bytes unchanged.
package com.dorrezo.internal;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encodes request bodies (after gzip) and the "ssd" field; decode reads the /init response.
 */
public final class ByteCodec {

    public static byte[] encode(byte[] data) {
        String appKey = SdkContext.Singleton.appKey;
        if (data == null || TextUtils.isEmpty(appKey)) {
            return data;
        }
        byte[] key = appKey.getBytes(Charset.forName("UTF-8"));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static byte[] decode(byte[] data) {
        return encode(data);
    }

    /** Joins repeated header values with ", "; the status line (null name) is left out. */
    public static Map<String, String> convertHeaders(Map<String, List<String>> headerFields) {
        Map<String, String> headers = new HashMap<>();
        if (headerFields == null) {
            return headers;
        }
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            headers.put(entry.getKey(), TextUtils.join(", ", entry.getValue()));
        }
        return headers;
    }
}
