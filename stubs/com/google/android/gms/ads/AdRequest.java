// Stand-in for Google Mobile Ads (no ad service here): only the members this app calls.
package com.google.android.gms.ads;

public class AdRequest {

    /** No fill: set by tests only. Every load then fails with a LoadAdError. */
    public static boolean noFill = false;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
