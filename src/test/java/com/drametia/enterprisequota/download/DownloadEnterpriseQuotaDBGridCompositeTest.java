/*
 * Runs the download flow against a local quota server on an empty workbench per test. The first
 * test signs in through the tab's download button, then checks the grid rows, downloads by
 * double-click and by ticked rows with the 下载 link, and checks the files, combo and table
 * afterwards. The second test calls EnterpriseQuotaDBDownloadManager directly. It checks that the
 * message names each failed DB, that a DB already on disk is downloaded again only after
 * confirmation, and that failed downloads leave no files. The answered list records each modal
 * dialog in turn.
 */
package com.drametia.enterprisequota.download;

import static com.drametia.enterprisequota.TestSupport.answer;
import static com.drametia.enterprisequota.TestSupport.answered;
import static com.drametia.enterprisequota.TestSupport.display;
import static com.drametia.enterprisequota.TestSupport.find;
import static com.drametia.enterprisequota.TestSupport.select;
import static org.eclipse.jface.dialogs.IDialogConstants.CANCEL_LABEL;
import static org.eclipse.jface.dialogs.IDialogConstants.OK_LABEL;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.atom.shell.listingconv.query.ListingSelectComposite;
import com.drametia.basic.ui.widget.HLink;
import com.drametia.enterprisequota.TestSupport;
import com.drametia.enterprisequota.handler.EnterpriseQuotaDBFileHanlder;
import com.drametia.enterprisequota.model.EnterpriseQuotaModel;
import com.drametia.support.tools.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.Host;
import standin.QuotaServer;

