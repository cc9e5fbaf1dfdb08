// Stand-in for the host program's enterprise quota row.
package com.drametia.atom.transfer.enterpriselisting.model;

import com.drametia.atom.transfer.listing.model.ListingDataModel;

public class EnterpriseQuotaDataModel extends ListingDataModel {
	private String unit;

	public String getUnit() {
		return unit;
	}

	@Override
	public String toString() {
		return getNumber() + " " + getName() + " " + unit;
	}
}
