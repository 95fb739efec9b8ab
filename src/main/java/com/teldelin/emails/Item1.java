/*
 * Extends Item with the file's path and an id. id has no getter here, so only code in this package
 * can read it.
 */
package com.teldelin.emails;

/**
 * One cell of the attachment strip: the file's name, its path and the name's index in
 * FileArrayAdapter.arr2.
 */
public class Item1 extends Item {
	String path;
	int id;

	public Item1(String name, String path, int id) {
		super(name);
		this.path = path;
		this.id = id;
	}

	public String getPath() {
		return path;
	}
}
