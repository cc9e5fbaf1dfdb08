// Stand-in for the host program's image and colour cache.
package com.drametia.mole.resourcemanager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ResourceManager {
	private static final Map<String, Image> images = new HashMap<>();

	public static Image getImage(Class<?> type, String path) {
		return images.computeIfAbsent(type.getName() + "/" + path, key -> {
			try (InputStream in = type.getResourceAsStream(path)) {
				return in == null ? null : new Image(Display.getDefault(), in);
			} catch (IOException e) {
				return null;
			}
		});
	}

	public static Color getSystemColor(int id) {
		return Display.getDefault().getSystemColor(id);
	}
}
