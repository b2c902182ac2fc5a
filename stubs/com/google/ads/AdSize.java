/*
 * Stand-in for Google Mobile Ads' AdSize (the ad service can't be had here).
 */
package com.google.ads;

public class AdSize {

    /**
     * Width and height are dropped, unlike the real AdSize, which keeps them.
     */
    public AdSize(int width, int height) {
    }
}
