/*
 * Holds one message's fields as a plain value object: the constructor sets every field, and the
 * getters return them unchanged.
 */
package com.teldelin.box;

/**
 * One row of a mail list: subject, body, date, position, recipients, attachment count and HTML.
 */
public class Getsetmail {
	String sub, body, date, to, html;
	/**
	 * count is stored but has no getter here, so only code in this package can read it.
	 */
	int count, im;

	public Getsetmail(String sub, String body, String date, int count,
			String to, int im, String html) {
		this.sub = sub;
		this.body = body;
		this.date = date;
		this.count = count;
		this.to = to;
		this.im = im;
		this.html = html;
	}

	public String getSub() {
		return sub;
	}

	public String getBody() {
		return body;
	}

	public String getDate() {
		return date;
	}

	public String getTo() {
		return to;
	}

	public int getIm() {
		return im;
	}

	public String getHtml() {
		return html;
	}
}
