// Stand-in for the host program's XML config files: java.beans XML.
package com.drametia.basic.config.xml;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ConfigAssistant {
	public ConfigAssistant addLoaderByClass(Class<?> type) {
		return this;
	}

	public ConfigAssistant autoMark(Class<?> type) {
		return this;
	}

	public void saveToXML(List<?> list, String path) throws IOException {
		try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(path))) {
			encoder.writeObject(list);
		}
	}

	public List<?> loadFromXML(String path) throws IOException {
		try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(path))) {
			return (List<?>) decoder.readObject();
		}
	}
}
