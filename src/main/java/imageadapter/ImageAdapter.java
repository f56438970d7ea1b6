package imageadapter;

import java.util.Map;

import imageapi.ImageTarget;

/**
 * An image target that also keeps the response headers of the image it receives.
 */
public class ImageAdapter implements ImageTarget {
    public Map<String, String> headers;
}
