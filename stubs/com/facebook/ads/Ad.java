// Stand-in for the ad SDK's ad type (ads are a service that is not rebuilt here).
package com.facebook.ads;

/**
 * Declares none of the SDK interface's methods, such as destroy() or getPlacementId().
 */
public interface Ad {
}
