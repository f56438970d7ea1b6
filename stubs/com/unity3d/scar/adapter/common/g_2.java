// Stand-in for an obfuscated internal of the Unity Ads SDK (the SCAR ads error handler's error type) (outside SDK not served; called members only).
package com.unity3d.scar.adapter.common;

public class g_2 {
}
