/*
 * Binds Albumb rows to a layout with icon, name, detail and date, and shows a checkbox only on
 * file rows. Checking or unchecking a box updates four things together: the static lists arrpath
 * and arr2name, ListFolder.ckst and the size tally tsize. It then calls ListFolder.filecount, so
 * all of them stay in step across rows and recycled views.
 */
package com.teldelin.emails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file picker's rows. arr and arr2 hold the paths and names of every attached file;
 * arrpath and arr2name the ones checked in this visit of ListFolder, whose Done moves them into
 * arr and arr2. tsize is the kilobytes checked in this visit.
 */
public class FileArrayAdapter extends ArrayAdapter<Albumb> {
	public static ArrayList<String> arr = new ArrayList<String>();
	public static ArrayList<String> arr2 = new ArrayList<String>();
	public static ArrayList<String> arrpath = new ArrayList<String>();
	public static ArrayList<String> arr2name = new ArrayList<String>();
	/**
	 * Sizes are counted in whole kilobytes: a 1500-byte file adds 1500/1024 = 1, and a 900-byte
	 * file adds 0.
	 */
	public static long tsize = 0;
	public static long rsize = 0;
	Context context;
	int layoutResourceId;

	public FileArrayAdapter(Context context, int layoutResourceId, List<Albumb> items) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
		final Albumb o = getItem(position);
		((ImageView) row.findViewById(R.id.fd_Icon1)).setImageResource(context.getResources()
				.getIdentifier(o.getImage(), "drawable", context.getPackageName()));
		((TextView) row.findViewById(R.id.TextView01)).setText(o.getName());
		((TextView) row.findViewById(R.id.TextView02)).setText(o.getData());
		((TextView) row.findViewById(R.id.TextViewDate)).setText(o.getDate());
		CheckBox check = (CheckBox) row.findViewById(R.id.check1);
		// The old listener is removed first. Otherwise setChecked below would fire it for the
		// recycled row's previous item and change the shared lists.
		check.setOnCheckedChangeListener(null);
		// Only rows whose image name is file_icon can be checked; folders and the parent entry
		// hide the box.
		check.setVisibility(o.getImage().equals("file_icon") ? View.VISIBLE : View.GONE);
		// The checked state comes from arrpath, not from the Albumb's own flag, so it survives
		// scrolling and row reuse.
		check.setChecked(arrpath.contains(o.getPath()));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// The size is read from disk at each toggle. A file that does not exist has length
				// 0, so it counts as 0 KB.
				long kb = new File(o.getPath()).length() / 1024;
				if (isChecked) {
					arrpath.add(o.getPath());
					arr2name.add(o.getName());
					ListFolder.ckst.add(o.getName());
					tsize += kb;
				} else {
					// remove(Object) drops only the first equal entry, so when two checked files
					// share a name, arr2name keeps one copy.
					arrpath.remove(o.getPath());
					arr2name.remove(o.getName());
					ListFolder.ckst.remove(o.getName());
					tsize -= kb;
				}
				ListFolder.filecount();
			}
		});
		return row;
	}
}
