// Stand-in for the host program's quota DB description.
package com.drametia.atom.transfer.listing.model;

public class AvailableQuotaSpecialty {
	private String shortName;
	private String spec;

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}
}
