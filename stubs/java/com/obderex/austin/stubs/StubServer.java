package com.obderex.austin.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the magazine's entitlement, library and logging server, on 127.0.0.1. It serves
 * only what its data file (default stubs/data/server.xml) holds and refuses anything else.
 * Requests are form-encoded POSTs, answers XML:
 * POST /signIn (id, password) and /authenticate (ticket) answer {@code <ticket>T</ticket>};
 * /registerDevice (ticket) answers {@code <ok/>}; /entitlements (ticket) the account's
 * {@code <entitlement productId type subscriberId subscriberType/>} in {@code <entitlements>},
 * or without a ticket those of the data's {@code <device>} (bought on the device, no account);
 * GET /library the data's {@code <library lastModified><folio .../></library>}, GET /covers/NAME
 * the image file beside the data file; POST /log
 * records its body. A wrong account or ticket gets 401, an unknown path 404.
 */
public class StubServer {
	private final HttpServer _server;
	private final Element _data;
	private final File _dataDir;
	private final Map<String, Element> _tickets = new HashMap<String, Element>();
	private final List<String> _logRequests = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> _requests = Collections.synchronizedList(new ArrayList<String>());

	private StubServer(int port, File data) throws IOException {
		try {
			_data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("Cannot read " + data, e);
		}
		_dataDir = data.getAbsoluteFile().getParentFile();
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		_server.createContext("/", this::handle);
		_server.start();
	}

	/** Starts a server on the port (0: an ephemeral one) with the default data file. */
	public static StubServer start(int port) throws IOException {
		return start(port, new File(System.getProperty("stub.data", "stubs/data/server.xml")));
	}

	public static StubServer start(int port, File data) throws IOException {
		return new StubServer(port, data);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + _server.getAddress().getPort();
	}

	/** The bodies POSTed to /log, in order. */
	public List<String> getLogRequests() {
		return new ArrayList<String>(_logRequests);
	}

	/** Each request as "METHOD /path", in order. */
	public List<String> getRequests() {
		return new ArrayList<String>(_requests);
	}

	public void stop() {
		_server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		_requests.add(method + " " + path);
		File cover = new File(_dataDir, "covers/" + new File(path).getName());
		if (method.equals("GET") && path.startsWith("/covers/") && cover.isFile()) {
			byte[] image = Files.readAllBytes(cover.toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, image.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(image);
			}
			return;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(body);
		String text = body.toString("UTF-8");
		Map<String, String> form = parseForm(text);
		int status = 200;
		String answer = null;
		synchronized (this) {
			Element account = _tickets.get(form.get("ticket"));
			if (method.equals("GET") && path.equals("/library")) {
				answer = write(_data.getElementsByTagName("library").item(0));
			} else if (!method.equals("POST")) {
				status = 404;
			} else if (path.equals("/log")) {
				_logRequests.add(text);
				answer = "<ok/>";
			} else if (path.equals("/signIn")) {
				account = findAccount(form.get("id"), form.get("password"));
				if (account != null) {
					String ticket = UUID.randomUUID().toString();
					_tickets.put(ticket, account);
					answer = "<ticket>" + ticket + "</ticket>";
				}
			} else if (path.equals("/authenticate")) {
				answer = account == null ? null : "<ticket>" + form.get("ticket") + "</ticket>";
			} else if (path.equals("/registerDevice")) {
				answer = account == null ? null : "<ok/>";
			} else if (path.equals("/entitlements")) {
				// Without a ticket: the entitlements of the device, not of an account.
				Element holder = form.containsKey("ticket") ? account : (Element) _data.getElementsByTagName("device").item(0);
				if (holder != null) {
					StringBuilder out = new StringBuilder("<entitlements>");
					NodeList entitlements = holder.getElementsByTagName("entitlement");
					for (int i = 0; i < entitlements.getLength(); i++) {
						out.append(write(entitlements.item(i)));
					}
					answer = out.append("</entitlements>").toString();
				}
			} else {
				status = 404;
			}
		}
		if (status == 200 && answer == null) {
			status = 401;
			answer = "<refused/>";
		}
		byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Element findAccount(String id, String password) {
		NodeList accounts = _data.getElementsByTagName("account");
		for (int i = 0; i < accounts.getLength(); i++) {
			Element account = (Element) accounts.item(i);
			if (account.getAttribute("id").equals(id) && account.getAttribute("password").equals(password)) {
				return account;
			}
		}
		return null;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String write(org.w3c.dom.Node node) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the server on the port given as the first argument (default 8642) until killed. */
	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
		System.out.println("StubServer at " + server.getUrl());
	}
}
