package com.dralatix.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for the event server, which is not rebuilt here: answers the app's JSON-RPC calls at the
 * event's RPC URL with real state, and serves {@link #files} at /files/NAME.
 */
public class EventServerStandIn implements HttpHandler {

	public final Set<String> pushRegistrations = new HashSet<>();
	public final Map<String, Set<String>> myDocuments = new HashMap<>();
	public final Map<String, Boolean> optIns = new HashMap<>();
	public final Map<String, byte[]> files = new HashMap<>();
	private final URI mUri;
	private final HttpServer mServer;

	public EventServerStandIn(String rpcUrl) throws IOException {
		mUri = URI.create(rpcUrl);
		mServer = HttpServer.create(new InetSocketAddress(mUri.getHost(), mUri.getPort()), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	public String fileUrl(String name) {
		return mUri.resolve("/files/" + name).toString();
	}

	public void stop() {
		mServer.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			byte[] file = files.get(path.substring("/files/".length()));
			reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
			return;
		}
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			JSONArray params = request.getJSONArray("params");
			Object result = true;
			switch (request.getString("method")) {
				case "pushRegister":
					pushRegistrations.add(params.getString(1));
					break;
				case "pushUnregister":
					if (!pushRegistrations.remove(params.getString(0))) {
						throw new IllegalArgumentException("Registration " + params.getString(0) + " is not registered");
					}
					break;
				case "myDocumentsAdd":
					myDocuments(params.getString(0)).add(params.getString(1));
					break;
				case "myDocumentsRemove":
					myDocuments(params.getString(0)).remove(params.getString(1));
					break;
				case "myDocumentsList":
					result = new JSONArray(myDocuments(params.getString(0)));
					break;
				case "optInSave":
					JSONObject selection = params.getJSONObject(0);
					for (Iterator<String> ids = selection.keys(); ids.hasNext(); ) {
						String id = ids.next();
						optIns.put(id, selection.getBoolean(id));
					}
					break;
				default:
					throw new IllegalArgumentException("Unknown method " + request.getString("method"));
			}
			reply(exchange, 200, new JSONObject().put("result", result).toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			reply(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Set<String> myDocuments(String attendeeId) {
		return myDocuments.computeIfAbsent(attendeeId, id -> new LinkedHashSet<>());
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
