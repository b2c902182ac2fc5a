/*
 * Stand-in for Google Mobile Ads' AdRequest (the ad service can't be had here).
 */
package com.google.ads;

public class AdRequest {
}
