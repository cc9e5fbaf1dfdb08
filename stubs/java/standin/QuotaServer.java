// Stand-in for the vendor's enterprise quota server: a JDK HttpServer serving stubs/data.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class QuotaServer {
	private static final File DATA = new File("stubs/data");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/quotaDBs", exchange -> reply(exchange, signedIn(exchange) ? catalogue() : null));
		server.createContext("/quotaDB", exchange -> reply(exchange, signedIn(exchange) ? zip(exchange.getRequestURI().getQuery()) : null));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
	}

	/** Builds the page-store DB <id>.h2.db in dir from stubs/data/schema.sql and <id>.sql. */
	public static File createDB(String id, File dir) throws SQLException {
		File script = new File(DATA, id + ".sql");
		File db = new File(dir, id + ".h2.db");
		if (!script.isFile()) {
			return null;
		}
		db.delete();
		try (Connection connection = DriverManager.getConnection("jdbc:h2:" + new File(dir, id).getAbsolutePath() + ";MV_STORE=FALSE")) {
			for (File file : new File[] { new File(DATA, "schema.sql"), script }) {
				PreparedStatement statement = connection.prepareStatement("RUNSCRIPT FROM ? CHARSET 'UTF-8'");
				statement.setString(1, file.getAbsolutePath());
				statement.execute();
			}
		}
		return db;
	}

	private static boolean signedIn(HttpExchange exchange) {
		return exchange.getRequestHeaders().getFirst("Authorization") != null;
	}

	private static byte[] catalogue() throws IOException {
		String dbs = new String(Files.readAllBytes(new File(DATA, "quotaDBs.json").toPath()), StandardCharsets.UTF_8);
		return ("{\"code\":0,\"data\":" + dbs + "}").getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] zip(String query) throws IOException {
		String id = query == null || !query.startsWith("id=") ? "" : query.substring(3);
		File dir = Files.createTempDirectory("quotaDB").toFile();
		try {
			File db = id.matches("\\w+") ? createDB(id, dir) : null;
			if (db == null) {
				return "{\"code\":404,\"description\":\"定额库不存在\"}".getBytes(StandardCharsets.UTF_8);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream out = new ZipOutputStream(bytes)) {
				out.putNextEntry(new ZipEntry(db.getName()));
				Files.copy(db.toPath(), out);
			}
			return bytes.toByteArray();
		} catch (SQLException e) {
			throw new IOException(e);
		} finally {
			for (File file : dir.listFiles()) {
				file.delete();
			}
			dir.delete();
		}
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		if (body == null) {
			body = "{\"code\":401,\"description\":\"请先登录\"}".getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
