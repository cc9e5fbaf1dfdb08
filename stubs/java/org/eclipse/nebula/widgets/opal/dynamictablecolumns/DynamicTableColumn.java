// Stand-in for Nebula Opal's DynamicTableColumn: a column whose width is a share of the table.
package org.eclipse.nebula.widgets.opal.dynamictablecolumns;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableColumn;

public class DynamicTableColumn extends TableColumn {
	private int percent;

	public DynamicTableColumn(DynamicTable parent, int style) {
		super(parent, style);
		parent.addListener(SWT.Resize, e -> setWidth(parent.getClientArea().width * percent / 100));
	}

	@Override
	protected void checkSubclass() {
	}

	public void setWidth(String width) {
		percent = Integer.parseInt(width.replace("%", "").trim());
		setWidth(getParent().getClientArea().width * percent / 100);
	}
}
