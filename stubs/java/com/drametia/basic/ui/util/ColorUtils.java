// Stand-in for the host program's colours.
package com.drametia.basic.ui.util;

import org.eclipse.swt.graphics.Color;

public class ColorUtils {
	public static final Color COLOR_CONTROL_TEXT_UNEDITABLE = new Color(240, 240, 240);
}
