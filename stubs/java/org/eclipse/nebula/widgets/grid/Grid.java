// Stand-in for Nebula Grid: an SWT Table whose rows are GridItems.
package org.eclipse.nebula.widgets.grid;

import java.util.Arrays;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class Grid extends Table {
	public Grid(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}

	@Override
	public GridItem[] getItems() {
		TableItem[] items = super.getItems();
		return Arrays.copyOf(items, items.length, GridItem[].class);
	}

	public GridColumn getColumn(Point point) {
		TableItem item = getItem(point);
		for (int i = 0; item != null && i < getColumnCount(); i++) {
			if (item.getBounds(i).contains(point)) {
				return (GridColumn) getColumn(i);
			}
		}
		return null;
	}

	/**
	 * Ignores the flag here, unlike Nebula Grid, which turns on cell selection.
	 */
	public void setCellSelectionEnabled(boolean enabled) {
	}
}
