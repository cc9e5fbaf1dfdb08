// Stand-in for the host program's quota content row.
package com.drametia.atom.transfer.enterpriselisting.model;

public class EnterpriseContentDataModel {
	private String materialCode;
	private String mateDBCode;

	public String getMaterialCode() {
		return materialCode;
	}

	public String getMateDBCode() {
		return mateDBCode;
	}
}
