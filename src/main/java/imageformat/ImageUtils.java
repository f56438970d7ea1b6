package imageformat;

public final class ImageUtils {
    /** Whether the data starts with a GIF signature ("GIF87a" or "GIF89a"). */
    public static boolean isGif(byte[] data) {
        return data != null && data.length >= 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F'
                && data[3] == '8' && (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }
}
