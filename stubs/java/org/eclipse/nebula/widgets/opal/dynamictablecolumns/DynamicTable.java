// Stand-in for Nebula Opal's DynamicTable: an SWT Table.
package org.eclipse.nebula.widgets.opal.dynamictablecolumns;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class DynamicTable extends Table {
	public DynamicTable(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
