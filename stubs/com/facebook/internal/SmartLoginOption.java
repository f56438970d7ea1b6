// Stand-in for the Facebook SDK's SmartLoginOption (outside SDK not served; called members only).
package com.facebook.internal;

public enum SmartLoginOption { None, Enabled, RequireConfirm }
