/*
 * Wraps one address string; toString returns it, so adapters and string joins show the address
 * itself.
 */
package com.teldelin.coustom;

/**
 * One recipient address; its text is the address.
 */
public class Tomail {
	String name;

	public Tomail(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
