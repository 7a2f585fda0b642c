// Stand-in for the ad SDK's error type (ads are a service that is not rebuilt here).
package com.facebook.ads;

/**
 * Has no getErrorCode() or getErrorMessage(), which the SDK's class provides.
 */
public class AdError {
}
