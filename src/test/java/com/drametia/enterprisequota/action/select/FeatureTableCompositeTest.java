/*
 * Checks that refresh fills the table with one row per string and empties it first.
 */
package com.drametia.enterprisequota.action.select;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.drametia.enterprisequota.TestSupport;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class FeatureTableCompositeTest {
	@Test
	void refreshShowsOneRowPerStringAndClearsFirst() {
		Shell shell = new Shell(TestSupport.display);
		FeatureTableComposite composite = new FeatureTableComposite(shell, SWT.NONE);
		composite.refresh(List.of("挖土", "装土"));
		// Three rows after two refreshes, not five, shows that the old rows were removed.
		composite.refresh(List.of("挖土", "装土", "修整底边"));
		assertEquals("修整底边", composite.getTblDyn().getItem(2).getText());
		assertEquals(3, composite.getTblDyn().getItemCount());
		// A null list leaves the table empty.
		composite.refresh(null);
		assertEquals(0, composite.getTblDyn().getItemCount());
		shell.dispose();
	}
}
