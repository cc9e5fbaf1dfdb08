// Stand-in for the host program's grid framework: gives a row's value of a field.
package com.drametia.basic.ui.grid.dataviewer;

public abstract class AbstractDataViewer {
	public abstract Object getFieldValue(Object element, String fieldName);
}
