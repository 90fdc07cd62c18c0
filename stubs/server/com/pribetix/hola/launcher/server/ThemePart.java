package com.pribetix.hola.launcher.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the theme server, from the theme packs it holds as plain folders themepack_&lt;id&gt;:
 * those under data/themes and the built-in one in the app's src/main/themepack, each with its
 * screenshot data/themes/themepack_&lt;id&gt;.png.
 * <ul>
 * <li>GET /launcher/download_theme_v&lt;version&gt;.json: the list, one entry per pack: title and
 * description from the pack config's description, mode from its templateMode, version from its
 * version, md5 of the pack's zip, and the download and screenshot URLs on this server.</li>
 * <li>GET /launcher/themes/themepack_&lt;id&gt;.zip: the pack folder zipped, its entries under
 * themepack_&lt;id&gt;/.</li>
 * <li>GET /launcher/shots/themepack_&lt;id&gt;.png: the screenshot.</li>
 * </ul>
 * Anything else gets 404 {"error":"not found"}.
 */
class ThemePart implements HttpHandler {
    static final File THEMES = new File(StandInServer.DATA, "themes");
    static final File[] PACK_ROOTS = {THEMES, new File("src/main/themepack")};
    private static final Pattern LIST = Pattern.compile("/launcher/download_theme_v[^/]+\\.json");
    private static final Pattern FILE = Pattern.compile("/launcher/(themes|shots)/(themepack_\\w+)\\.(zip|png)");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher file = FILE.matcher(path);
        if (LIST.matcher(path).matches()) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/launcher/";
            StandInServer.sendJson(exchange, 200, list(base).toString());
        } else if (file.matches() && file.group(1).equals("themes") && file.group(3).equals("zip")
                && pack(file.group(2)) != null) {
            StandInServer.send(exchange, 200, "application/zip", zip(pack(file.group(2))));
        } else if (file.matches() && file.group(1).equals("shots") && file.group(3).equals("png")
                && new File(THEMES, file.group(2) + ".png").isFile()) {
            StandInServer.send(exchange, 200, "image/png",
                    Files.readAllBytes(new File(THEMES, file.group(2) + ".png").toPath()));
        } else {
            StandInServer.sendJson(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    /** The pack folders, ordered by name. */
    static List<File> packs() {
        List<File> packs = new ArrayList<File>();
        for (File root : PACK_ROOTS) {
            File[] dirs = root.listFiles(f -> f.isDirectory() && f.getName().startsWith("themepack_"));
            if (dirs != null) {
                packs.addAll(Arrays.asList(dirs));
            }
        }
        packs.sort((a, b) -> a.getName().compareTo(b.getName()));
        return packs;
    }

    private static File pack(String name) {
        for (File pack : packs()) {
            if (pack.getName().equals(name)) {
                return pack;
            }
        }
        return null;
    }

    private static JSONArray list(String base) throws IOException {
        JSONArray list = new JSONArray();
        try {
            for (File pack : packs()) {
                File[] configs = pack.listFiles(f -> f.getName().startsWith("pack_config_"));
                Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configs[0]);
                String description = field(config, "description");
                list.put(new JSONObject()
                        .put("title", description)
                        .put("description", description)
                        .put("mode", field(config, "templateMode"))
                        .put("version", field(config, "version"))
                        .put("md5", md5(zip(pack)))
                        .put("download", base + "themes/" + pack.getName() + ".zip")
                        .put("screenshots", new JSONArray().put(base + "shots/" + pack.getName() + ".png")));
            }
        } catch (JSONException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IOException(e);
        }
        return list;
    }

    private static String field(Document config, String tag) {
        return config.getElementsByTagName(tag).item(0).getTextContent();
    }

    /** The pack folder as a zip, the same bytes on every call: sorted entries, fixed times. */
    static byte[] zip(File pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            add(zip, pack, pack.getName() + "/");
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            ZipEntry entry = new ZipEntry(prefix + f.getName() + (f.isDirectory() ? "/" : ""));
            entry.setTime(0L);
            zip.putNextEntry(entry);
            if (f.isFile()) {
                zip.write(Files.readAllBytes(f.toPath()));
            }
            zip.closeEntry();
            if (f.isDirectory()) {
                add(zip, f, entry.getName());
            }
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
