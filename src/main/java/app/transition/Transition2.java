/*
 * Contract for a main-thread step that delivers an image result to a target, with a factory whose
 * default is DirectTransition.Factory.
 */
package app.transition;

import androidx.annotation.MainThread;

import coil.request.ImageResult;

public interface Transition2 {
    @MainThread
    void transition();

    public interface Factory {
        Factory DEFAULT = new DirectTransition.Factory();

        Transition2 create(TransitionTarget target, ImageResult result);
    }
}
