package imageload;

import java.util.Map;

/**
 * A loaded image: the data (a Bitmap or the bytes), where it came from and its raw size.
 */
public final class ImageResult<T> {
    public T data;
    public String url;
    public Map<String, String> headers;
    public Object responseInfo;
    public int rawSize;
}
