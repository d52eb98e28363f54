package com.ralviza.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** Plain params go as a form, a File makes the body multipart; a refused connection is an error. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    String[] result = new String[2];

    @Test
    public void sendsFormOrMultipart() throws Exception {
        final String[] seen = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api/x";
        try {
            send(url, new Param("page", 2), new Param("lat", -6.5));
            assertEquals("{\"success\":true}", result[0]);
            assertTrue(seen[0].startsWith("application/x-www-form-urlencoded"));
            assertEquals("page=2&lat=-6.5", seen[1]);

            File photo = File.createTempFile("foto", ".jpg");
            try (FileWriter w = new FileWriter(photo)) {
                w.write("JPEGDATA");
            }
            send(url, new Param("type", "image"), new Param("message", photo));
            assertTrue(seen[0].startsWith("multipart/form-data"));
            assertTrue(seen[1].contains("name=\"message\"; filename=\"" + photo.getName() + "\""));
            assertTrue(seen[1].contains("JPEGDATA"));
            assertTrue(seen[1].contains("name=\"type\""));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void refusedConnectionGoesToOnError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = server.getAddress().getPort();
        server.stop(0);
        send("http://127.0.0.1:" + port + "/", new Param("a", "b"));
        assertNull(result[0]);
        assertNotNull(result[1]);
    }

    private void send(String url, Param... params) {
        result = new String[2];
        HttpRequest<String> request = new HttpRequest<>(true, url, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                result[0] = o.toString();
            }

            @Override
            public void onError(String message) {
                result[1] = message;
            }
        });
        request.addParameterListParam(new ArrayList<>(Arrays.asList(params)));
        request.execute();
    }
}
