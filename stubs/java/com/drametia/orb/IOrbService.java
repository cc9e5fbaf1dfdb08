// Stand-in for the host program's sign-in service.
package com.drametia.orb;

import org.eclipse.swt.widgets.Shell;

public interface IOrbService {
	String getToken();

	boolean showLogin(Shell shell);
}
