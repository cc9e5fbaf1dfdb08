// Stand-in for Nebula Grid: a row of a Grid.
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.TableItem;

public class GridItem extends TableItem {
	public GridItem(Grid parent, int style, int index) {
		super(parent, style, index);
	}

	@Override
	protected void checkSubclass() {
	}
}
