// Stand-in for the app's verse server (the real one cannot be had here): answers
// GET /app_data_source?translation_id=N with the day's passage from verses.json, as the JSON that
// ScriptureData reads, and 404 for a translation it does not hold. Run: start(port), or main.
package verseserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VerseServer {
	public static final int PORT = 8931;

	static class Passage {
		int book_id, chapter, verse_start, verse_end;
		String book_name;
		Map<String, List<String>> text;
	}

	static final List<Passage> PASSAGES = new Gson().fromJson(
			new InputStreamReader(VerseServer.class.getResourceAsStream("/verses.json"), StandardCharsets.UTF_8),
			new TypeToken<List<Passage>>() {}.getType());

	public static HttpServer start(int port) throws java.io.IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/app_data_source", VerseServer::handle);
		server.start();
		return server;
	}

	/** The passage for a day: the list is walked one passage a day. */
	static Passage passageOf(LocalDate day) {
		return PASSAGES.get((int) Math.floorMod(day.toEpochDay(), (long) PASSAGES.size()));
	}

	static Map<String, Object> scripture(String translation_id, LocalDate day, String base) {
		Passage p = passageOf(day);
		List<String> texts = p.text.get(translation_id);
		if (texts == null)
			return null;

		String span = p.chapter + ":" + p.verse_start + (p.verse_end > p.verse_start ? "-" + p.verse_end : "");
		List<Map<String, Object>> verses = new ArrayList<>();
		for (int i = 0; i < texts.size(); i++) {
			Map<String, Object> verse = new LinkedHashMap<>();
			verse.put("verse_no", p.verse_start + i);
			verse.put("verse_text", texts.get(i));
			verses.add(verse);
		}
		String tweet = p.book_name + " " + span + " " + texts.get(0);
		if (tweet.length() > 110)
			tweet = tweet.substring(0, 109) + "…";

		Map<String, Object> json = new LinkedHashMap<>();
		json.put("translation_id", Integer.parseInt(translation_id));
		json.put("book_id", p.book_id);
		json.put("chapter", p.chapter);
		json.put("verse_start", p.verse_start);
		json.put("verse_end", p.verse_end);
		json.put("book_name", p.book_name);
		json.put("span", span);
		json.put("tweet", tweet);
		json.put("share_link", base + "/verse/" + translation_id + "/" + p.book_id + "/" + p.chapter + "/"
				+ p.verse_start + "-" + p.verse_end);
		json.put("verses", verses);
		return json;
	}

	static void handle(HttpExchange exchange) throws java.io.IOException {
		String query = exchange.getRequestURI().getQuery();
		String translation_id = "";
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.startsWith("translation_id="))
				translation_id = pair.substring("translation_id=".length());

		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		Map<String, Object> json = scripture(translation_id, LocalDate.now(), base);
		byte[] body = (json == null ? "unknown translation_id " + translation_id : new Gson().toJson(json))
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", json == null ? "text/plain" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port);
		System.out.println("verse server on http://localhost:" + port + "/app_data_source");
	}
}
