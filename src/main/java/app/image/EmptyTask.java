package app.image;

import imageload.ImageRequest;

/**
 * The end of a chain that has nothing to deliver: a cache miss with no target.
 */
public final class EmptyTask extends BaseImageTask {
    @Override
    public String getName() {
        return "empty";
    }

    @Override
    public void run(ImageRequest imageRequest) {
    }
}
