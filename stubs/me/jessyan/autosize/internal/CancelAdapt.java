// Stand-in for AndroidAutoSize's CancelAdapt marker (me.jessyan:autosize is not served): an activity that
// implements it opts out of screen-density adaptation; nothing here adapts, so it only marks.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
