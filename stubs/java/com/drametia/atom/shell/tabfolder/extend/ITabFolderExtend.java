// Stand-in for the host program's tab extension point.
package com.drametia.atom.shell.tabfolder.extend;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;

import com.drametia.atom.shell.util.inf.ISelectionDialogReceiver;

public interface ITabFolderExtend {
	CTabItem addTabItem(ISelectionDialogReceiver selReceiver, CTabFolder tabFolderReceiver, String tabItemText, String tabItemBeforeText);

	boolean isSupported(Object data);

	String getTabItemText();

	String getBefTabItemText();

	void refreshFuncStatus();
}
