// Stand-in for the host program's reflection tools.
package com.drametia.support.tools;

import java.lang.reflect.Field;

public class ClassUtil {
	public static Object getFieldValue(Class<?> type, String name, Object instance) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(instance);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}
}
