// Stand-in for Nebula's GridTreeViewer: a TableViewer over a new Grid.
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.widgets.Composite;

/**
 * A flat TableViewer here, with no child rows, unlike Nebula's tree viewer.
 */
public class GridTreeViewer extends TableViewer {
	public GridTreeViewer(Composite parent, int style) {
		super(new Grid(parent, style));
	}

	public Grid getGrid() {
		return (Grid) getTable();
	}

	@Override
	protected ViewerRow internalCreateNewRowPart(int style, int rowIndex) {
		int index = rowIndex < 0 ? getGrid().getItemCount() : rowIndex;
		return getViewerRowFromItem(new GridItem(getGrid(), style, index));
	}
}
