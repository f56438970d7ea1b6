package sdk.media.image.load.request;

/**
 * What an image request delivers: decided by the data, a bitmap, or the raw bytes.
 */
public enum ResultType {
    AUTO, BITMAP, BYTES
}
