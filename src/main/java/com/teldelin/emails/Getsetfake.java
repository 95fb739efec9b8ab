/*
 * Holds an attachment's raw bytes and file name as given. getBuffer returns the stored array
 * itself, so changes made to it show through.
 */
package com.teldelin.emails;

/**
 * An attachment tile in the message view: its bytes and file name.
 */
public class Getsetfake {
	byte[] buffer;
	String name;

	public Getsetfake(byte[] buffer, String name) {
		this.buffer = buffer;
		this.name = name;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public String getName() {
		return name;
	}
}
