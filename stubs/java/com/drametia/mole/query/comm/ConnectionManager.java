// Stand-in for the host program's connection manager: one H2 connection per DB code.
package com.drametia.mole.query.comm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import com.drametia.mole.query.conf.CommonDBFileConfig;

public class ConnectionManager {
	private final Map<String, CommonDBFileConfig> configs = new HashMap<>();
	private final Map<String, Connection> connections = new HashMap<>();

	public void addConfigToMap(CommonDBFileConfig config) {
		configs.put(config.getCode(), config);
	}

	public Connection getConnection(String code) throws SQLException {
		Connection connection = connections.get(code);
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection("jdbc:h2:" + configs.get(code).getFilePath().replaceAll("\\.h2\\.db$", ""));
			connections.put(code, connection);
		}
		return connection;
	}

	public void close(String code) {
		Connection connection = connections.remove(code);
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
