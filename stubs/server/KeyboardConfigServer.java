// Stand-in for the keyboard-config server behind AdsHelper.SERVER_URL. Run it with
// `java stubs/server/KeyboardConfigServer.java [port] [data file]`: it answers the app's form POST
// of pkg_name with the keyboard package, theme class and main class that the data file gives that
// theme package, as JSON; an unknown package gets the server's error text.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class KeyboardConfigServer {
    static final String ERROR_TEXT = "The page cannot be displayed because an internal server error has occurred.";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/keyboards.txt");
        Map<String, String[]> keyboards = new HashMap<>();
        for (String line : Files.readAllLines(data)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 4 && !fields[0].startsWith("#")) {
                keyboards.put(fields[0], fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/keyboard_config", exchange -> answer(exchange, keyboards));
        server.start();
        System.out.println("keyboard-config server on http://localhost:" + port + "/keyboard_config");
    }

    static void answer(HttpExchange exchange, Map<String, String[]> keyboards) throws IOException {
        String pkgName = null;
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8).equals("pkg_name")) {
                pkgName = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        String[] keyboard = keyboards.get(pkgName);
        int status = keyboard == null ? 500 : 200;
        String body = keyboard == null ? ERROR_TEXT
                : "{\"response\":\"" + keyboard[1] + "\",\"themeclass\":\"" + keyboard[2] + "\",\"mainclass\":\"" + keyboard[3] + "\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", keyboard == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
