// Stand-in for the deployment server, user admin, password secret; it deploys nothing.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.SSLContext;

public class DeployServer {

    public static void main(String[] args) throws Exception {
        System.setProperty("javax.net.ssl.keyStore", "stubs/server.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "secret");
        String token = "" + Math.random();
        AtomicInteger jobs = new AtomicInteger();
        for (int port : new int[] {4433, 8170}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            server.createContext("/", exchange -> {
                String reply = "";
                if (new String(exchange.getRequestBody().readAllBytes()).equals("{\"login\":\"admin\",\"password\":\"secret\"}")) {
                    reply = "{\"token\": \"" + token + "\"}";
                } else if (token.equals(exchange.getRequestHeaders().getFirst("X-Authentication"))) {
                    // Any request bearing the token gets the next job number here, whatever
                    // environments or wait flag its body names.
                    reply = "[{\"id\": " + jobs.incrementAndGet() + "}]";
                }
                exchange.sendResponseHeaders(reply.isEmpty() ? 401 : 200, reply.length());
                exchange.getResponseBody().write(reply.getBytes());
                exchange.close();
            });
            server.start();
        }
        System.out.println("ready");
    }
}
