package com.norralin.developers.adds;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the HTTP GET requests of the screens. It is called off the UI thread.
 */
public class JsonHttpClient {

    /**
     * Returns the body of the answer to a GET of url, or null on any failure (no url, no
     * connection, or a status that is not a success).
     */
    public String fetchJson(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // getInputStream throws for a status of 400 or more; the catch turns that into null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the answer names.
                return body.toString("UTF-8");
            } finally {
                // Runs on success and on failure alike.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including a null or malformed url, gives null.
            return null;
        }
    }
}
