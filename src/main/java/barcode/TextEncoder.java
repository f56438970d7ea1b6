/*
 * Builds PDF417 codeword sequences in a StringBuilder, one char per codeword value.
 * appendEncodedBlock packs bytes six at a time into five base-900 values. appendBase900Digits
 * turns decimal digit strings into base-900 values. encodeText maps characters through four
 * submodes to small values and packs them in pairs, looking characters up in the reverse tables
 * that the static block builds from the two alphabets. It returns the last submode it used.
 */
package barcode;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextEncoder {


    public static final byte[] TEXT_ALPHABET = {
    };
    public static final byte[] PUNCT_ALPHABET = {
    };

    /**
     * Both tables are indexed by character code 0–127, and each slot holds that character's
     * position in its alphabet, or -1 when the character is absent. A lookup with a code of 128 or
     * more throws ArrayIndexOutOfBoundsException.
     */
    public static final byte[] TEXT_REVERSE_TABLE = new byte[128];
    public static final byte[] PUNCT_REVERSE_TABLE = new byte[128];

    static {
        // Text
        Arrays.fill(TEXT_REVERSE_TABLE, (byte) -1);
        for (int i = 0; i < TEXT_ALPHABET.length; i++) {
            final byte b = TEXT_ALPHABET[i];
            // Only positive bytes are entered, and if a byte appears twice the later position
            // wins.
            if (b > 0) {
                TEXT_REVERSE_TABLE[b] = (byte) i;
            }
        }
        // Punct
        Arrays.fill(PUNCT_REVERSE_TABLE, (byte) -1);
        for (int i = 0; i < PUNCT_ALPHABET.length; i++) {
            final byte b = PUNCT_ALPHABET[i];
            if (b > 0) {
                PUNCT_REVERSE_TABLE[b] = (byte) i;
            }
        }
    }

    public static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    public static void appendEncodedBlock(byte[] bytes, int count, int startMode, StringBuilder pdf417string) {
        // The first value depends on the run: 913 (0x391) for a lone byte when startMode is 0, 924
        // (0x39c) when count is a multiple of six (zero included), and 901 (0x385) otherwise.
        if ((count == 1) && (startMode == 0)) {
            pdf417string.append('\u0391');
        } else if ((count % 6) == 0) {
            pdf417string.append('\u039c');
        } else {
            pdf417string.append('\u0385');
        }

        // Convert to numbers
        int idx = 0;
        if (count >= 6) {
            final char[] chars = new char[5];
            for (int i = count - idx; i >= 6; i = count - idx) {
                long t = 0;
                for (int j = 0; j < 6; j++) {
                    // Six bytes make a 48-bit big-endian value, which fits in a long, and five
                    // base-900 digits suffice because 900^5 exceeds 2^48. Example: bytes
                    // 0,0,0,0,3,132 give t = 900, which is appended as 0,0,0,1,0. Any leftover
                    // bytes (fewer than six) go out one value each, below.
                    t = (t << 8) + (bytes[idx + j] & 0xff);
                }
                for (int j = 0; j < 5; j++) {
                    chars[j] = (char) (t % 900);
                    t /= 900;
                }
                for (int j = 4; j >= 0; j--) {
                    pdf417string.append(chars[j]);
                }
                idx += 6;
            }
        }

        // Process leftovers as bytes
        for(; idx < count; idx++){
            pdf417string.append((char) (bytes[idx] & 0xff));
        }
    }

    public static void appendBase900Digits(StringBuilder pdf417string, int start, int count, String text) {
        StringBuilder basePre = new StringBuilder(count / 3 + 1);

        BigInteger bigBase = BigInteger.valueOf(900);
        BigInteger bigValue = BigInteger.valueOf(0);
        for (int idx = 0; idx < count; idx += 44) {
            basePre.setLength(0);
            int len = Math.min(44, count - idx);
            // The leading 1 keeps leading zeros and makes the value non-zero. A non-digit
            // character makes BigInteger throw NumberFormatException. Example: the chunk "000"
            // becomes 1000, which is appended as 1, 100.
            String part = "1" + text.substring(start + idx, start + idx + len);
            bigValue = new BigInteger(part);
            do {
                basePre.append((char) bigValue.mod(bigBase).intValue());
                bigValue = bigValue.divide(bigBase);
            } while (!bigValue.equals(BigInteger.ZERO));

            int precount = basePre.length();

            for (int i = precount - 1; i >= 0; i--) {
                pdf417string.append(basePre.charAt(i));
            }
        }
    }

    /**
     * Submode 0 codes A–Z as 0–25, submode 1 codes a–z as 0–25, submode 2 codes characters found
     * in TEXT_REVERSE_TABLE, and submode 3 codes those found in PUNCT_REVERSE_TABLE. The do-while
     * handles msg.charAt(startpos) even when count is 0.
     */
    public static int encodeText(final CharSequence msg,
                                  final int startpos,
                                  final int count,
                                  final StringBuilder sb,
                                  final int initialSubmode){
        StringBuilder tmp = new StringBuilder(count);
        int submode = initialSubmode;
        int idx = 0;
        // Each continue jumps to the while test without advancing idx. After a latch value is
        // written, the same character is therefore coded again in the new submode.
        do{
            int ch = msg.charAt(startpos + idx);
            switch (submode){
                case 0:
                    if(isUpperOrSpace((char) ch)){
                        if(ch == 32){
                            tmp.append((char) 26);
                        }else{
                            tmp.append((char) (ch - 65));
                        }
                    }else{
                        if(isLowerOrSpace((char) ch)){
                            submode = 1;
                            tmp.append((char) 27);
                            continue;
                        }else if(TEXT_REVERSE_TABLE[ch] != -1){
                            submode = 2;
                            tmp.append((char) 28);
                            continue;
                        }else{
                            tmp.append((char) 29);
                            tmp.append((char) PUNCT_REVERSE_TABLE[ch]);
                        }
                    }
                    break;
                case 1:
                    if(isLowerOrSpace((char) ch)){
                        if(ch == 32){
                            tmp.append((char) 26);
                        }else{
                            tmp.append((char) (ch - 97));
                        }
                    }else if(isUpperOrSpace((char) ch)){
                        // In submode 1 an uppercase letter is written as 27 followed by its value,
                        // with no change of submode. A space never reaches this branch, because
                        // isLowerOrSpace takes it first.
                        tmp.append((char) 27);
                        tmp.append((char) (ch - 65));
                    }else{
                        if(TEXT_REVERSE_TABLE[ch] != -1){
                            submode = 2;
                            tmp.append((char) 28);
                            continue;
                        }else{
                            tmp.append((char) 29);
                            tmp.append((char) PUNCT_REVERSE_TABLE[ch]);
                        }
                    }
                    break;
                case 2:
                    if(TEXT_REVERSE_TABLE[ch] != -1){
                        tmp.append((char) TEXT_REVERSE_TABLE[ch]);
                    }else if(isUpperOrSpace((char) ch)){
                        submode = 0;
                        tmp.append((char) 28);
                        continue;
                    }else if(isLowerOrSpace((char) ch)){
                        submode = 1;
                        tmp.append((char) 27);
                        continue;
                    }else{
                        // This latches to submode 3 with 25 only when the next character also has
                        // a punctuation entry. A single punctuation character is shifted with 29
                        // instead.
                        if(startpos + idx + 1 < count && PUNCT_REVERSE_TABLE[msg.charAt(startpos + idx + 1)] != -1){
                            submode = 3;
                            tmp.append((char) 25);
                            continue;
                        }else{
                            tmp.append((char) 29);
                            tmp.append((char) PUNCT_REVERSE_TABLE[ch]);
                        }
                    }
                    break;
                default:
                    // case 3
                    if(PUNCT_REVERSE_TABLE[ch] != -1){
                        tmp.append((char) PUNCT_REVERSE_TABLE[ch]);
                    }else{
                        // A character outside the punctuation table returns the encoder to submode
                        // 0 via 29 and is then re-read in that submode.
                        submode = 0;
                        tmp.append((char) 29);
                        continue;
                    }
                    break;
            }
            idx++;
        }while(idx < count);

        int len = tmp.length();
        char text = 0;
        char ch1;
        char ch2;
        // Values are paired as first*30+second, and an odd count pads the last value with 29.
        // Example: "ABC" in submode 0 gives 0,1,2, which is appended as 1 and then 89.
        for(int nb = 0; nb < len; nb++){
            if(nb % 2 != 0){
                ch1 = text;
                ch2 = tmp.charAt(nb);
                text = (char) ((ch1 * 30 + ch2));
                sb.append(text);
            }else{
                text = tmp.charAt(nb);
            }
        }
        if((len % 2) != 0){
            sb.append((char) (text * 30 + 29));
        }

        return submode;
    }


    /**
     * Both predicates accept space, so in submode 0 or 1 a space is coded as 26 without a change
     * of submode.
     */
    public static boolean isLowerOrSpace(final char ch) {
        return ch == 32 || ch >= 'a' && ch <= 'z';
    }

    public static boolean isUpperOrSpace(final char ch) {
        return ch == 32 || ch >= 'A' && ch <= 'Z';
    }
}
