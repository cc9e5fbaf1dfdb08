// Stand-in for the host program's quota DB operator: runs SQL on the DB of the code set.
package com.drametia.enterprise.service.impl;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.mole.query.comm.LocalServiceStrategy;
import com.drametia.support.tools.ClassUtil;

public class EnterpriseQuotaOperator {
	private String dbCode;

	public void setDbCode(String dbCode) {
		this.dbCode = dbCode;
	}

	public List<?> getAdjusts(String dbCode, String qno, Class<?> type) {
		setDbCode(dbCode);
		return queryList(type, "select * from ADJUST where QCODE = ?", new Object[] { qno });
	}

	public List<?> queryList(Class<?> type, String sql, Object[] params) {
		LocalServiceStrategy strategy = (LocalServiceStrategy) ClassUtil.getFieldValue(ServiceFactory.class, "serviceStrategy", null);
		List<Object> rows = new ArrayList<>();
		try (PreparedStatement statement = strategy.getConnectionManager().getConnection(dbCode).prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			ResultSet resultSet = statement.executeQuery();
			ResultSetMetaData meta = resultSet.getMetaData();
			while (resultSet.next()) {
				Object row = type.getDeclaredConstructor().newInstance();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					Field field = findField(type, meta.getColumnLabel(i));
					if (field != null) {
						field.setAccessible(true);
						field.set(row, resultSet.getObject(i, field.getType()));
					}
				}
				rows.add(row);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	private static Field findField(Class<?> type, String column) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equalsIgnoreCase(column)) {
					return field;
				}
			}
		}
		return null;
	}
}
