// Stand-in for the Facebook SDK's FlushReason (outside SDK not served; called members only).
package com.facebook.appevents;

public enum FlushReason { EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT }
