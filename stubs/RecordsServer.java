// STAND-IN for RR's own records server (records.php, record_in.php), which can't be had: not the real server.
// It listens on a loopback port; the game reaches it through the JVM's HTTP proxy setting
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the URLs in the game stay as they are.
// Run: java stubs/RecordsServer.java [port] [data file]   (defaults: 8089, stubs/records.txt)
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

// A plain socket server, not com.sun.net.httpserver: the game's 'i' value can hold '{', which a real web server
// takes as it comes and com.sun.net.httpserver refuses with 400.
public class RecordsServer {
    static final String VERSION = "2.0";
    // the game's shift tables (RecordCanvas.shiftTable and permutation) that the query is encoded with
    static final int[] SHIFT = {17, 11, 13, 20, 16, 21, 19, 14, 18, 15};
    static final int[] PERMUTATION = {5, 1, 9, 2, 8, 7, 4, 6, 0, 3};

    public static ServerSocket start(int port, Path data) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    serve(client, data);
                } catch (IOException e) {
                    if (!server.isClosed()) System.out.println("records server: " + e);
                }
            }
        });
        accepting.setDaemon(true);
        accepting.start();
        return server;
    }

    // the request line holds the full URL (the game comes through the proxy setting): the path is what counts
    static void serve(Socket client, Path data) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] requestLine = String.valueOf(in.readLine()).split(" ");
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) { }
        String target = requestLine.length > 1 ? requestLine[1] : "/";
        System.out.println("records server: " + target);
        int query = target.indexOf('?');
        String path = query < 0 ? target : target.substring(0, query);
        String body;
        if (path.endsWith("/records.php")) {
            StringBuilder weights = new StringBuilder();
            for (String weight : Files.readAllLines(data)) {
                if (!weight.isBlank()) weights.append(weight.trim()).append(':');
            }
            body = weights.toString();
        } else if (path.endsWith("/record_in.php")) {
            Map<String, String> params = parse(query < 0 ? null : target.substring(query + 1));
            boolean ok = VERSION.equals(decodeVersion(params.get("v")))
                    && params.containsKey("n") && params.containsKey("i");
            body = ok ? "1" : "0";
        } else {
            answer(client, "404 Not Found", "");
            return;
        }
        answer(client, "200 OK", body);
    }

    static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    // v: its first character names the shift ('0' + index + 55), the rest is the version, each character + shift + 40
    static String decodeVersion(String v) {
        if (v == null || v.isEmpty()) return null;
        int index = v.charAt(0) - 55 - '0';
        if (index < 0 || index > 9) return null;
        StringBuilder version = new StringBuilder();
        for (int i = 1; i < v.length(); i++) {
            version.append((char) (v.charAt(i) - 40 - SHIFT[PERMUTATION[index]]));
        }
        return version.toString();
    }

    static void answer(Socket client, String status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/records.txt");
        start(port, data);
        System.out.println("records server stand-in on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
