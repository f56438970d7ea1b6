package app.analytics;

import android.net.Uri;

/**
 * A request for the image at imageUri; ImageResult pairs it with the outcome.
 */
public final class ImageRequest {
    public final Uri imageUri;

    public ImageRequest(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
