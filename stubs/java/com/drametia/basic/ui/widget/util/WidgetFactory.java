// Stand-in for the host program's widget factory.
package com.drametia.basic.ui.widget.util;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import com.drametia.basic.ui.widget.HButton;
import com.drametia.basic.ui.widget.HComposite;

public class WidgetFactory {
	public static CTabItem createTabItem(CTabFolder folder, String text, String beforeText, Control control) {
		int index = folder.getItemCount();
		for (int i = 0; i < folder.getItemCount(); i++) {
			if (folder.getItem(i).getText().equals(beforeText)) {
				index = i;
				break;
			}
		}
		CTabItem item = new CTabItem(folder, 0, index);
		item.setText(text);
		item.setControl(control);
		return item;
	}

	public static HComposite createHComposite(Composite parent, int style) {
		return new HComposite(parent, style);
	}

	public static HButton createButton(Composite parent, String text, Image image, SelectionListener listener) {
		HButton button = new HButton(parent, 0);
		button.setText(text);
		button.setImage(image);
		button.addSelectionListener(listener);
		return button;
	}

	public static Label createHLabel(Composite parent, String text, int style) {
		Label label = new Label(parent, style);
		label.setText(text);
		return label;
	}
}
