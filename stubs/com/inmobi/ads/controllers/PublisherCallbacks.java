// Stand-in for InMobi's PublisherCallbacks (outside SDK not served; called members only).
package com.inmobi.ads.controllers;

public abstract class PublisherCallbacks {
}
