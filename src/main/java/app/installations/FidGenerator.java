/*
 * Builds a random installation ID of 22 URL-safe Base64 characters from a fresh UUID, with the top
 * four bits of its first byte forced to the fixed 0111 prefix.
 */
package app.installations;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class FidGenerator {

    /**
     * This 4-bit prefix is a hardcoded FID header.
     */
    public static final byte FID_PREFIX = Byte.parseByte("01110000", 2);

    /**
     * Bit mask applied to the first byte to keep its lower 4 bits.
     */
    public static final byte FID_LOW_MASK = Byte.parseByte("00001111", 2);

    @NonNull
    public static String generateFid() {
        UUID uuid = UUID.randomUUID();
        // The array has 17 bytes: 16 for the UUID plus one spare slot at the end.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[17]);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        byte[] uuidBytes = byteBuffer.array();
        // The original first byte is saved into the spare slot before it is overwritten. Encoding
        // 17 bytes gives 23 characters, and keeping 22 (132 bits) keeps that byte's high nibble as
        // the final 4 bits.
        uuidBytes[16] = uuidBytes[0];
        // Example: 0xA5 becomes (0xA5 & 0x0F) | 0x70 = 0x75.
        uuidBytes[0] = (byte) ((uuidBytes[0] & FID_LOW_MASK) | FID_PREFIX);
        String id = new String(Base64.encode(uuidBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.defaultCharset());
        return id.substring(0, 22);
    }
}
