/*
 * Abstract base for image pipeline steps; it adds nothing to ImageTask.
 */
package app.image;

public abstract class BaseImageTask implements ImageTask {
}
