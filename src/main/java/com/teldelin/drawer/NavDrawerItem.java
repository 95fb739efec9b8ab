/*
 * Holds the title text of one navigation entry, set once in the constructor.
 */
package com.teldelin.drawer;

/**
 * An entry of the mailbox's navigation list.
 */
public class NavDrawerItem {
	String title;

	public NavDrawerItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
