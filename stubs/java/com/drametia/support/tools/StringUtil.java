// Stand-in for the host program's string tools.
package com.drametia.support.tools;

import java.util.List;

public class StringUtil {
	public static boolean isStringEmptyOrNull(String value) {
		return value == null || value.trim().isEmpty();
	}

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean sameStr(String first, String second) {
		return first == null ? second == null : first.equals(second);
	}

	public static String join(List<String> values, String separator) {
		return String.join(separator, values);
	}
}
