// Stand-in for Play services' KeepForSdk annotation (outside SDK not served; called members only).
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
