package com.dalvirix.moneylanding.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's server (sign-up, time and licence server), which can't be had. It
 * listens on 127.0.0.1 and answers the JSON posts of helper/UrlConnection.PostData by their "type":
 * "adduser" keeps the registration in memory and answers "success" when name, city, state and
 * mobileno are given; "gettimestap" answers this machine's clock in epoch seconds;
 * "checkactivation" is the licence server and always refuses: it never sends a date (nor any
 * 10-character answer, which Activation would try as one).
 * Point the app at it with the system property "moneylanding.server" set to what start returns.
 */
public class VendorServer {
    private static HttpServer server;
    private static final List<JSONObject> registrations = new ArrayList<>();

    /** Starts the server on the port (0: a free one), with no registrations; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        registrations.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String answer;
                int status = 200;
                try {
                    answer = answer(new JSONObject(read(ex.getRequestBody())));
                } catch (Exception e) {
                    answer = "bad request";
                    status = 400;
                }
                byte[] body = answer.getBytes("UTF-8");
                ex.sendResponseHeaders(status, body.length);
                OutputStream os = ex.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** How many sign-ups the server has kept. */
    public static synchronized int registrations() {
        return registrations.size();
    }

    private static synchronized String answer(JSONObject q) {
        String type = q.optString("type");
        if (type.equals("adduser")) {
            for (String field : new String[]{"name", "city", "state", "mobileno"}) {
                if (q.optString(field).trim().isEmpty()) {
                    return "failed: " + field + " missing";
                }
            }
            registrations.add(q);
            return "success";
        } else if (type.equals("gettimestap")) {
            return String.valueOf(System.currentTimeMillis() / 1000);
        } else if (type.equals("checkactivation")) {
            return "refused";
        }
        return "unknown type";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
