// Stand-in for the host program's listing row.
package com.drametia.atom.transfer.listing.model;

public class ListingDataModel {
	private String number;
	private String name;

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}
}
