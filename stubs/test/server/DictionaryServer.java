/*
 * Stand-in for the dictionary server, in memory: form fields in, JSON out, errors as HTTP 400.
 * Run: java stubs/test/server/DictionaryServer.java PORT WORDS_FILE
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class DictionaryServer {

	/** username, which is also the user id, to password and full name */
	private final Map<String, String[]> users = new HashMap<>();
	/** line of the words file, re-read on each update, to the time it was first seen */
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
		start(Integer.parseInt(args[0]), Paths.get(args[1]), 0, "");
	}

	private static String json(final String... pairs) {
		String json = "";
		for (int i = 0; i < pairs.length; i += 2) {
			json += ",\"" + pairs[i] + "\":\"" + pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"") + '"';
		}
		return "{" + json.substring(1) + "}";
	}

	private synchronized void handle(final HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : (exchange.getRequestURI().getRawQuery() + "&"
				+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).split("&")) {
			String[] field = pair.split("=", 2);
			form.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", "UTF-8"));
		}
		String name = form.getOrDefault("username", "");
		String[] user = this.users.get(name);
		String answer = null;
		String error = null;
		byte[] out = null;
		switch (exchange.getRequestURI().getPath()) {
			case "/create_account":
				if (name.isEmpty() || form.getOrDefault("password", "").isEmpty() || form.getOrDefault("full_name", "").isEmpty()) {
					error = "Username, password and full name are required";
				} else if (user != null) {
					error = "Username is already taken";
				} else {
					this.users.put(name, new String[] {form.get("password"), form.get("full_name")});
					answer = json("user_id", name);
				}
				break;
			case "/sign_in":
				if (user == null || !user[0].equals(form.get("password"))) {
					error = "Wrong username or password";
				} else {
					answer = json("user_id", name, "email", name);
				}
				break;
			case "/profile":
				name = form.get("user_id");
				user = this.users.get(name);
				error = user == null ? "No such user" : null;
				answer = user == null ? null : json("full_name", user[1], "email", name, "picture_url", "http://"
						+ exchange.getRequestHeaders().getFirst("Host") + "/picture?user_id=" + name);
				break;
			case "/picture":
				// a square in a colour of its own for each user
				BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < 1024; i++) {
					image.setRGB(i % 32, i / 32, form.get("user_id").hashCode());
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				out = png.toByteArray();
				break;
			case "/update":
				long now = System.currentTimeMillis();
				String list = "";
				for (String line : Files.readAllLines(this.words)) {
					this.seen.putIfAbsent(line, now);
					String[] word = line.split("\t");
					if (this.seen.get(line) > Long.parseLong(form.get("since"))) {
						list += "," + json("word", word[0], "meaning", word[1]);
					}
				}
				answer = "{\"words\":[" + list.replaceFirst(",", "") + "],\"download_url\":\""
						+ (this.latest > Integer.parseInt(form.get("version")) ? this.url : "") + "\"}";
				break;
			default:
				error = "No such call";
		}
		if (out == null) {
			out = (error == null ? answer : json("error", error)).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(error == null ? 200 : 400, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
}
