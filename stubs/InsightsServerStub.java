/*
 * Stand-in for the insights server, which cannot be had here. It listens on loopback only.
 * POST /api/build-report: prints the JSON body it received and answers 200.
 * Any /api/license request: refused with 403, so no licence is ever handed out.
 * Anything else: 404.
 *
 * Start: java stubs/InsightsServerStub.java [port]   (port 0 picks a free one; default 8765)
 * The first line printed names the port.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class InsightsServerStub {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", InsightsServerStub::handle);
        server.start();
        System.out.println("Listening on port " + server.getAddress().getPort());
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        if (path.startsWith("/api/license")) {
            status = 403;
        } else if (path.equals("/api/build-report") && exchange.getRequestMethod().equals("POST")) {
            System.out.println("Received build report: " + body);
            System.out.flush();
            status = 200;
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
