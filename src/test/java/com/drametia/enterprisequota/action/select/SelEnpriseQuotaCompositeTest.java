/*
 * Drives the enterprise quota tab on the test workbench, which has two DBs with files: 示例建设集团-土建定额
 * first, then XMBRTQYLISTING. The helpers find widgets by type and parent, then fire SWT events by
 * hand. With them the tests check tab registration and replacement, DB choice, chapter and field
 * search, work content, sending a quota to the host, and which bad input is ignored.
 */
package com.drametia.enterprisequota.action.select;

import static com.drametia.enterprisequota.TestSupport.display;
import static com.drametia.enterprisequota.TestSupport.find;
import static com.drametia.enterprisequota.TestSupport.printed;
import static com.drametia.enterprisequota.TestSupport.select;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.atom.cost.business.listing.QuotaDefSingleton;
import com.drametia.atom.shell.listingconv.query.ListingSelectComposite;
import com.drametia.atom.systemparam.GlobalParamsUtils;
import com.drametia.enterprisequota.TestSupport;
import com.drametia.enterprisequota.handler.EnterpriseQuotaDBFileHanlder;
import com.drametia.enterprisequota.tabfolderextend.SelectQuotaExtend;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class SelEnpriseQuotaCompositeTest {
	private Shell shell;
	private CTabFolder folder;
	private SelectQuotaExtend extend;
	private SelEnpriseQuotaComposite composite;

	@BeforeEach
	void openTheTab() throws Exception {
		TestSupport.startHost();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		folder = new CTabFolder(shell, SWT.NONE);
		// Host.addTab puts the quota tab in the folder as item 0 and returns its extension.
		extend = Host.addTab(folder);
		composite = (SelEnpriseQuotaComposite) folder.getItem(0).getControl();
		// The shell is sized and opened so the tables and trees are laid out before rows are read.
		shell.setSize(900, 600);
		shell.open();
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	private Combo dbCombo() {
		// The DB combo is the one inside ListingSelectComposite; the search-field combo is the
		// other combo.
		return find(composite, Combo.class, c -> c.getParent() instanceof ListingSelectComposite).get(0);
	}

	private void chooseDB(int index) {
		dbCombo().select(index);
		// Combo.select sends no event in SWT, so the Selection listeners are notified by hand.
		select(dbCombo());
	}

	private Table table() {
		return find(composite, Table.class, t -> true).get(0);
	}

	private List<String> numbers() {
		return Arrays.stream(table().getItems()).map(item -> item.getText(0)).collect(Collectors.toList());
	}

	private void selectRow(int index) {
		table().setSelection(index);
		select(table());
	}

	private void selectChapter(int index) {
		Tree tree = find(composite, Tree.class, t -> true).get(0);
		tree.setSelection(tree.getItem(index));
		Event event = new Event();
		// The tree's listener reads event.item, so it is set as well as the selection.
		event.item = tree.getItem(index);
		tree.notifyListeners(SWT.Selection, event);
	}

	private String workContent() {
		// The work content is the only multi-line Text; the search keyword field is single-line.
		return find(composite, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0).get(0).getText();
	}

	private void search(String field, String keyword) {
		Combo fields = find(composite, Combo.class, c -> !(c.getParent() instanceof ListingSelectComposite)).get(0);
		fields.setText(field);
		find(composite, Text.class, t -> (t.getStyle() & SWT.MULTI) == 0).get(0).setText(keyword);
		select(find(composite, Button.class, b -> "查询".equals(b.getText())).get(0));
	}

	@Test
	void tabRegistersXmbrtFindsItsTabAndRefreshesTheFirstDB() {
		assertTrue(QuotaDefSingleton.getExtQuotaDBs().stream().anyMatch(db -> "XMBRT".equals(db.getShortName())));
		assertTrue(extend.isSupported(null));
		assertEquals("企业定额", extend.getTabItemText());
		assertEquals(null, extend.getBefTabItemText());

		// Adding the tab again replaces the old one: the folder still holds one item, now with a
		// new composite.
		CTabItem item = extend.addTabItem(null, folder, "企业定额", null);
		assertEquals(1, folder.getItemCount());
		assertNotSame(composite, item.getControl());
		composite = (SelEnpriseQuotaComposite) item.getControl();
		chooseDB(1);
		// After DB index 1 was chosen, refreshFuncStatus brings the combo back to index 0 and
		// shows that DB's rows A1-1, A1-2 and B2-1.
		extend.refreshFuncStatus();
		assertEquals(0, dbCombo().getSelectionIndex());
		assertEquals(List.of("A1-1", "A1-2", "B2-1"), numbers());
	}

	@Test
	void browsesTheChosenDBByChapterAndSearch() {
		assertArrayEquals(new String[] { "示例建设集团-土建定额", "XMBRTQYLISTING" }, dbCombo().getItems());
		chooseDB(1);
		// XMBRTQYLISTING has two chapters and four rows.
		assertEquals(2, find(composite, Tree.class, t -> true).get(0).getItemCount());
		assertEquals(List.of("040101001", "1-1", "1-2", "3-1"), numbers());
		// 编号 filters on the number: 1- keeps 1-1 and 1-2 but not 040101001 or 3-1.
		search("编号", "1-");
		assertEquals(List.of("1-1", "1-2"), numbers());
		search("名称", "桥");
		assertEquals(List.of("3-1"), numbers());
		// 全部 looks across fields: 04 keeps only 040101001. The empty keyword that follows brings
		// all rows back.
		search("全部", "04");
		assertEquals(List.of("040101001"), numbers());
		search("全部", "");

		selectRow(0);
		// Chapter 1 narrows the rows to 3-1 and clears the work content shown for row 0.
		selectChapter(1);
		assertEquals(List.of("3-1"), numbers());
		assertEquals("", workContent());
		// Choosing the DB that is already chosen keeps the chapter filter, so 3-1 is still the
		// only row.
		chooseDB(1);
		assertEquals(List.of("3-1"), numbers());
	}

	@Test
	void selectedQuotaShowsItsWorkContentFromTheChosenDB() {
		selectRow(0);
		// By default the first DB, 土建定额, is chosen, so row 0 shows that DB's content.
		assertEquals("调运砂浆、铺砂浆、运砖、砌砖", workContent());
		chooseDB(1);
		selectRow(1);
		// After the switch, row 1 is 1-1, whose work content is read from XMBRTQYLISTING.
		assertEquals("挖土、装土、修整底边", workContent());
	}

	@Test
	void doubleClickedQuotaGoesToTheHostAndRefreshAllKeepsOnlyPutQuotas() {
		chooseDB(1);
		table().setSelection(1);
		// DefaultSelection stands for a double-click on row 1. The host prints the inserted quota
		// with the only-put flag, and printed captures that line.
		String out = printed(() -> table().notifyListeners(SWT.DefaultSelection, new Event()));
		assertEquals("INSERT: 1-1 人工挖土方 m3, 只放定额 true", out.trim());

		GlobalParamsUtils.setOnlyPutQuotasStatus(false);
		// refreshAll turns the only-put status back on after it was set to false.
		composite.refreshAll();
		assertTrue(GlobalParamsUtils.getOnlyPutQuotasStatus());
	}

	@Test
	void ignoresBadIndexesEmptyOrUnchangedCodesAndRowsThatAreNoQuota() {
		// Index 2 and then -1 lie outside the two DBs, so the combo stays at 0.
		composite.setListingDBs(EnterpriseQuotaDBFileHanlder.getInstance().getAllConfigs(true), 2);
		composite.setListingDBs(-1);
		assertEquals(0, dbCombo().getSelectionIndex());

		selectChapter(0);
		// Null, empty and the current code each leave the view as it was: chapter 0 with rows A1-1
		// and A1-2.
		composite.doChangeListingDBCode(null);
		composite.doChangeListingDBCode("");
		composite.doChangeListingDBCode("示例建设集团-土建定额");
		assertEquals(List.of("A1-1", "A1-2"), numbers());

		selectRow(0);
		// Row data that is not a quota makes selecting row 1 a no-op, so the content of row 0
		// remains.
		table().getItem(1).setData("no quota");
		selectRow(1);
		assertEquals("调运砂浆、铺砂浆、运砖、砌砖", workContent());
	}
}
