/*
 * Checks the select dialog: OK prints nothing while no row is selected, and prints the quotas of
 * the selected row after one is selected.
 */
package com.drametia.enterprisequota.action.select;

import static com.drametia.enterprisequota.TestSupport.find;
import static com.drametia.enterprisequota.TestSupport.printed;
import static com.drametia.enterprisequota.TestSupport.select;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.drametia.atom.shell.listingconv.query.ListingSelectComposite;
import com.drametia.enterprisequota.TestSupport;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

class SelectEnterpriseQuotaDialogTest {
	@Test
	void okPrintsTheQuotasOfTheSelectedListingAndNothingWithoutSelection() throws Exception {
		TestSupport.startHost();
		String[] out = new String[2];
		// The dialog's title is empty, so it is matched by "". The poll runs inside the event loop
		// that open() blocks in.
		TestSupport.whenOpen("", dialog -> {
			Combo dbs = find(dialog, Combo.class, c -> c.getParent() instanceof ListingSelectComposite).get(0);
			dbs.select(1);
			select(dbs);
			Button ok = find(dialog, Button.class, b -> IDialogConstants.OK_LABEL.equals(b.getText())).get(0);
			// No table row is selected yet, so OK prints nothing.
			out[0] = printed(() -> select(ok));
			find(dialog, Table.class, t -> true).get(0).setSelection(0);
			out[1] = printed(() -> select(ok));
			dialog.close();
		});
		new SelectEnterpriseQuotaDialog(new Shell(TestSupport.display)).open();
		assertEquals("", out[0]);
		// Row 0 of XMBRTQYLISTING prints two quotas, 1-1 and 1-2, each followed by its resource
		// line.
		assertEquals("1-1 人工挖土方 m3\nR0001\n1-2 机械挖土方 m3\nJ0002 履带式挖掘机 台班 1250.5", out[1].trim());
	}
}
