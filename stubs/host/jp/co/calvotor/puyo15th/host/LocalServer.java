/*
 * Host-side stand-in (tests and the start only) for the game's servers: version check
 * (comm/vercheck.php), news (comm/news.php and its image), the more-games page (moregames.php),
 * push registration (comm/reg_term.php, comm/unreg_term.php) and the push server's messages
 * (push: sent through GCM, the GCMRegistrar stand-in, to the ids registered with it), the daily
 * time check (puyo15th/time.php) and the score ranking (puyo15th/ranking.php). One JDK HTTP
 * server on 127.0.0.1; the code keeps its own host names and reaches this server as its HTTP
 * proxy (http.proxyHost/http.proxyPort, see useAsProxy()). The news and more-games servers ask
 * for a password (HTTP Basic, the account their callers in the code use), the others do not.
 * Every answer is computed from the request and the small data held here, in the format the code
 * parses, and carries a Content-Length.
 */
package jp.co.calvotor.puyo15th.host;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class LocalServer {

	/** The newest versionCode the version server knows; older clients are told to update (210). */
	private volatile int latestVersionCode = 1;

	/** -Dplay.versionAnswer=N: the version server answers code N (e.g. 300, neither 0 nor 210) to every client. */
	private final int versionAnswer = Integer.getInteger("play.versionAnswer", -1);

	private static final String NEWS_USER = "USERNAME_PLACEHOLDER";
	private static final String NEWS_PASSWORD = "PASSWORD_PLACEHOLDER";
	private static final String MORE_GAMES_USER = "HTTP_AUTH_USER";
	private static final String MORE_GAMES_PASSWORD = "HTTP_AUTH_PASSWORD";

	/** News per membership (mem=1 trial, mem=2 member): id, act, url. */
	private final String[][] news = {
		{ "101", "purchase", "" },
		{ "102", "moregames", "" },
	};

	/** Push: registered ids per (pcd, gcd). */
	private final Set<String> pushIds = new HashSet<String>();

	/** Ranking: mode -> (esubid -> that user's last posted parameters). */
	private final Map<Integer, Map<String, Map<String, String>>> ranking = new HashMap<Integer, Map<String, Map<String, String>>>();

	private final HttpServer server;
	private volatile Consumer<String> log = System.out::println;
	private byte[] newsImage;

	public LocalServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "local-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		// -Dplay.news=MEM,ID,ACT,URL: another news for mem (e.g. 1,103,,http://info.example/event.html: a web page)
		String n = System.getProperty("play.news");
		if (n != null) {
			String[] f = n.split(",", 4);
			setNews(Integer.parseInt(f[0]), f[1], f[2], f[3]);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Where each answered request is reported (one line each). */
	public void setLog(Consumer<String> log) {
		this.log = log;
	}

	/** The news for mem (1 trial, 2 member): its id, its act ("purchase", "moregames" or "") and its url. */
	public synchronized void setNews(int mem, String id, String act, String url) {
		news[mem - 1] = new String[] { id, act, url };
	}

	public void setLatestVersionCode(int versionCode) {
		latestVersionCode = versionCode;
	}

	/** Points the JVM's plain-HTTP connections at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(getPort()));
	}

	/** The push server sends message (GCM data "message") through GCM to each id registered with it. */
	public synchronized void push(Context device, String message) {
		Bundle data = new Bundle();
		data.putString("message", message);
		for (String key : pushIds) {
			GCMRegistrar.send(device, key.substring(key.lastIndexOf('/') + 1), data);
		}
	}

	public void stop() {
		server.stop(0);
		((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
	}

	// ------------------------------------------------------------------

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
		String path = uri.getRawPath() == null ? "" : uri.getRawPath();
		byte[] bodyIn = readAll(ex.getRequestBody());
		Map<String, String> q = new LinkedHashMap<String, String>();
		parseForm(uri.getRawQuery(), q);
		if (bodyIn.length > 0) {
			parseForm(new String(bodyIn, StandardCharsets.ISO_8859_1), q);
		}

		int code = 200;
		String type = "text/plain; charset=UTF-8";
		byte[] out;
		try {
			if (path.endsWith("/comm/vercheck.php")) {
				out = utf8(versionCheck(q));
			} else if (path.endsWith("/comm/news.php")) {
				out = authorized(ex, NEWS_USER, NEWS_PASSWORD) ? utf8(news(q)) : null;
			} else if (path.matches(".*/comm/news_[0-9]+\\.png")) {
				type = "image/png";
				out = authorized(ex, NEWS_USER, NEWS_PASSWORD) ? newsImage() : null;
			} else if (path.endsWith("/moregames.php")) {
				type = "text/html; charset=UTF-8";
				out = authorized(ex, MORE_GAMES_USER, MORE_GAMES_PASSWORD) ? utf8(moreGames(q)) : null;
			} else if (path.endsWith("/comm/reg_term.php")) {
				out = utf8(push(q, true));
			} else if (path.endsWith("/comm/unreg_term.php")) {
				out = utf8(push(q, false));
			} else if (path.endsWith("/time.php")) {
				out = utf8(time(q));
			} else if (path.endsWith("/ranking.php")) {
				out = utf8(ranking(q));
			} else {
				code = 404;
				out = utf8("not found");
			}
		} catch (RuntimeException e) {
			code = 500;
			out = utf8(String.valueOf(e));
		}
		if (out == null) {
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + host + "\"");
			code = 401;
			type = "text/plain; charset=UTF-8";
			out = utf8("unauthorized");
		}

		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();

		String shown = type.startsWith("image/") ? "(" + out.length + " bytes png)"
				: new String(out, StandardCharsets.UTF_8).replaceAll("\\s+", " ");
		if (shown.length() > 160) {
			shown = shown.substring(0, 160) + "...";
		}
		String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
		String sent = bodyIn.length > 0 ? " [" + new String(bodyIn, StandardCharsets.ISO_8859_1) + "]" : "";
		log.accept("server: " + ex.getRequestMethod() + " " + host + path + query + sent + " -> " + code + " " + shown);
	}

	// version check: {code, eurl, err_msg}; 0 = current, 210 = update needed
	private String versionCheck(Map<String, String> q) {
		int ver = parseInt(q.get("ver"), -1);
		if (ver < 0 || q.get("pcd") == null || q.get("gcd") == null) {
			return "{\"code\":100,\"eurl\":\"\",\"err_msg\":\"bad request\"}";
		}
		if (versionAnswer >= 0) {
			return "{\"code\":" + versionAnswer + ",\"eurl\":\"\",\"err_msg\":\"version server: code " + versionAnswer + "\"}";
		}
		if (ver < latestVersionCode) {
			return "{\"code\":210,\"eurl\":\"market://details?id=jp.co.calvotor.puyo15th.google.monthly\","
					+ "\"err_msg\":\"new version " + latestVersionCode + " is out\"}";
		}
		return "{\"code\":0,\"eurl\":\"\",\"err_msg\":\"\"}";
	}

	/** Whether the request carries the Basic credentials user:password (none or others: 401). */
	private static boolean authorized(HttpExchange ex, String user, String password) {
		String a = ex.getRequestHeaders().getFirst("Authorization");
		if (a == null || !a.startsWith("Basic ")) {
			return false;
		}
		String expect = user + ":" + password;
		return expect.equals(new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8));
	}

	// news: {ret, news_id, news_img, url, act}
	private synchronized String news(Map<String, String> q) {
		int mem = parseInt(q.get("mem"), 0);
		if (mem != 1 && mem != 2) {
			return "{\"ret\":1}";
		}
		String[] n = news[mem - 1];
		return "{\"ret\":0,\"news_id\":\"" + n[0] + "\",\"news_img\":\"http://info.example/comm/news_" + n[0]
				+ ".png\",\"url\":\"" + n[2] + "\",\"act\":\"" + n[1] + "\"}";
	}

	private synchronized byte[] newsImage() {
		if (newsImage == null) {
			BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 48; y++) {
				for (int x = 0; x < 48; x++) {
					img.setRGB(x, y, ((x / 8 + y / 8) & 1) == 0 ? 0x3060c0 : 0xf0f0f0);
				}
			}
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", bo);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			newsImage = bo.toByteArray();
		}
		return newsImage;
	}

	// the more-games page; its buttons call the page's JavaScript interface "MoreGames"
	private String moreGames(Map<String, String> q) {
		boolean member = "2".equals(q.get("mem"));
		StringBuilder b = new StringBuilder();
		b.append("<html><body><h1>More games</h1>\n");
		b.append("<button onclick=\"MoreGames.exit()\">Play</button>\n");
		if (!member) {
			b.append("<button onclick=\"MoreGames.purchase()\">Subscribe</button>\n");
		}
		b.append("<button onclick=\"MoreGames.playConfig()\">Settings</button>\n");
		b.append("</body></html>\n");
		return b.toString();
	}

	// push registration: {"ret":"0"}; -10 already registered, -20 not registered, -500 bad parameters
	private synchronized String push(Map<String, String> q, boolean register) {
		String id = q.get("id"), pcd = q.get("pcd"), gcd = q.get("gcd");
		if (id == null || pcd == null || gcd == null) {
			return "{\"ret\":\"-500\"}";
		}
		String key = pcd + "/" + gcd + "/" + id;
		if (register) {
			return pushIds.add(key) ? "{\"ret\":\"0\"}" : "{\"ret\":\"-10\"}";
		}
		return pushIds.remove(key) ? "{\"ret\":\"0\"}" : "{\"ret\":\"-20\"}";
	}

	// daily check: {"ret":0,"time":<epoch ms>}
	private String time(Map<String, String> q) {
		if (q.get("pcd") == null || q.get("gcd") == null) {
			return "{\"ret\":1}";
		}
		return "{\"ret\":0,\"time\":" + System.currentTimeMillis() + "}";
	}

	private static final String[] TOKOTAI_RULES = { "puyo", "puyo2", "puyof" };

	// ranking (CSV): code,Y,M,D then mode 0: total,allClear,sameClear; other modes 3 x people,rank,best,bestChar
	private synchronized String ranking(Map<String, String> q) {
		String user = q.get("esubid");
		int mode = parseInt(q.get("mode"), -1);
		if (user == null || user.isEmpty() || mode < 0 || mode > 4) {
			return "101,bad request/try again later";
		}
		Map<String, Map<String, String>> users = ranking.get(mode);
		if (users == null) {
			users = new HashMap<String, Map<String, String>>();
			ranking.put(mode, users);
		}
		users.put(user, new HashMap<String, String>(q));

		Calendar c = Calendar.getInstance();
		StringBuilder b = new StringBuilder();
		b.append(0).append(',').append(c.get(Calendar.YEAR)).append(',').append(c.get(Calendar.MONTH) + 1)
				.append(',').append(c.get(Calendar.DAY_OF_MONTH));
		if (mode == 0) {
			int mine = clearedCount(q);
			int all = 0, same = 0;
			for (Map<String, String> u : users.values()) {
				int n = clearedCount(u);
				if (n == 22) {
					all++;
				}
				if (n == mine) {
					same++;
				}
			}
			b.append(',').append(users.size()).append(',').append(all).append(',').append(same);
		} else {
			for (int slot = 0; slot < 3; slot++) {
				String sc = mode == 1 ? TOKOTAI_RULES[slot] + "sc" : "sc" + slot;
				String ch = mode == 1 ? TOKOTAI_RULES[slot] + "ch" : "uc" + slot;
				long mine = parseLong(q.get(sc));
				int people = 0, rank = 1;
				long best = 0;
				String bestChar = "0";
				for (Map<String, String> u : users.values()) {
					long s = parseLong(u.get(sc));
					if (s <= 0) {
						continue;
					}
					people++;
					if (s > mine) {
						rank++;
					}
					if (s > best) {
						best = s;
						bestChar = u.get(ch) == null ? "0" : u.get(ch);
					}
				}
				b.append(',').append(people).append(',').append(mine > 0 ? rank : 0).append(',').append(best)
						.append(',').append(bestChar);
			}
		}
		return b.toString();
	}

	private static int clearedCount(Map<String, String> u) {
		int n = 0;
		for (int i = 0; i < 22; i++) {
			String v = u.get("chcl" + i);
			if (v != null && !v.startsWith("-")) {
				n++;
			}
		}
		return n;
	}

	// ------------------------------------------------------------------

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null) {
			return;
		}
		if (s.startsWith("?")) {
			s = s.substring(1);
		}
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) {
				continue;
			}
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			String v = i < 0 ? "" : kv.substring(i + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	private static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
