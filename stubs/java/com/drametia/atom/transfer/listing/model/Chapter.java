// Stand-in for the host program's chapter.
package com.drametia.atom.transfer.listing.model;

public class Chapter {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
