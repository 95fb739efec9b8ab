/*
 * Extends Getsetfake with a count stored alongside the bytes and the name; count has no getter
 * here.
 */
package com.teldelin.emails;

/**
 * An attachment read from a message: its bytes and file name.
 */
public class Getsetattach extends Getsetfake {
	int count;

	public Getsetattach(int count, byte[] buffer, String name) {
		super(buffer, name);
		this.count = count;
	}
}
