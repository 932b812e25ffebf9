/* Stand-in for Facebook Audience Network's AdSize, under the name the code calls (an ad service). */
package com.facebook.ads;

public class f {

    public static final f c = new f();
}
