// Stand-in for the host program's operation types.
package com.drametia.basic.ui.util;

public enum OperationType {
	INSERT
}
