package com.drametia.enterprisequota.model;

import com.drametia.support.tools.StringUtil;

/**
 * One enterprise quota DB of the server's catalogue.
 */
public class EnterpriseQuotaModel {
	private String id;
	private String dbName;
	private String entName;
	private String dbType;
	private Long publishTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public Long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * Same as EnterpriseDBFileConfig.getFullDBName: the DB name, behind the enterprise name when
	 * there is one.
	 */
	public String getFullDBName() {
		return StringUtil.isEmpty(entName) ? dbName : entName + "-" + dbName;
	}
}
