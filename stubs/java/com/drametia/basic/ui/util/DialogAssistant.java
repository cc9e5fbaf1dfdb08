// Stand-in for the host program's message dialogs.
package com.drametia.basic.ui.util;

import org.eclipse.jface.dialogs.MessageDialog;

public class DialogAssistant {
	public static boolean openConfirm(String message) {
		return MessageDialog.openConfirm(ShellUtils.getActiveShell(), "确认", message);
	}

	public static void openInfomation(String message) {
		MessageDialog.openInformation(ShellUtils.getActiveShell(), "提示", message);
	}
}
