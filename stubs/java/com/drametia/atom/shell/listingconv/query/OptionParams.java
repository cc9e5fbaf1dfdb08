// Stand-in for the host program's selection options.
package com.drametia.atom.shell.listingconv.query;

public class OptionParams {
	private final boolean[] flags;

	public OptionParams(boolean first, boolean second, boolean third) {
		flags = new boolean[] { first, second, third };
	}
}
