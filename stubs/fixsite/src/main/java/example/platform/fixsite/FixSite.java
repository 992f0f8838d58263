// Stand-in for the vendor's fix download site: serves the fix zips under <root>/<release>/ on 127.0.0.1
// (<root>/<release>/recommended.txt names the recommended ones); any user who signs in is let in.
package example.platform.fixsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixSite {

	/** Serves root on the port (0: any free one) until the server is stopped. */
	public static HttpServer start(File root, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// selectFixes?release=&function=aparId|all|recommended&apars=a,b: the matching files' paths, one a line
		server.createContext("/selectFixes", ex -> {
			Map<String, String> q = new HashMap<String, String>();
			for (String p : String.valueOf(ex.getRequestURI().getRawQuery()).split("&"))
				if (p.indexOf('=') > 0)
					q.put(p.substring(0, p.indexOf('=')), URLDecoder.decode(p.substring(p.indexOf('=') + 1), "UTF-8"));
			File dir = new File(root, q.getOrDefault("release", ""));
			File list = new File(dir, "recommended.txt");
			List<String> recommended = list.isFile() ? Files.readAllLines(list.toPath()) : new ArrayList<String>();
			String function = q.getOrDefault("function", "");
			StringBuilder sb = new StringBuilder();
			File[] files = dir.listFiles();
			if (files != null) {
				Arrays.sort(files);
				for (File f : files) {
					String name = f.getName();
					boolean match = false;
					for (String apar : q.getOrDefault("apars", "").split(","))
						match |= function.equals("aparId") && !apar.isEmpty() && name.toLowerCase().contains(apar.toLowerCase());
					if (name.toLowerCase().endsWith(".zip") && (match || function.equals("all")
							|| function.equals("recommended") && recommended.contains(name)))
						sb.append(dir.getName()).append('/').append(name).append('\n');
				}
			}
			reply(ex, sb.toString().getBytes("UTF-8"));
		});
		// download/<release>/<file>
		server.createContext("/download/", ex -> {
			File f = new File(root, ex.getRequestURI().getPath().substring("/download/".length()));
			reply(ex, f.isFile() ? Files.readAllBytes(f.toPath()) : null);
		});
		server.start();
		return server;
	}

	/** 401 without sign-in, 404 for no body. */
	private static void reply(HttpExchange ex, byte[] body) throws IOException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		int code = auth == null || !auth.startsWith("Basic ") ? 401 : body == null ? 404 : 200;
		ex.sendResponseHeaders(code, code == 200 ? body.length : -1);
		if (code == 200) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	/** args: the root folder, and the port (default 0). */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("fix site at http://127.0.0.1:" + server.getAddress().getPort());
	}
}
