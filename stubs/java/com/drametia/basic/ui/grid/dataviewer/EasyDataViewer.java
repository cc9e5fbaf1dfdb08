// Stand-in for the host program's grid framework: a row's bean property, null when there is none.
package com.drametia.basic.ui.grid.dataviewer;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class EasyDataViewer extends AbstractDataViewer {
	@Override
	public Object getFieldValue(Object element, String fieldName) {
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(element.getClass()).getPropertyDescriptors()) {
				if (property.getName().equals(fieldName) && property.getReadMethod() != null) {
					return property.getReadMethod().invoke(element);
				}
			}
		} catch (ReflectiveOperationException | java.beans.IntrospectionException e) {
			e.printStackTrace();
		}
		return null;
	}
}
