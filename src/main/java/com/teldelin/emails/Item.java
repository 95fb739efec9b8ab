/*
 * Holds one file name, set in the constructor; Item1 adds a path and an index to it.
 */
package com.teldelin.emails;

/**
 * One attached file name in the attachment list.
 */
public class Item {
	String name;

	public Item(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
