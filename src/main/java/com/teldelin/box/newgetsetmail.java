/*
 * Adds nothing to Getsetmail; the constructor passes all seven values straight to it.
 */
package com.teldelin.box;

/**
 * The opened message as MessageView shows it.
 */
public class newgetsetmail extends Getsetmail {

	public newgetsetmail(String sub, String body, String date, int count,
			String to, int im, String html) {
		super(sub, body, date, count, to, im, html);
	}
}
