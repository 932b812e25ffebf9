/*
 * Stand-in for the project's StringCrypter. The code hides some of its own strings, and they are
 * not decoded here: create(...) takes no key, and decrypt(text) answers, for each hidden string
 * (white space removed), the value that hidden-strings.properties beside this folder gives for
 * it, or null where it gives none.
 */
package com.norralin.developers.adds;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class StringCrypter {

    private static final Properties values = new Properties();

    static {
        try (InputStream in = StringCrypter.class.getResourceAsStream("/hidden-strings.properties")) {
            values.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected StringCrypter() {
    }

    public static StringCrypter create(String password, String salt, byte[] iv) {
        return new StringCrypter();
    }

    public String decrypt(String text) {
        return values.getProperty(text.replaceAll("\\s", ""));
    }
}
