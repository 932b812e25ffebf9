package com.midetro.video_status;

import com.norralin.developers.adds.JsonHttpClient;

/**
 * The app's name for JsonHttpClient.
 */
public class HttpFetcher extends JsonHttpClient {

    /**
     * The body of a GET of url, or null on any failure.
     */
    public String fetch(String url) {
        // Passes the result through unchanged, so a failure still gives null.
        return fetchJson(url);
    }
}
