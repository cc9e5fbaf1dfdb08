// Stand-in for the host program's selection framework: a read-only combo of DB names.
package com.drametia.atom.shell.listingconv.query;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

import com.drametia.basic.ui.widget.HComposite;

public class ListingSelectComposite extends HComposite {
	private final Combo combo;

	public ListingSelectComposite(Composite parent, int style) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		combo = new Combo(this, style | SWT.READ_ONLY);
		combo.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> doSelectionChange()));
	}

	public void doSelectionChange() {
	}

	public String getSelect() {
		return combo.getText();
	}

	public void setInput(List<String> items) {
		combo.setItems(items.toArray(new String[0]));
	}

	public void setComboText(String text) {
		combo.setText(text);
	}

	public int getSelectionIndex() {
		return combo.getSelectionIndex();
	}
}
