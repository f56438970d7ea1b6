package imageload;

/**
 * Why an image request failed.
 */
public final class ImageError {
    public final int code;
    public final String message;
    public final Throwable cause;

    public ImageError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }
}
