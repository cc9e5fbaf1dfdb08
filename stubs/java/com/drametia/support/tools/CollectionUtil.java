// Stand-in for the host program's collection tools.
package com.drametia.support.tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {
	public static boolean isEmpty(Collection<?> values) {
		return values == null || values.isEmpty();
	}

	public static boolean isEmpty(Object[] values) {
		return values == null || values.length == 0;
	}

	public static boolean checkListIndex(List<?> values, int index) {
		return values != null && index >= 0 && index < values.size();
	}

	public static boolean checkArrayIndex(Object[] values, int index) {
		return values != null && index >= 0 && index < values.length;
	}

	@SafeVarargs
	public static <T> List<T> createList(T... values) {
		return new ArrayList<>(Arrays.asList(values));
	}
}
