/*
 * Holds the display fields of one picker row plus its checked flag; compareTo sorts rows by name,
 * ignoring case.
 */
package com.teldelin.emails;

/**
 * A row of the file picker: a folder, a file or the parent folder, ordered by name.
 */
public class Albumb implements Comparable<Albumb> {
	String name, data, date, path, image;
	boolean checked;

	public Albumb(String name, String data, String date, String path,
			String image, boolean checked) {
		this.name = name;
		this.data = data;
		this.date = date;
		this.path = path;
		this.image = image;
		this.checked = checked;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	public String getDate() {
		return date;
	}

	public String getPath() {
		return path;
	}

	public String getImage() {
		return image;
	}

	@Override
	public int compareTo(Albumb o) {
		// Both names are lower-cased first. Plain compareTo puts "Banana" before "apple" because
		// 'B' (66) is less than 'a' (97); lower-cased, "apple" comes first.
		return name.toLowerCase().compareTo(o.getName().toLowerCase());
	}
}
