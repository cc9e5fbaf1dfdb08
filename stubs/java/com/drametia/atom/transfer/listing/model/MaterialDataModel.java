// Stand-in for the host program's material row.
package com.drametia.atom.transfer.listing.model;

public class MaterialDataModel {
	private String code;
	private String name;
	private String unit;
	private Double price;

	@Override
	public String toString() {
		return code + " " + name + " " + unit + " " + price;
	}
}
