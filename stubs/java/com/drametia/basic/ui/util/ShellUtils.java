// Stand-in for the host program's shell tools.
package com.drametia.basic.ui.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ShellUtils {
	public static Shell getActiveShell() {
		return Display.getDefault().getActiveShell();
	}
}
