// Stand-in for the host program's grid framework: a column's text from the row's data viewer.
package com.drametia.basic.ui.grid;

import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;

public class DefaultColumnLabelProvider extends ColumnLabelProvider {
	private final String fieldName;
	private final Map<Class<?>, AbstractDataViewer> dataViewers;
	private String styleName;

	public DefaultColumnLabelProvider(String fieldName, Map<Class<?>, AbstractDataViewer> dataViewers) {
		this.fieldName = fieldName;
		this.dataViewers = dataViewers;
	}

	@Override
	public String getText(Object element) {
		AbstractDataViewer viewer = element == null ? null : dataViewers.get(element.getClass());
		Object value = viewer == null ? null : viewer.getFieldValue(element, fieldName);
		return value == null ? "" : value.toString();
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}
}
