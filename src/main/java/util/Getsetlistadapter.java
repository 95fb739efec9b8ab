/*
 * Holds an account name and an int id, both set by the constructor and read through getters.
 */
package util;

/**
 * A saved account in a provider's list: its address and its row.
 */
public class Getsetlistadapter {
	String name;
	int id;

	public Getsetlistadapter(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
