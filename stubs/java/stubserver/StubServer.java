/*
 * Stand-in for the servers that the app talks to and that can't be had here: the ad server
 * (ads.acmegames.example and www.acmegames.example, with the images they name) and the launcher's
 * switch server, whose address assets/ads.obj holds. On the JDK's own HTTP server it answers GET
 * and POST with the file named by the request's host and path under the folder it serves
 * (stubs/www/<host>/<path>), and 404 where there is none. The .example hosts reach it through the
 * JVM's HTTP proxy, which proxy() points at it; ads.obj names it directly, on localhost.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubServer {
	/** The port that assets/ads.obj names. */
	public static final int PORT = 18080;

	private final HttpServer mServer;
	private volatile File mRoot;

	public StubServer(File root) throws IOException {
		mRoot = root;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		mServer.createContext("/", this::handle);
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** Serves another folder from now on. */
	public void setRoot(File root) {
		mRoot = root;
	}

	/** Points the JVM's HTTP proxy at this server, so that the .example hosts reach it. */
	public void proxy() {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(PORT));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		File file = new File(new File(mRoot, host), exchange.getRequestURI().getPath());
		exchange.getRequestBody().readAllBytes();
		if (file.isFile()) {
			byte[] body = Files.readAllBytes(file.toPath());
			// no image type, so that URLConnection.getContent() hands back the stream, as on Android
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}
}
