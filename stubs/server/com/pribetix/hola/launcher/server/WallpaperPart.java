package com.pribetix.hola.launcher.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wallpaper server's part, under /locker/wallpaper/. Each folder of data/wallpaper is a
 * category named "id-name" (e.g. "1-Nature"; "3-" has no name), with its Chinese name in an
 * optional name_cn.txt and its pictures as .png/.jpg files:
 * cates/wallpapercates.json lists the categories, wallpaperlist{id}.json a category's pictures
 * (404 for an unknown id), and pic/{folder}/{file} and thumb/{folder}/{file} serve a picture.
 */
class WallpaperPart implements HttpHandler {
    static final String PATH = "/locker/wallpaper/";
    private static final File DIR = new File(StandInServer.DATA, "wallpaper");
    private static final Pattern FOLDER = Pattern.compile("(\\d+)-(.*)");
    private static final Pattern LIST = Pattern.compile("wallpaperlist(\\d+)\\.json");
    private static final Pattern PICTURE = Pattern.compile("(pic|thumb)/([^/]+)/([^/]+\\.(png|jpg))");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH;
        Matcher list = LIST.matcher(path);
        Matcher picture = PICTURE.matcher(path);
        if (path.equals("cates/wallpapercates.json")) {
            StringBuilder data = new StringBuilder();
            for (File folder : folders()) {
                File cn = new File(folder, "name_cn.txt");
                String chineseName = cn.isFile() ? new String(Files.readAllBytes(cn.toPath()), StandardCharsets.UTF_8).trim() : "";
                data.append(data.length() > 0 ? "," : "").append("{\"id\":").append(id(folder))
                        .append(",\"name\":").append(quote(folder.getName().substring(folder.getName().indexOf('-') + 1)))
                        .append(",\"name_cn\":").append(quote(chineseName)).append('}');
            }
            StandInServer.sendJson(exchange, 200, "{\"data\":[" + data + "]}");
        } else if (list.matches() && folder(list.group(1)) != null) {
            File folder = folder(list.group(1));
            StringBuilder data = new StringBuilder();
            for (File file : pictures(folder)) {
                String name = file.getName();
                String at = folder.getName() + "/" + name;
                data.append(data.length() > 0 ? "," : "")
                        .append("{\"title\":").append(quote(name.substring(0, name.lastIndexOf('.'))))
                        .append(",\"desc\":\"\",\"thumb_url\":").append(quote(base + "thumb/" + at))
                        .append(",\"pic_url\":").append(quote(base + "pic/" + at))
                        .append(",\"isChina\":false}");
            }
            StandInServer.sendJson(exchange, 200, "{\"data\":[" + data + "]}");
        } else if (picture.matches() && new File(DIR, picture.group(2) + "/" + picture.group(3)).isFile()) {
            File file = new File(DIR, picture.group(2) + "/" + picture.group(3));
            StandInServer.send(exchange, 200, picture.group(4).equals("png") ? "image/png" : "image/jpeg",
                    Files.readAllBytes(file.toPath()));
        } else {
            StandInServer.sendJson(exchange, 404, "{\"error\":\"not found: " + path.replace("\"", "") + "\"}");
        }
    }

    /** The category folders, in the order of their ids. */
    private static File[] folders() {
        File[] folders = DIR.listFiles(f -> f.isDirectory() && FOLDER.matcher(f.getName()).matches());
        Arrays.sort(folders, (a, b) -> Integer.compare(id(a), id(b)));
        return folders;
    }

    private static int id(File folder) {
        return Integer.parseInt(folder.getName().substring(0, folder.getName().indexOf('-')));
    }

    private static File folder(String id) {
        for (File folder : folders()) {
            if (id(folder) == Integer.parseInt(id)) {
                return folder;
            }
        }
        return null;
    }

    private static File[] pictures(File folder) {
        File[] files = folder.listFiles(f -> f.getName().endsWith(".png") || f.getName().endsWith(".jpg"));
        Arrays.sort(files);
        return files;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
