// Stand-in for the host program's enterprise DB file config.
package com.drametia.enterprise.service.model;

public class EnterpriseDBFileConfig {
	private String dbKey;
	private String dbName;
	private String type;
	private String entName;

	public String getDbKey() {
		return dbKey;
	}

	public void setDbKey(String dbKey) {
		this.dbKey = dbKey;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getFullDBName() {
		return entName == null || entName.isEmpty() ? dbName : entName + "-" + dbName;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EnterpriseDBFileConfig && getFullDBName().equals(((EnterpriseDBFileConfig) obj).getFullDBName());
	}

	@Override
	public int hashCode() {
		return getFullDBName().hashCode();
	}
}
