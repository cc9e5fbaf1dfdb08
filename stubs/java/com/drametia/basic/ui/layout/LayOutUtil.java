// Stand-in for the host program's layouts.
package com.drametia.basic.ui.layout;

import org.eclipse.swt.layout.GridLayout;

public class LayOutUtil {
	public static GridLayout createFillGridLayout(int columns) {
		GridLayout layout = new GridLayout(columns, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		return layout;
	}
}
