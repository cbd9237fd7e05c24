package com.jaldeza.ads;

/**
 * The app id given to AdsBase.init.
 */
final class AdConfig {
    /**
     * Static and null until init stores the id.
     */
    static String id;
}
