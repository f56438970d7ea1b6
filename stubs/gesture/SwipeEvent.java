// Stand-in for SmartSwipe's swipe helper (not served), under the name the code gives it: the gesture state that a
// wrapper hands to its consumers when they attach.
package gesture;

public class SwipeEvent {
}
