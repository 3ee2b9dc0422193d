// Stand-in for the push server that StatisTask and AuthSmsTask post to: a small HTTP server on the
// JDK's own, on loopback. It checks the form of each POST, keeps what it gets and answers from it;
// the SMS code that it has no gateway to send is printed instead.
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
	/** Statistics uploads, each a form, kept per device id. */
	public final Map<String, List<Map<String, String>>> uploads = new ConcurrentHashMap<>();
	/** The last SMS code made for each mobile number. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	private final Random random = new Random();
	private final HttpServer server;

	public PushServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// "/api/statis/{device}/{app}" or "/api/dv/{device}/{app}/authsms"
		String[] path = exchange.getRequestURI().getPath().split("/", -1);
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		int status = 200;
		String reply;
		boolean named = "POST".equals(exchange.getRequestMethod()) && path.length >= 5 && !path[3].isEmpty() && !path[4].isEmpty();
		if (named && path.length == 5 && path[2].equals("statis")) {
			if (!path[4].equals(form.get("app"))) {
				status = 400;
				reply = "{\"code\":400,\"error\":\"app missing or not the app of the path\"}";
			} else {
				List<Map<String, String>> kept = uploads.computeIfAbsent(path[3], k -> new ArrayList<>());
				kept.add(form);
				reply = "{\"code\":0,\"device\":\"" + path[3] + "\",\"uploads\":" + kept.size() + "}";
			}
		} else if (named && path.length == 6 && path[2].equals("dv") && path[5].equals("authsms")) {
			String mobile = form.get("mobile");
			if (mobile == null || mobile.isEmpty()) {
				status = 400;
				reply = "{\"code\":400,\"error\":\"mobile missing\"}";
			} else {
				String code = String.format("%06d", random.nextInt(1000000));
				smsCodes.put(mobile, code);
				System.out.println("PushServer: SMS to " + mobile + " with code " + code + " (not sent: no SMS gateway here)");
				reply = "{\"code\":0,\"mobile\":\"" + mobile + "\",\"time\":\"" + form.get("time") + "\"}";
			}
		} else {
			status = 404;
			reply = "{\"code\":404,\"error\":\"no such api\"}";
		}
		System.out.println("PushServer: " + exchange.getRequestURI() + " " + form + " -> " + status + " " + reply);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
		new PushServer(port);
		System.out.println("PushServer: listening on 127.0.0.1:" + port);
	}
}
