// Stand-in for the host program's service registry.
package com.drametia.atom.comm;

import java.util.HashMap;
import java.util.Map;

import com.drametia.mole.query.comm.LocalServiceStrategy;

public class ServiceFactory {
	private static final Map<Class<?>, Object> services = new HashMap<>();

	private static LocalServiceStrategy serviceStrategy = new LocalServiceStrategy();

	public static void registerService(Class<?> type, Object service) {
		services.put(type, service);
	}

	public static <T> T createService(Class<T> type) {
		return type.cast(services.get(type));
	}
}
