// Stand-in for the host program's grid framework: one column of a layout XML beside a class.
package com.drametia.basic.ui.grid.config;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ColumnProperty {
	private final String field;
	private final String title;
	private final int width;
	private final String styleName;

	private ColumnProperty(Element column) {
		field = column.getAttribute("field");
		title = column.getAttribute("title");
		width = Integer.parseInt(column.getAttribute("width"));
		styleName = column.getAttribute("style");
	}

	public static Map<String, ColumnProperty> load(Class<?> owner, String layoutXml) {
		Map<String, ColumnProperty> columns = new LinkedHashMap<>();
		try (InputStream in = owner.getResourceAsStream(layoutXml)) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("column");
			for (int i = 0; i < nodes.getLength(); i++) {
				ColumnProperty column = new ColumnProperty((Element) nodes.item(i));
				columns.put(column.field, column);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read " + layoutXml, e);
		}
		return columns;
	}

	public String getField() {
		return field;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	public String getStyleName() {
		return styleName;
	}
}
