/*
 * Headerless single-column table that lists strings, one row per string, inside a fill layout.
 * refresh clears the old rows before it adds the new ones, so calling it with a null or empty list
 * leaves the table empty.
 */
package com.drametia.enterprisequota.action.select;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.support.tools.CollectionUtil;

import java.util.List;

import org.eclipse.nebula.widgets.opal.dynamictablecolumns.DynamicTable;
import org.eclipse.nebula.widgets.opal.dynamictablecolumns.DynamicTableColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

public class FeatureTableComposite extends HComposite {
	private DynamicTable tblDyn;

	public FeatureTableComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		createTableComposite(this);
	}

	private void createTableComposite(Composite parent) {
		tblDyn = new DynamicTable(parent, SWT.SINGLE | SWT.FULL_SELECTION);
		tblDyn.setHeaderVisible(false);
		tblDyn.setLinesVisible(false);
		tblDyn.setBackground(ColorUtils.COLOR_CONTROL_TEXT_UNEDITABLE);

		DynamicTableColumn tblcId = new DynamicTableColumn(tblDyn, SWT.NONE);
		tblcId.setText("Name");
		// The single column takes the whole table width, so each text fills its row.
		tblcId.setWidth("100%");
	}

	public void refresh(List<String> workContents) {
		removeAll();
		if (CollectionUtil.isEmpty(workContents)) {
			return;
		}
		for (String workContent : workContents) {
			// Each row holds one string in its only column, so a duplicate string gives a
			// duplicate row.
			TableItem item = new TableItem(tblDyn, SWT.NONE);
			item.setText(new String[] { workContent });
		}
	}

	public void removeAll() {
		tblDyn.removeAll();
	}

	public DynamicTable getTblDyn() {
		return tblDyn;
	}
}
