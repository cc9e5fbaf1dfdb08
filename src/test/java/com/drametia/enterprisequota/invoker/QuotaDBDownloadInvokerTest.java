/*
 * Checks QuotaDBDownloadInvoker against a local quota server. A good download leaves only the
 * unpacked H2 file. A JSON error, an unknown path or an archive that cannot be unpacked throws
 * HttpRuntimeException with a matching message.
 */
package com.drametia.enterprisequota.invoker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.support.http.HttpRuntimeException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.QuotaServer;

class QuotaDBDownloadInvokerTest {
	private static HttpServer server;

	/**
	 * JUnit gives each test its own new temporary folder.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void startServer() throws IOException {
		server = QuotaServer.start(0);
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	private boolean download(String path, String id, String token) {
		return new QuotaDBDownloadInvoker().getInputStream("http://localhost:" + server.getAddress().getPort() + path,
				List.of(new BasicNameValuePair("id", id)), token, dir.getPath(), id + ".zip");
	}

	@Test
	void savesUnzipsAndRemovesTheZip() {
		// The download returns true, and only tj01.h2.db remains: the zip was unpacked and then
		// deleted.
		assertTrue(download("/quotaDB", "tj01", "tester"));
		assertArrayEquals(new String[] { "tj01.h2.db" }, dir.list());
	}

	@Test
	void throwsTheDescriptionOfAJsonErrorAndOnAStatusOtherThan200() {
		// A null token yields the server's login error, az01 is missing on the server, and /none
		// yields a status other than 200.
		assertTrue(assertThrows(HttpRuntimeException.class, () -> download("/quotaDB", "tj01", null)).getMessage().contains("请先登录"));
		assertTrue(assertThrows(HttpRuntimeException.class, () -> download("/quotaDB", "az01", "tester")).getMessage().contains("定额库不存在"));
		assertTrue(assertThrows(HttpRuntimeException.class, () -> download("/none", "tj01", "tester")).getMessage().contains("服务器返回信息错误"));
		// None of the three failures leaves a file behind.
		assertArrayEquals(new String[0], dir.list());
	}

	@Test
	void throwsWhenTheArchiveCannotBeUnpacked() {
		// A non-empty directory with the name of the H2 file blocks unpacking, so an IO error is
		// thrown.
		new File(dir, "tj01.h2.db/x").mkdirs();
		assertTrue(assertThrows(HttpRuntimeException.class, () -> download("/quotaDB", "tj01", "tester")).getMessage().contains("IO异常"));
		// Only that directory remains; the zip itself is removed.
		assertArrayEquals(new String[] { "tj01.h2.db" }, dir.list());
	}
}
