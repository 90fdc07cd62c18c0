package com.pribetix.hola.launcher.utils;

/**
 * The one setting for outside servers. The system property "launcher.server", e.g.
 * "http://127.0.0.1:8080", takes the place of the scheme and host of every outside service URL;
 * when it is unset the code's own URLs are used as they are.
 */
public class ServerSetting {

    public static String url(String url) {
        String server = System.getProperty("launcher.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        // The path and query are kept; a URL with no slash after the host becomes the bare server
        // value.
        int host = url.indexOf("://") + 3;
        int path = url.indexOf('/', host);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
