/*
 * Contract for one pipeline step: a name, and run on a request.
 */
package app.image;

import imageload.ImageRequest;

public interface ImageTask {
    String getName();

    void run(ImageRequest imageRequest);
}
