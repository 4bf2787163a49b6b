/*
 * Stand-in for the outside express service and discover service, which can't be had here: a plain
 * JDK HTTP server on loopback that answers from the data files in stubs/data. Start it from the
 * project root with `java stubs/server/ServiceStub.java [port]` (0 picks a free port); it prints
 * the address it listens on. Every reply is the envelope the app reads: showapi_res_code,
 * showapi_res_error and showapi_res_body. "{host}" in the data becomes the address asked for.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceStub {

    /**
     * The path is relative, so it resolves against the working directory, and the data files are
     * found only when the server starts from the folder that holds stubs.
     */
    private static final Path DATA = Paths.get("stubs", "data");

    public static void main(String[] args) throws IOException {
        // With no argument the server binds 8080; an argument that is not a number throws before
        // anything binds.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Closing in finally ends each exchange even when answer throws, for example on a
                // missing maxSize, so the client is not left waiting; the exception still goes on
                // to the server.
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        // The port is read back from the bound address, so it is the real one when 0 was given.
        System.out.println("ServiceStub listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body;
        if (path.equals("/express/company")) {
            // expName defaults to empty, and contains("") is true for every name, so leaving it
            // out lists all companies; maxSize and page have no default, and a missing one makes
            // Long.parseLong throw.
            body = companies(query.getOrDefault("expName", ""), Long.parseLong(query.get("maxSize")), Long.parseLong(query.get("page")));
        } else if (path.equals("/express/info")) {
            // A missing com or nu arrives as null, which equals no row, so the reply is the error
            // envelope.
            body = records(query.get("com"), query.get("nu"));
        } else if (path.equals("/discover")) {
            body = ok(new String(Files.readAllBytes(DATA.resolve("discover.json")), StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/") && Files.isRegularFile(DATA.resolve(path.substring(1)))) {
            send(exchange, "image/png", Files.readAllBytes(DATA.resolve(path.substring(1))));
            return;
        } else {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        // The Host header carries the port as the client sent it, so URLs built from "{host}"
        // point back to this server; images return earlier and are never rewritten.
        body = body.replace("{host}", exchange.getRequestHeaders().getFirst("Host"));
        send(exchange, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Companies whose name contains expName, page (from 1) of maxSize of them. */
    private static String companies(String expName, long maxSize, long page) throws IOException {
        List<String> found = new ArrayList<>();
        for (String[] row : rows("companies.tsv")) {
            if (row[0].contains(expName)) {
                found.add("{\"expName\":" + quote(row[0]) + ",\"simpleName\":" + quote(row[1]) + ",\"imgUrl\":" + quote(row[2]) + "}");
            }
        }
        // With 25 matches and maxSize 10, page 3 gives from 20 and to 25, five entries; page 4
        // gives from min(30, 25) = 25, an empty list.
        long from = Math.min((page - 1) * maxSize, found.size());
        long to = Math.min(from + maxSize, found.size());
        // allNum is the count of all matches, not of this page.
        return ok("{\"allNum\":" + found.size() + ",\"currentPage\":" + page + ",\"maxSize\":" + maxSize
                + ",\"expressList\":[" + String.join(",", found.subList((int) from, (int) to)) + "]}");
    }

    /** The tracking records of one shipment, newest first as in the file. */
    private static String records(String com, String nu) throws IOException {
        List<String> found = new ArrayList<>();
        for (String[] row : rows("shipments.tsv")) {
            if (row[0].equals(com) && row[1].equals(nu)) {
                found.add("{\"time\":" + quote(row[2]) + ",\"context\":" + quote(row[3]) + "}");
            }
        }
        if (found.isEmpty()) {
            // No matching rows gives code 1, a fixed error message and an empty body object
            // instead of an empty data list.
            return "{\"showapi_res_code\":1,\"showapi_res_error\":\"未查询到该单号的物流信息\",\"showapi_res_body\":{}}";
        }
        return ok("{\"mailNo\":" + quote(nu) + ",\"data\":[" + String.join(",", found) + "]}");
    }

    private static String ok(String body) {
        // The body is spliced in as is, so callers must pass finished JSON.
        return "{\"showapi_res_code\":0,\"showapi_res_error\":\"\",\"showapi_res_body\":" + body + "}";
    }

    private static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve(file), StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped as comments.
            if (!line.isEmpty() && !line.startsWith("#")) {
                // Limit -1 keeps trailing empty fields, so a row whose last column is empty still
                // has every column.
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs with no '=' or an empty name are dropped; a repeated name keeps its last
                // value because put overwrites.
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String quote(String text) {
        // The backslash is escaped first so the backslashes added for quotes are not doubled.
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length is known up front, so the reply is sent with a fixed Content-Length and
        // status 200.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
