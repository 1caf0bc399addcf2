// Stand-in for the app's content servers (content-server.example and lessons.example), which can't be had here.
// The app reaches it through Java's http.proxyHost and http.proxyPort settings; it serves the files under a folder
// (stubs/content) and zips the lessons on request: /EnglishByImage_1/Lession{N}.zip holds the folder
// EnglishByImage_1/Lession{N}, /EnglishByImage_1/Lession_{A}_{B}.zip the lesson folders from A to B that it has.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer implements HttpHandler {
	private static final Pattern LESSON_ZIP = Pattern.compile("/EnglishByImage_1/Lession(\\d+)\\.zip");
	private static final Pattern PACK_ZIP = Pattern.compile("/EnglishByImage_1/Lession_(\\d+)_(\\d+)\\.zip");

	private final File root;
	private final HttpServer server;

	public ContentServer(File root) throws IOException {
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Points Java's HTTP client at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Matcher lesson = LESSON_ZIP.matcher(path);
		Matcher pack = PACK_ZIP.matcher(path);
		byte[] body = null;
		if (lesson.matches()) {
			body = zipLessons(Integer.parseInt(lesson.group(1)), Integer.parseInt(lesson.group(1)));
		} else if (pack.matches()) {
			body = zipLessons(Integer.parseInt(pack.group(1)), Integer.parseInt(pack.group(2)));
		} else {
			File file = new File(root, path).getCanonicalFile();
			if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
				body = Files.readAllBytes(file.toPath());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	/** Zips the lesson folders from first to last that exist, or null when there are none. */
	private byte[] zipLessons(int first, int last) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		int entries = 0;
		for (int n = first; n <= last; n++) {
			File[] pictures = new File(root, "EnglishByImage_1/Lession" + n).listFiles();
			if (pictures == null) {
				continue;
			}
			Arrays.sort(pictures);
			for (File picture : pictures) {
				zip.putNextEntry(new ZipEntry("Lession" + n + "/" + picture.getName()));
				zip.write(Files.readAllBytes(picture.toPath()));
				zip.closeEntry();
				entries++;
			}
		}
		if (entries == 0) {
			return null;
		}
		zip.close();
		return bytes.toByteArray();
	}
}
