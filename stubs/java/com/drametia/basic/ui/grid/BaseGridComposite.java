// Stand-in for the host program's grid framework: a grid viewer with the columns of a layout XML.
package com.drametia.basic.ui.grid;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.widget.HComposite;

public class BaseGridComposite extends HComposite {
	protected GridTreeViewer gridTreeViewer;
	protected Grid grid;
	protected ColumnGenerator columnGenerator;

	public BaseGridComposite(Composite parent, String layoutXml, int style) {
		super(parent, style);
		setLayout(new GridLayout());
		columnGenerator = new ColumnGenerator(getClass(), layoutXml);
		setDataViewer();
		createGridPart(this);
		createBottomPart(this);
	}

	public void setDataViewer() {
	}

	public void createGridPart(Composite parent) {
		buildGridTreeViewer(parent);
		for (ColumnProperty property : columnGenerator.getColumnPropertys().values()) {
			GridColumn column = new GridColumn(grid, SWT.NONE);
			column.setText(property.getTitle());
			column.setWidth(property.getWidth());
			column.setFieldName(property.getField());
			GridViewerColumn viewerColumn = new GridViewerColumn(gridTreeViewer, column);
			DefaultColumnLabelProvider labelProvider = new DefaultColumnLabelProvider(property.getField(), columnGenerator.getDataViewers());
			labelProvider.setStyleName(property.getStyleName());
			viewerColumn.setLabelProvider(labelProvider);
			columnGenerator.getGridViewerColumnList().add(viewerColumn);
		}
	}

	protected void buildGridTreeViewer(Composite parent) {
		createGridTreeViewer(parent);
		grid = gridTreeViewer.getGrid();
		grid.setHeaderVisible(true);
		grid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		gridTreeViewer.setContentProvider(ArrayContentProvider.getInstance());
	}

	protected void createGridTreeViewer(Composite parent) {
		gridTreeViewer = new GridTreeViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
	}

	public Composite createBottomPart(Composite parent) {
		return null;
	}

	public void setInput(Object input) {
		gridTreeViewer.setInput(input);
	}

	public Grid getGrid() {
		return grid;
	}

	public GridTreeViewer getGridTreeViewer() {
		return gridTreeViewer;
	}

	public ColumnGenerator getColumnGenerator() {
		return columnGenerator;
	}
}
