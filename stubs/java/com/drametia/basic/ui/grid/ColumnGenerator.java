// Stand-in for the host program's grid framework: the columns of a layout XML and the data viewers.
package com.drametia.basic.ui.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;

import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;

public class ColumnGenerator {
	private final Map<String, ColumnProperty> columnPropertys;
	private final Map<Class<?>, AbstractDataViewer> dataViewers = new HashMap<>();
	private final List<GridViewerColumn> gridViewerColumnList = new ArrayList<>();

	public ColumnGenerator(Class<?> owner, String layoutXml) {
		columnPropertys = ColumnProperty.load(owner, layoutXml);
	}

	public void registDataViewer(Class<?> type, AbstractDataViewer dataViewer) {
		dataViewers.put(type, dataViewer);
	}

	public Map<Class<?>, AbstractDataViewer> getDataViewers() {
		return dataViewers;
	}

	public Map<String, ColumnProperty> getColumnPropertys() {
		return columnPropertys;
	}

	public List<GridViewerColumn> getGridViewerColumnList() {
		return gridViewerColumnList;
	}
}
