/* Stand-in for Facebook Audience Network's Ad, under the name the code calls (an ad service). */
package com.facebook.ads;

public interface a_2 {
}
