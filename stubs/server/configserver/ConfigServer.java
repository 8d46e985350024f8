// Stand-in for the app's config server (https://config.example/mcpe/mcpemaker/misc/config.xml),
// which can't be had here: a small HTTPS server on 127.0.0.1:443 serving a config file at the
// app's unchanged URL. The test JVM maps config.example to 127.0.0.1 and trusts the keystore made
// at build time (pom.xml, target/https); the server takes its key from that same keystore.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConfigServer {

	/** The sample config beside this file. */
	public static final String SAMPLE = "stubs/server/config.xml";

	private final HttpsServer server;
	/** How many times the config was fetched. */
	public volatile int requests;

	public ConfigServer(String configFile) throws Exception {
		final byte[] config = Files.readAllBytes(Paths.get(configFile));
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
		keys.load(in, password);
		in.close();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		// The default provider: Robolectric puts Conscrypt first, and the app's side uses it too.
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/mcpe/mcpemaker/misc/config.xml", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests++;
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, config.length);
				exchange.getResponseBody().write(config);
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
