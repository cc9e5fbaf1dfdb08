// Stand-in for the host program's dialog base: a resizable JFace dialog.
package com.drametia.basic.ui.util;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class CommonDialog extends Dialog {
	public CommonDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
	}
}
