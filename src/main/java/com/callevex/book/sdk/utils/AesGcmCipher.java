/*
 * Encrypts and decrypts bytes or strings with AES-GCM, using a 16-byte key built from two fixed
 * inputs. encrypt appends a trailer to the ciphertext with tag; decrypt reads that trailer back.
 * The trailer holds the 16-byte nonce in four 4-byte chunks, each followed by one random byte.
 * Both directions rebuild the key through deriveSecretKey on every call, so the two sides only
 * agree while the key inputs stay the same.
 */
package com.callevex.book.sdk.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmCipher {
    // Derive SecretKey by XOR-masking the base string bytes with the key bytes
    public static SecretKey deriveSecretKey() {
        // Platform default charset; the XOR below changes this fresh array in place.
        byte[] merge1=coil.a_2.d.getBytes();
        int length = Math.min(EMPTY.length, merge1.length);
        for (int i = 0; i < length; i++) {
            merge1[i] ^= EMPTY[i];
        }
        // A shorter base string is padded with the remaining EMPTY bytes, so the key always has 16
        // bytes.
        if (merge1.length < EMPTY.length) {
            byte[] rst = new byte[EMPTY.length];
            System.arraycopy(merge1, 0, rst, 0, merge1.length);
            System.arraycopy(EMPTY, merge1.length, rst, merge1.length, EMPTY.length - merge1.length);
            merge1 = rst;
        }
        // Only the first 16 bytes are used, so longer base strings are cut, giving AES-128.
        return new SecretKeySpec(merge1, 0, EMPTY.length, "AES");
    }
    // Encrypt string data
    public static byte[] encryptString(String plaintext) throws Exception {
       return  encrypt(plaintext.getBytes(StandardCharsets.UTF_8));
    }
    // Encrypt binary data
    public static byte[] encrypt(byte[] plainDataBytes) throws Exception {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // Random 4 bytes that get interleaved with the nonce
        int leng = random.nextInt(0, Integer.MAX_VALUE);
        byte[] lengthByte = ByteBuffer.allocate(4).putInt(leng).array();
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        SecretKey key=deriveSecretKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The whole 16-byte nonce is used as the GCM IV.
        AlgorithmParameterSpec gcmParams = gcmParameters(nonce, 0, nonce.length);
        cipher.init(Cipher.ENCRYPT_MODE, key, gcmParams);
        byte[] cipherText = cipher.doFinal(plainDataBytes);
        // GCM ciphertext is the plaintext length plus a 16-byte tag; a 10-byte input gives 26 + 16
        // + 4 = 46 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(cipherText.length + nonce.length+lengthByte.length);
        buffer.put(cipherText);

        // Append nonce in 4-byte chunks, each followed by one random byte
        for (int i = 0; i <lengthByte.length; i++) {
            buffer.put(nonce, i * 4, 4);
            buffer.put(lengthByte[i]);
        }

        return buffer.array();
    }
    // Decrypt and return string
    public static String decryptToString(byte[] decodeData) throws Exception {
        return new String(decrypt(decodeData), StandardCharsets.UTF_8);
    }
    public static String decryptString(String decodeData) throws Exception {
        // Turns the input string into UTF-8 bytes and decrypts them directly with no Base64 step;
        // the result uses the platform default charset.
        return new String(decrypt(decodeData.getBytes(StandardCharsets.UTF_8)));
    }
    public static byte[] decrypt(byte[] decodeData) throws Exception{
        final int nonceLength = 16;
        // Calculate encrypted data length: the trailer is the nonce in 4-byte chunks, each followed
        // by one random byte, as encrypt writes it
        int encryptedLength = decodeData.length - nonceLength - 4;
        // Extract IV
        byte[] nonce = new byte[nonceLength];
        for (int i = 0; i < 4; i++) {
            // Chunks start every 5 bytes, at 26, 31, 36 and 41 in the 46-byte example; the random
            // byte after each is skipped.
            System.arraycopy(decodeData, encryptedLength + i * 5, nonce, i * 4, 4);
        }
        SecretKey key=deriveSecretKey();
        // Initialize cipher
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        AlgorithmParameterSpec gcmParams = gcmParameters(nonce, 0, nonce.length);
        cipher.init(Cipher.DECRYPT_MODE, key, gcmParams);
        // Perform decryption
        byte[] plaintext = cipher.doFinal(decodeData, 0, encryptedLength);
        return plaintext;
    }
    public static AlgorithmParameterSpec gcmParameters(byte[] tLen, int offset, int length) {
        // 16 * 8 is the tag length in bits, a 128-bit tag that matches the 16 tag bytes added to
        // the ciphertext.
        return new GCMParameterSpec(16 * 8, tLen, offset, length);
    }
    public static final byte[] EMPTY = {0x3A, 0x71, 0x0C, 0x5E, 0x29, 0x66, 0x14, 0x7B, 0x42, 0x0F, 0x58, 0x33, 0x6D, 0x1E, 0x47, 0x25};
}
