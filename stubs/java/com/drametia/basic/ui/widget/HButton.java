// Stand-in for the host program's button.
package com.drametia.basic.ui.widget;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class HButton extends Button {
	public HButton(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
