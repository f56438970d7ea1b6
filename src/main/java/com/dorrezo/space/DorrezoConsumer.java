/*
 * Handler an app registers through Dorrezo.addJsMethod for a named JavaScript call.
 */
package com.dorrezo.space;

public interface DorrezoConsumer {
    void apply(DorrezoContext context);
}
