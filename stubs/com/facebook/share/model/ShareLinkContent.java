// Stand-in for the Facebook SDK's ShareLinkContent (share SDK stand-in). Callers set the link through the public
// builder or through its obfuscated fields (a and contentUrl: the link, g: the quote).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final Uri contentUrl;
    public final String quote;

    public ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl != null ? builder.contentUrl : builder.a;
        quote = builder.g;
    }

    public static class Builder {
        public Uri a;
        public Uri contentUrl;
        public String g;

        public Builder setContentUrl(Uri url) {
            contentUrl = url;
            return this;
        }

        public Builder setQuote(String quote) {
            g = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
