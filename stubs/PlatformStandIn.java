package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the inspection platform at http://203.0.113.1:8088 and http://203.0.113.10:8088. It runs in the
 * test JVM on the local port that -Dhttp.proxyPort names; the JVM's proxy settings bring the app's requests here,
 * with the platform's absolute URL as the request path. It serves the task plans kept per checkComp in
 * platform-plans.json, the food list in platform-foods.json, and stores uploaded check items whose sortName is a
 * known food.
 */
public class PlatformStandIn {
	private static HttpServer server;
	private static final List<JSONObject> uploads = Collections.synchronizedList(new ArrayList<JSONObject>());

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/", PlatformStandIn::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** The check items stored so far, oldest first. */
	public static List<JSONObject> uploads() {
		return uploads;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String answer;
		try {
			if (path.equals("/api/check/plan-lj.action")) {
				answer = plans(request(body));
			} else if (path.equals("/api/downloadCodesForBN.action")) {
				answer = new JSONObject().put("cmd", 1).put("items", foods()).toString();
			} else if (path.equals("/api/uploadCheckItemsForLJNoTran.action")
					|| path.equals("/sdaptc/uploadCheckItemsForLJNoTran.action")) {
				answer = upload(request(body));
			} else {
				status = 404;
				answer = "{\"error\":\"no such endpoint\"}";
			}
		} catch (JSONException e) {
			status = 400;
			answer = "{\"error\":" + JSONObject.quote(e.getMessage()) + "}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The app posts "result={...}" with unquoted keys, which org.json reads. */
	private static JSONObject request(String body) throws JSONException {
		return new JSONObject(body.startsWith("result=") ? body.substring("result=".length()) : body);
	}

	private static String plans(JSONObject request) throws JSONException {
		JSONObject kept = new JSONObject(read("platform-plans.json"));
		JSONArray items = kept.optJSONArray(request.optString("checkComp"));
		return new JSONObject().put("cmd", request.opt("cmd")).put("items", items == null ? new JSONArray() : items).toString();
	}

	private static JSONArray foods() throws JSONException {
		return new JSONObject(read("platform-foods.json")).getJSONArray("items");
	}

	private static String upload(JSONObject request) throws JSONException {
		Set<String> names = new HashSet<String>();
		JSONArray foods = foods();
		for (int i = 0; i < foods.length(); i++) {
			names.add(foods.getJSONObject(i).getString("sortName"));
		}
		JSONArray items = request.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			if (!names.contains(items.getJSONObject(i).optString("sortName"))) {
				return "{\"flag\":\"0\"}";
			}
		}
		for (int i = 0; i < items.length(); i++) {
			System.out.println("platform stand-in stored: " + items.getJSONObject(i));
			uploads.add(items.getJSONObject(i));
		}
		return "{\"flag\":\"1\"}";
	}

	private static String read(String name) {
		try {
			return new String(Files.readAllBytes(Paths.get("stubs", name)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in data missing: " + name, e);
		}
	}
}
