// Stand-in for Google datatransport's Priority (outside SDK not served; called members only).
package com.google.android.datatransport;

public enum Priority { DEFAULT, VERY_LOW, HIGHEST }
