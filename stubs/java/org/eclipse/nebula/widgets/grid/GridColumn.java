// Stand-in for Nebula Grid: a column of a Grid that knows its field.
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.TableColumn;

public class GridColumn extends TableColumn {
	private String fieldName;

	public GridColumn(Grid parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
