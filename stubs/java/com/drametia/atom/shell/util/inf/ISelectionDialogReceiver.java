// Stand-in for the host program's receiver of selected rows.
package com.drametia.atom.shell.util.inf;

import java.util.List;

import com.drametia.basic.ui.util.OperationType;

public interface ISelectionDialogReceiver {
	void receiveSelection(List<Object> elements, OperationType type);
}
