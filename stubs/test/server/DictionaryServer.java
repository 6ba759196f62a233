/*
 * Stand-in for the dictionary server, in memory: form fields in (query or body), JSON out, errors
 * as HTTP 4xx with {"error": "..."}. A user's id is the username. Each update re-reads the
 * tab-separated words file and stamps a line it has not seen with the time.
 * Run: java stubs/test/server/DictionaryServer.java PORT WORDS_FILE [LATEST_VERSION DOWNLOAD_URL]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class DictionaryServer {

	/** username to password and full name */
	private final Map<String, String[]> users = new HashMap<>();
	/** line of the words file to the time it was first seen */
	private final Map<String, Long> seen = new HashMap<>();
	private final Path words;
	private final int latest;
	private final String url;

	private DictionaryServer(final Path words, final int latest, final String url) {
		this.words = words;
		this.latest = latest;
		this.url = url;
	}

	public static HttpServer start(final int port, final Path words, final int latest,
			final String url) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new DictionaryServer(words, latest, url)::handle);
		server.start();
		return server;
	}

	public static void main(final String[] args) throws IOException {
		boolean version = args.length > 3;
		start(Integer.parseInt(args[0]), Paths.get(args[1]), version ? Integer.parseInt(args[2]) : 0,
				version ? args[3] : "");
	}

	private static String quote(final String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private synchronized void handle(final HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : (exchange.getRequestURI().getRawQuery() + "&"
				+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).split("&")) {
			String[] field = pair.split("=", 2);
			form.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", "UTF-8"));
		}
		String name = form.getOrDefault("username", "");
		String id = form.getOrDefault("user_id", "");
		String[] user = this.users.get(name);
		String json = null;
		String error = null;
		byte[] out = null;
		switch (exchange.getRequestURI().getPath()) {
			case "/create_account":
				String fullName = form.getOrDefault("full_name", "");
				if (name.isEmpty() || form.getOrDefault("password", "").isEmpty() || fullName.isEmpty()) {
					error = "Username, password and full name are required";
				} else if (user != null) {
					error = "Username is already taken";
				} else {
					this.users.put(name, new String[] {form.get("password"), fullName});
					json = "{\"user_id\":" + quote(name) + "}";
				}
				break;
			case "/sign_in":
				if (user == null || !user[0].equals(form.get("password"))) {
					error = "Wrong username or password";
				} else {
					json = "{\"user_id\":" + quote(name) + ",\"email\":" + quote(name) + "}";
				}
				break;
			case "/profile":
				user = this.users.get(id);
				error = user == null ? "No such user" : null;
				json = user == null ? null : "{\"full_name\":" + quote(user[1]) + ",\"email\":" + quote(id)
						+ ",\"picture_url\":" + quote("http://" + exchange.getRequestHeaders().getFirst("Host")
						+ "/picture?user_id=" + URLEncoder.encode(id, "UTF-8")) + "}";
				break;
			case "/picture":
				// a square in a colour of its own for each user
				BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < 1024; i++) {
					image.setRGB(i % 32, i / 32, id.hashCode());
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				out = png.toByteArray();
				break;
			case "/update":
				long since = Long.parseLong(form.getOrDefault("since", "0"));
				long now = System.currentTimeMillis();
				StringBuilder list = new StringBuilder();
				for (String line : Files.readAllLines(this.words)) {
					this.seen.putIfAbsent(line, now);
					String[] word = line.split("\t");
					if (word.length == 2 && this.seen.get(line) > since) {
						list.append(list.length() == 0 ? "[" : ",[").append(quote(word[0])).append(',')
								.append(quote(word[1])).append(']');
					}
				}
				json = "{\"words\":[" + list + "]" + (this.latest > Integer.parseInt(form.getOrDefault("version", "0"))
						? ",\"download_url\":" + quote(this.url) : "") + "}";
				break;
			default:
				error = "No such call";
		}
		if (out == null) {
			out = (error == null ? json : "{\"error\":" + quote(error) + "}").getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(error == null ? 200 : 400, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
}
