/*
 * Stand-in for the maker's servers (the video feeds and the promoted-app list): a small HTTP
 * server on 127.0.0.1 that serves the files of a folder, the query ignored, and 404 for anything
 * else. stubs/data is the folder for the start; hidden-strings.properties points the app here.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer {

    public static final int PORT = 8765;

    private static HttpServer server;
    private static volatile File root;

    /** Serves folder from now on; the server starts on the first call. */
    public static synchronized void serve(File folder) throws IOException {
        root = folder;
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    File file = new File(root, exchange.getRequestURI().getPath());
                    if (file.isFile()) {
                        byte[] body = Files.readAllBytes(file.toPath());
                        exchange.sendResponseHeaders(200, body.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(body);
                        }
                    } else {
                        exchange.sendResponseHeaders(404, -1);
                    }
                    exchange.close();
                }
            });
            server.start();
        }
    }
}
