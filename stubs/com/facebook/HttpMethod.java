// Stand-in for the Facebook SDK's HttpMethod (outside SDK not served; called members only).
package com.facebook;

public enum HttpMethod { GET, POST, DELETE }
