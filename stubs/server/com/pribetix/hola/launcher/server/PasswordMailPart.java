package com.pribetix.hola.launcher.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the forgotten-PIN mail service: takes the form fields lang, email and pwd, appends
 * the mail it would send (to, language, PIN) to target/outbox/mail.txt and answers {"status":1};
 * an address that is not an e-mail gets {"status":0} and no mail.
 */
class PasswordMailPart implements HttpHandler {
    static final File OUTBOX = new File("target/outbox/mail.txt");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String email = form.getOrDefault("email", "");
        if (!EMAIL.matcher(email).matches()) {
            StandInServer.sendJson(exchange, 200, "{\"status\":0}");
            return;
        }
        OUTBOX.getParentFile().mkdirs();
        synchronized (PasswordMailPart.class) {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(OUTBOX, true), StandardCharsets.UTF_8)) {
                out.write("to: " + email + "\nlanguage: " + form.getOrDefault("lang", "") + "\nPIN: "
                        + form.getOrDefault("pwd", "") + "\n\n");
            }
        }
        StandInServer.sendJson(exchange, 200, "{\"status\":1}");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
