package com.dalvirix.moneylanding.helper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body and returns the answer's body. The system property "moneylanding.server"
 * (for example http://127.0.0.1:8080) replaces the scheme, host and port of every address,
 * keeping its path; without it the address is used as given. A failed request returns "".
 */
public class UrlConnection {
    public static final String SERVER_SETTING = "moneylanding.server";

    public String PostData(String url, JSONObject data) {
        try {
            URL u = new URL(url);
            String server = System.getProperty(SERVER_SETTING);
            if (server != null && !server.isEmpty()) {
                u = new URL(new URL(server), u.getFile());
            }
            HttpURLConnection con = (HttpURLConnection) u.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = con.getOutputStream();
            os.write(data.toString().getBytes("UTF-8"));
            os.close();
            InputStream is = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; is != null && (n = is.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            con.disconnect();
            return body.toString("UTF-8").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
