/*
 * Stand-in for the app's server (api.example:8080 and images.example:8080), which can't be had
 * here. It listens on port 8080 of this machine (stubs/hosts points both names there) and answers
 * the two calls the app makes:
 *   /CelebrityBdayCalendar/services/calendar/celebrity/details/{serialNo}: a JSON array of the
 *     celebrities in the data file whose serialNo is above that number ("null": all of them), in
 *     serialNo order, or [] when none is newer;
 *   /CelebrityBdayCalendar/images/{file}: that picture's bytes from the pictures folder, or 404.
 * The data file is read again on every call, so celebrities added to it are served at once.
 * Start: java -cp ANDROID_ALL_JAR stubs/server/appserver/CelebrityServer.java stubs/celebrities.json stubs/pictures
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CelebrityServer {

	static final String DETAILS = "/CelebrityBdayCalendar/services/calendar/celebrity/details/";
	static final String IMAGES = "/CelebrityBdayCalendar/images/";

	public static HttpServer start(final Path data, final Path pictures) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		server.createContext(DETAILS, exchange -> {
			String after = exchange.getRequestURI().getPath().substring(DETAILS.length());
			try {
				long above = after.equals("null") ? Long.MIN_VALUE : Long.parseLong(after);
				JSONArray all = new JSONArray(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
				List<JSONObject> newer = new ArrayList<>();
				for (int i = 0; i < all.length(); i++) {
					if (all.getJSONObject(i).getLong("serialNo") > above) {
						newer.add(all.getJSONObject(i));
					}
				}
				newer.sort(Comparator.comparingLong(celebrity -> celebrity.optLong("serialNo")));
				reply(exchange, 200, new JSONArray(newer).toString().getBytes(StandardCharsets.UTF_8));
			} catch (JSONException | NumberFormatException e) {
				reply(exchange, 400, e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext(IMAGES, exchange -> {
			Path file = pictures.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
			if (Files.isRegularFile(file)) {
				reply(exchange, 200, Files.readAllBytes(file));
			} else {
				reply(exchange, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Paths.get(args[0]), Paths.get(args[1]));
		System.out.println("Celebrity server on port 8080");
	}
}
