// Stand-in for the host program's global parameters.
package com.drametia.atom.systemparam;

public class GlobalParamsUtils {
	private static boolean onlyPutQuotas;

	public static void setOnlyPutQuotasStatus(boolean status) {
		onlyPutQuotas = status;
	}

	public static boolean getOnlyPutQuotasStatus() {
		return onlyPutQuotas;
	}
}
