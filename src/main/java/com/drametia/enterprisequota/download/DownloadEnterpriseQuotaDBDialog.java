/*
 * Opens the download dialog for enterprise quota DBs, whose whole area is the grid composite that
 * fetches and lists the server's DBs. The overrides only set the window title, an initial size of
 * 800 by 450 and that content.
 */
package com.drametia.enterprisequota.download;

import com.drametia.basic.ui.util.CommonDialog;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that lists the server's enterprise quota DBs for download.
 */
public class DownloadEnterpriseQuotaDBDialog extends CommonDialog {
	public DownloadEnterpriseQuotaDBDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("下载企业定额");
	}

	@Override
	protected Point getInitialSize() {
		return new Point(800, 450);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The cast holds because the superclass hands back the container Composite, which then
		// becomes the grid's parent.
		Composite cmpContainer = (Composite) super.createDialogArea(parent);
		new DownloadEnterpriseQuotaDBGridComposite(cmpContainer);
		return cmpContainer;
	}
}
