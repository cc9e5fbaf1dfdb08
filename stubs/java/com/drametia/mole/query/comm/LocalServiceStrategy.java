// Stand-in for the host program's local service strategy.
package com.drametia.mole.query.comm;

public class LocalServiceStrategy {
	private final ConnectionManager connectionManager = new ConnectionManager();

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}
}
