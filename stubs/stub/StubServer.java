// Stand-in for the vivo order server and for the web server that AndroidUtils.setCurTime asks for the
// time (neither can be reached here): a small HTTP server on 127.0.0.1, started by a run or a test with
// the signing key it shares with the app. A POST to /vivoPay/getVivoOrderNum checks the form's signature
// by VivoSignUtils' rule and answers a new order; any other request, also one sent to it as a proxy, gets
// an empty page, whose Date header gives the time.
package stub;

import com.solnefen.mchongklx.vivo.VivoSignUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class StubServer {

	/** Starts the server on a free port of 127.0.0.1; closing the socket stops it. */
	public static ServerSocket start(final String key) throws IOException {
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					answer(socket, key);
				} catch (IOException e) {
					// closed, or a client that went away: serve the next one
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	private static void answer(Socket socket, String key) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		String path = in.readLine().split(" ")[1];
		int length = 0;
		for (String header; !(header = in.readLine()).isEmpty(); ) {
			if (header.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(header.substring(15).trim());
			}
		}
		char[] body = new char[length];
		for (int n = 0, r; n < length && (r = in.read(body, n, length - n)) > 0; n += r) {
		}
		byte[] reply = (path.endsWith("/vivoPay/getVivoOrderNum") ? order(new String(body), key) : "")
				.getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 200 OK\r\nDate: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC))
				+ "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + reply.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(reply);
		out.flush();
	}

	private static String order(String body, String key) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] nv = pair.split("=", 2);
			form.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
					nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
		}
		if (!VivoSignUtils.getVivoSign(form, key).equals(form.get("signature"))) {
			return "{\"respCode\":\"400\",\"respMsg\":\"signature error\"}";
		}
		Map<String, String> order = new HashMap<>();
		order.put("respCode", "200");
		order.put("vivoOrder", UUID.randomUUID().toString().replace("-", ""));
		order.put("orderAmount", form.get("orderAmount"));
		order.put("vivoSignature", VivoSignUtils.getVivoSign(order, key));
		return order.entrySet().stream().map(e -> "\"" + e.getKey() + "\":\"" + e.getValue() + "\"")
				.collect(Collectors.joining(",", "{", "}"));
	}
}
