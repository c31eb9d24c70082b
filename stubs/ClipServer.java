// Stand-in for the show's clip server (http://clips.example/videos/clip.aspx),
// which can't be had here. It answers from a data folder:
//   shows/<id>/  the episodes of show <id>, in name order;
//   lists/<id>/  the thumbnails (*.png) of recommendation list <id>, in name
//                order, with each one's link in links.properties.
// The folder's files are served under /videos/. The app reaches the server as
// its HTTP proxy, so requests arrive in proxy form (GET http://clips.example/...).
//
// Run: ClipServer <data folder> [<main class> <args>...]: starts the server on
// 127.0.0.1, points this JVM's http.proxyHost and http.proxyPort at it, then
// runs the main class with the remaining arguments.
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ClipServer implements HttpHandler {

	private final File data;

	public ClipServer(File data) {
		this.data = data;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new ClipServer(new File(args[0])));
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		if (args.length > 1) {
			Method main = Class.forName(args[1]).getMethod("main", String[].class);
			main.invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
		}
	}

	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI().normalize();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		String path = uri.getPath();
		byte[] body = null;
		if (path.equals("/videos/clip.aspx")) {
			Hashtable query = new Hashtable();
			String raw = uri.getQuery() == null ? "" : uri.getQuery();
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			body = answer((String) query.get("getreq"), (String) query.get("get_id"), "http://" + host + "/videos/");
		} else {
			body = file(path);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	/** The data folder's file served at path, or null. */
	byte[] file(String path) throws IOException {
		if (!path.startsWith("/videos/"))
			return null;
		File file = new File(data, path.substring("/videos/".length()));
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	/**
	 * The answer to clip.aspx, as key=value# pairs: getreq 2 lists show id's
	 * episodes (nm1, urlvid1, ... counting from 1, showlist one more than their
	 * number), getreq 1 lists recommendation list id (imgurl0, st_plate0, ...
	 * counting from 0). Null for an unknown getreq or id.
	 */
	byte[] answer(String getreq, String id, String base) throws IOException {
		boolean episodes = "2".equals(getreq);
		if (id == null || !(episodes || "1".equals(getreq)))
			return null;
		String folder = (episodes ? "shows/" : "lists/") + id + "/";
		String[] names = new File(data, folder).list((dir, name) -> episodes || name.endsWith(".png"));
		if (names == null)
			return null;
		Arrays.sort(names);
		StringBuffer sb = new StringBuffer();
		if (episodes) {
			sb.append("showlist=").append(names.length + 1).append('#');
			for (int i = 0; i < names.length; i++) {
				sb.append("nm").append(i + 1).append('=').append(names[i]).append('#');
				sb.append("urlvid").append(i + 1).append('=').append(base).append(folder).append(names[i]).append('#');
			}
		} else {
			Properties links = new Properties();
			FileInputStream in = new FileInputStream(new File(data, folder + "links.properties"));
			links.load(in);
			in.close();
			sb.append("showlist=").append(names.length).append('#');
			for (int i = 0; i < names.length; i++) {
				sb.append("imgurl").append(i).append('=').append(base).append(folder).append(names[i]).append('#');
				sb.append("st_plate").append(i).append('=').append(links.getProperty(names[i])).append('#');
			}
		}
		return sb.toString().getBytes("ISO-8859-1");
	}
}