class DownloadEnterpriseQuotaDBGridCompositeTest {
	private static HttpServer server;
	private File workbench;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and the property points the client at it.
		server = QuotaServer.start(0);
		System.setProperty("enterprise.server.url", "http://localhost:" + server.getAddress().getPort());
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
		// Removes the token set by the second test so that it does not reach other test classes.
		System.clearProperty("orb.token");
	}

	@BeforeEach
	void startOnAnEmptyWorkbench() throws Exception {
		// Each test starts with a new, empty workbench, so no DB exists locally before a download.
		workbench = Files.createTempDirectory("workbench").toFile();
		System.setProperty("IAS_WORK_BENCH", workbench.getPath());
		Host.start();
		// answered is static, so it is cleared to make indexes start at 0 in each test.
		answered.clear();
	}

	private String[] files(String folder) {
		String[] names = FileUtil.build(workbench.getPath(), "企业数据", "定额库", folder).list();
		Arrays.sort(names);
		return names;
	}

	private static void doubleClick(Grid grid, int row, int column) {
		// The event point lies one pixel inside the cell, so the grid resolves both the row and
		// the column from it.
		Rectangle cell = grid.getItem(row).getBounds(column);
		Event event = new Event();
		event.x = cell.x + 1;
		event.y = cell.y + 1;
		grid.setSelection(row);
		grid.notifyListeners(SWT.MouseDoubleClick, event);
	}

	@Test
	void downloadsAfterSignInAndShowsTheDBsInTheCombo() throws Exception {
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		Host.addTab(new CTabFolder(shell, SWT.NONE));
		shell.open();
		Button download = find(shell, Button.class, b -> "下载企业定额!".equals(b.getToolTipText())).get(0);
		// Login is cancelled, so the download dialog never opens. timerExec with -1 cancels the
		// poll waiting for it, and only the login entry is recorded.
		answer("登录", CANCEL_LABEL);
		Runnable unexpected = answer("下载企业定额", CANCEL_LABEL);
		select(download);
		display.timerExec(-1, unexpected);
		assertEquals(1, answered.size());

		List<String> seen = new ArrayList<>();
		answer("登录", OK_LABEL);
		TestSupport.whenOpen("下载企业定额", dialog -> {
			Grid grid = find(dialog, Grid.class, g -> true).get(0);
			for (int i = 0; i < grid.getItemCount(); i++) {
				seen.add(grid.getItem(i).getText(2) + " " + grid.getItem(i).getText(4) + " " + grid.getItem(i).getText(5));
			}
			answer("提示", OK_LABEL);
			doubleClick(grid, 0, 0);
			// A double-click on column 0 does nothing: still 2 answers and no image in column 1.
			seen.add(answered.size() + " " + (grid.getItem(0).getImage(1) != null));
			// A double-click on column 2 downloads that row: one more 提示 answer and an image in
			// column 1.
			doubleClick(grid, 0, 2);
			seen.add(answered.size() + " " + (grid.getItem(0).getImage(1) != null));
			grid.getItem(1).setChecked(true);
			grid.getItem(2).setChecked(true);
			answer("提示", OK_LABEL);
			// Rows 1 and 2 are ticked, and 下载 tries both. 安装定额 fails on the server, so the fourth
			// answer reports the error.
			select(find(dialog, HLink.class, l -> "<a>下载</a>".equals(l.getText())).get(0));
			dialog.close();
		});
		select(download);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Columns 2, 4 and 5 show the name, type and publish time. The publish time is formatted
		// with the same pattern and the local time zone.
		assertEquals(List.of("XMBRTQYLISTING 预 " + format.format(1735689600000L), "土建定额 概 " + format.format(1748736000000L),
				"安装定额 预 " + format.format(1752000000000L), "2 false", "3 true"), seen);
		assertTrue(answered.get(2).contains("定额库下载成功!") && answered.get(3).contains("定额库下载错误!"));
		// The combo now lists XMBRTQYLISTING first, in download order; the table shows that DB's
		// four rows.
		assertArrayEquals(new String[] { "XMBRTQYLISTING", "示例建设集团-土建定额" },
				find(shell, Combo.class, c -> c.getParent() instanceof ListingSelectComposite).get(0).getItems());
		assertEquals(4, find(shell, Table.class, t -> true).get(0).getItemCount());
		// Each zip is gone after unpacking, and az01 left no file.
		assertArrayEquals(new String[] { "quotaDBs.xml", "xmbrt.h2.db" }, files("通用"));
		assertArrayEquals(new String[] { "quotaDBs.xml", "tj01.h2.db" }, files("示例建设集团"));
		shell.dispose();

		Host.start();
		// After a restart the folders are read in sorted order, so 示例建设集团 comes first.
		assertEquals(List.of("示例建设集团-土建定额", "XMBRTQYLISTING"), EnterpriseQuotaDBFileHanlder.getInstance().getExistConfigs(true));
	}

	@Test
	void namesEveryFailedDBAndReplacesOnlyWhenConfirmed() throws Exception {
		// Before orb.token is set, getQuotaDBs answers null.
		assertNull(new EnterpriseQuotaDBDownloadManager().getQuotaDBs());
		System.setProperty("orb.token", "tester");
		Host.start();
		// The quota directory is still empty here, so delete removes it, and downloading must
		// create it again.
		FileUtil.build(workbench.getPath(), "企业数据", "定额库").delete();
		EnterpriseQuotaDBDownloadManager manager = new EnterpriseQuotaDBDownloadManager();
		List<EnterpriseQuotaModel> dbs = manager.getQuotaDBs();
		EnterpriseQuotaModel unknown = new EnterpriseQuotaModel();
		unknown.setId("nope");
		unknown.setDbName("不存在");

		answer("提示", OK_LABEL);
		// Both downloads fail, and the one 提示 message names them joined by a semicolon.
		assertFalse(manager.downloadDBs(List.of(dbs.get(2), unknown)));
		answer("提示", OK_LABEL);
		assertTrue(manager.downloadDBs(List.of(dbs.get(0))));
		answer("确认", CANCEL_LABEL);
		// XMBRTQYLISTING is already on disk, so the 确认 dialog appears. Cancel returns false and no
		// further dialog follows.
		assertFalse(manager.downloadDBs(List.of(dbs.get(0))));

		assertTrue(answered.get(0).contains("以下定额库下载错误:\n安装定额;不存在"));
		assertTrue(answered.get(2).contains("本地已存在要下载的定额库，是否继续下载?"));
		assertEquals(3, answered.size());
		// The folder for 示例建设集团 exists but holds nothing after the failed download.
		assertArrayEquals(new String[0], files("示例建设集团"));
	}
}
