/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server, JDK only,
 * that answers every form POST the app sends by computing from its own data file (data.txt beside
 * it), and serves each poster and icon path as a small solid-colour PNG.
 *
 * Start: java stubs/server/stub/BackendServer.java [port, 8080] [data file, stubs/server/data.txt]
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {

    static class Movie {
        String id, name, path, menuId, typeId;
        int likes, views;
        boolean slider;
    }

    private final HttpServer server;
    private final String base;
    private int latestVersion;
    private String updateDesc = "", updateSkip = "no";
    private final Map<String, String[]> menus = new LinkedHashMap<>();
    private final Map<String, String> types = new LinkedHashMap<>();
    private final List<Movie> movies = new ArrayList<>();

    /** Reads the data file and starts serving on the given port of this machine (0: any free one). */
    public BackendServer(Path data, int port) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            switch (f[0]) {
                case "version":
                    latestVersion = Integer.parseInt(f[1]);
                    updateDesc = f[2];
                    updateSkip = f[3];
                    break;
                case "menu":
                    menus.put(f[1], new String[]{f[2], f[3]});
                    break;
                case "type":
                    types.put(f[1], f[2]);
                    break;
                case "movie":
                    Movie m = new Movie();
                    m.id = f[1];
                    m.name = f[2];
                    m.path = f[3];
                    m.menuId = f[4];
                    m.typeId = f[5];
                    m.likes = Integer.parseInt(f[6]);
                    m.views = Integer.parseInt(f[7]);
                    m.slider = f[8].equals("yes");
                    movies.add(m);
                    break;
                default:
                    throw new IOException("Unknown record: " + line);
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String contentType = "application/json";
        try {
            if (path.startsWith("/img/")) {
                body = png(path);
                contentType = "image/png";
            } else {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = answer(path.substring(1), form).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    synchronized String answer(String request, Map<String, String> form) {
        switch (request) {
            case "category":
                return "{\"scode\":\"200\",\"all_menu\":[" + menus.entrySet().stream().map(e -> obj(
                        "app_menu_id", e.getKey(), "app_menu_name", e.getValue()[0], "app_menu_color", e.getValue()[1],
                        "app_menu_image", base + "img/menu/" + e.getKey() + ".png", "sub_menu", ""))
                        .collect(Collectors.joining(",")) + "]}";
            case "type":
                return "{\"scode\":\"200\",\"movietype\":[" + types.entrySet().stream().map(e -> obj(
                        "app_movietype_id", e.getKey(), "app_movietype_name", e.getValue(),
                        "app_movietype_image", base + "img/type/" + e.getKey() + ".png"))
                        .collect(Collectors.joining(",")) + "]}";
            case "slider":
                return "{\"scode\":\"200\",\"slider_video\":" + videos(movies.stream().filter(m -> m.slider)
                        .collect(Collectors.toList())) + "}";
            case "home": {
                List<String> rows = new ArrayList<>();
                for (String menuId : menus.keySet()) {
                    List<Movie> ofMenu = newestFirst(movies.stream().filter(m -> m.menuId.equals(menuId)));
                    if (!ofMenu.isEmpty()) {
                        String lead = video(ofMenu.get(0));
                        rows.add(lead.substring(0, lead.length() - 1) + ",\"video\":" + videos(ofMenu) + "}");
                    }
                }
                return "{\"scode\":\"200\",\"app_category\":[" + String.join(",", rows) + "]}";
            }
            case "video":
            case "trending":
            case "search":
                return page(request, form);
            case "related": {
                Movie movie = find(form.get("app_video_id"));
                List<Movie> others = newestFirst(movies.stream()
                        .filter(m -> m.menuId.equals(form.get("app_menu_id")) && m != movie));
                return "{\"scode\":\"200\",\"video_view\":\"" + movie.views + "\",\"video_like\":\"" + movie.likes
                        + "\",\"app_video\":" + videos(others) + "}";
            }
            case "like": {
                Movie movie = find(form.get("app_video_id"));
                if ("like".equals(form.get("video_like"))) {
                    movie.likes++;
                }
                return "{\"scode\":\"200\",\"app_video_like\":[" + obj("app_video_like", "" + movie.likes) + "]}";
            }
            case "update":
                if (latestVersion > Integer.parseInt(form.getOrDefault("app_version", "0"))) {
                    return "{\"scode\":\"200\",\"app_version\":[" + obj("app_update_desc", updateDesc,
                            "app_update_skip", updateSkip) + "]}";
                }
                return "{\"scode\":\"100\",\"app_version\":[]}";
            default:
                throw new IllegalArgumentException("No such request: " + request);
        }
    }

    /** The paged lists: filter by menu, type and search text, order, then cut out the page. */
    private String page(String request, Map<String, String> form) {
        String menuId = form.getOrDefault("app_menu_id", "");
        String typeId = form.getOrDefault("app_movietype_id", "");
        String search = form.getOrDefault("search_text", "").toLowerCase();
        List<Movie> found = movies.stream()
                .filter(m -> menuId.isEmpty() || m.menuId.equals(menuId))
                .filter(m -> typeId.isEmpty() || m.typeId.equals(typeId))
                .filter(m -> !request.equals("search") || m.name.toLowerCase().contains(search))
                .collect(Collectors.toList());
        if (request.equals("trending")) {
            found.sort(Comparator.comparingInt((Movie m) -> m.views).reversed());
        } else {
            found = newestFirst(found.stream());
            if ("ASC".equals(form.get("video_order"))) {
                java.util.Collections.reverse(found);
            }
        }
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(form.getOrDefault("perpage", "20"));
        int from = Math.min((page - 1) * perPage, found.size());
        List<Movie> shown = found.subList(from, Math.min(from + perPage, found.size()));
        return "{\"scode\":\"" + (shown.isEmpty() ? "100" : "200") + "\",\"video_total\":\"" + found.size()
                + "\",\"app_video\":" + videos(shown) + "}";
    }

    /** Newest first: a later line of the data file is a newer movie. */
    private List<Movie> newestFirst(java.util.stream.Stream<Movie> stream) {
        return stream.sorted(Comparator.comparingInt((Movie m) -> movies.indexOf(m)).reversed())
                .collect(Collectors.toList());
    }

    private Movie find(String id) {
        return movies.stream().filter(m -> m.id.equals(id)).findFirst().orElseThrow();
    }

    private String videos(List<Movie> list) {
        return "[" + list.stream().map(this::video).collect(Collectors.joining(",")) + "]";
    }

    private String video(Movie m) {
        return obj("app_video_id", m.id, "app_video_name", m.name, "app_video_path", m.path,
                "app_video_image_path", base + "img/movie/" + m.id + ".png", "app_menu_id", m.menuId,
                "app_sub_menu_id", "0", "app_movietype_id", m.typeId, "app_video_like", "" + m.likes,
                "app_video_view", "" + m.views, "app_movietype_name", types.get(m.typeId),
                "app_menu_name", menus.get(m.menuId)[0]);
    }

    private static String obj(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
        }
        return json.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                q.append('\\').append(c);
            } else if (c < 0x20) {
                q.append(String.format("\\u%04x", (int) c));
            } else {
                q.append(c);
            }
        }
        return q.append('"').toString();
    }

    /** A plain poster: one solid colour, the menu's own for a menu icon, else one picked by the path. */
    private byte[] png(String path) throws IOException {
        String[] parts = path.split("[/.]");
        Color colour = parts[2].equals("menu") ? Color.decode(menus.get(parts[3])[1])
                : Color.getHSBColor((path.hashCode() & 0xFF) / 255f, 0.6f, 0.7f);
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt");
        BackendServer server = new BackendServer(data, port);
        System.out.println("Backend stand-in serving " + data + " on http://localhost:" + server.port() + "/");
    }
}
