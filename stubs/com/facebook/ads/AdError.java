/* Stand-in for Facebook Audience Network's AdError (an ad service). */
package com.facebook.ads;

/**
 * No error code or message here, unlike the real AdError.
 */
public class AdError {
}
