/* Stand-in for Facebook Audience Network's AdError, under the name the code calls (an ad service). */
package com.facebook.ads;

public class c {
}
