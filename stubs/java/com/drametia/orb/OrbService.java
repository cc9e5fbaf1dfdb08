// Stand-in for the sign-in service: the token starts as the setting orb.token; sign-in takes an account.
package com.drametia.orb;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

public class OrbService implements IOrbService {
	private String token = System.getProperty("orb.token");

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public boolean showLogin(Shell shell) {
		InputDialog dialog = new InputDialog(shell, "登录", "账号", "", null);
		if (dialog.open() != Window.OK) {
			return false;
		}
		token = dialog.getValue();
		return true;
	}
}
