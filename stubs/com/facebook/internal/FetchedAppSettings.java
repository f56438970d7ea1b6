// Stand-in for the Facebook SDK's FetchedAppSettings (obfuscated fields: o restrictive data, p protected mode parameters, q the cloudbridge setting) (outside SDK not served; called members only).
package com.facebook.internal;

import org.json.JSONArray;

public class FetchedAppSettings {
    public String o;
    public JSONArray p;
    public String q;
}
