/*
 * Stand-in for the project's StringCipher: the same stand-in as StringCrypter, which answers from
 * hidden-strings.properties and decodes nothing.
 */
package com.midetro.video_status;

import com.norralin.developers.adds.StringCrypter;

public class StringCipher extends StringCrypter {

    public static StringCipher create(String password, String salt, byte[] iv) {
        return new StringCipher();
    }
}
