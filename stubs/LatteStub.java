/*
 * Stand-in for the storage servers and the picture service that latte.Client talks to, for the
 * tests and the example on this machine. Run it with the JDK's source launcher:
 *   java stubs/LatteStub.java <port>
 * Storage: PUT /<bucket>/<path> stores the body and the headers the client sends (Content-Type,
 * Content-Encoding, Charset, X-Latte-*), with an ETag (MD5 of the body) and Last-Modified;
 * "?metadata=replace" replaces the headers and keeps the body. GET, HEAD and DELETE read, read the
 * headers of, and remove an object; a missing object answers 404. Objects live in memory.
 * Picture service: POST /pic/info (x-gmkerl-type: get_info) answers the width, height and format
 * that javax.imageio reads from the body; POST /pic/watermark answers with the image it got, its
 * Content-Type and an X-Code header (it draws nothing). A body that is no image gets a 400.
 * It checks no signature.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class LatteStub {

	/** a stored object: its body and the headers it is served with */
	record StoredObject(byte[] body, Map<String, String> headers) {}

	private static final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", LatteStub::storage);
		server.createContext("/pic/info", exchange -> picture(exchange, false));
		server.createContext("/pic/watermark", exchange -> picture(exchange, true));
		server.start();
		System.out.println("LatteStub listening on 127.0.0.1:" + args[0]);
	}

	private static void storage(HttpExchange exchange) throws IOException {
		String key = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		StoredObject object = objects.get(key);
		if ("PUT".equals(method)) {
			byte[] body = exchange.getRequestBody().readAllBytes();
			Map<String, String> headers = sentHeaders(exchange);
			if ("metadata=replace".equals(exchange.getRequestURI().getQuery())) {
				if (null == object) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
				body = object.body();
			}
			headers.put("ETag", md5(body));
			headers.put("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
			objects.put(key, new StoredObject(body, headers));
			exchange.sendResponseHeaders(200, -1);
		} else if (null == object) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else if ("DELETE".equals(method)) {
			objects.remove(key);
			exchange.sendResponseHeaders(200, -1);
		} else if ("GET".equals(method) || "HEAD".equals(method)) {
			object.headers().forEach(exchange.getResponseHeaders()::set);
			if ("HEAD".equals(method)) {
				exchange.getResponseHeaders().set("Content-Length", String.valueOf(object.body().length));
				exchange.sendResponseHeaders(200, -1);
			} else {
				send(exchange, 200, null, object.body());
			}
		} else {
			send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
		}
		exchange.close();
	}

	/** the headers of a PUT that are stored with the object */
	private static Map<String, String> sentHeaders(HttpExchange exchange) {
		Map<String, String> headers = new HashMap<>();
		for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
			String name = header.getKey();
			String lower = name.toLowerCase();
			if (lower.equals("content-type") || lower.equals("content-encoding") || lower.equals("charset")
					|| (lower.startsWith("x-latte-") && !lower.equals("x-latte-clientid"))) {
				headers.put(name, header.getValue().get(0));
			}
		}
		return headers;
	}

	private static void picture(HttpExchange exchange, boolean watermark) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("x-gmkerl-type");
		if (!watermark && !"get_info".equals(type)) {
			error(exchange, "unsupported x-gmkerl-type: " + type);
			return;
		}
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(body))) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext()) {
				error(exchange, "not an image");
				return;
			}
			ImageReader reader = readers.next();
			reader.setInput(in);
			BufferedImage image = reader.read(0);
			if (watermark) {
				exchange.getResponseHeaders().set("X-Code", "200");
				send(exchange, 200, reader.getOriginatingProvider().getMIMETypes()[0], body);
			} else {
				String info = "{\"width\":" + image.getWidth() + ",\"height\":" + image.getHeight()
						+ ",\"type\":\"" + reader.getFormatName().toUpperCase() + "\"}";
				send(exchange, 200, "application/json", info.getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			error(exchange, "not an image: " + e.getMessage());
		}
	}

	private static void error(HttpExchange exchange, String message) throws IOException {
		exchange.getResponseHeaders().set("X-Code", "400");
		send(exchange, 400, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		if (null != contentType) {
			exchange.getResponseHeaders().set("Content-Type", contentType);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String md5(byte[] body) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
