/*
 * Shows an ArrayList of Item1 as cells, each inflated fresh. A .jpg, .jpeg or .png name gets a
 * downsampled preview; any other name gets a fixed icon. The constructor resets the static totals
 * tf and tosize from the list it receives, so they always describe the latest adapter. Delete
 * takes the path and name out of FileArrayAdapter.arr and arr2 and calls Reply.Shashwat, and
 * binding the last cell calls Reply.Ankit1.
 */
package com.teldelin.emails;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Reply's attachment strip: a cell a file with its name, a preview for an image, and a delete
 * control that takes the file out of what will be sent. tosize is the strip's total in
 * kilobytes and tf its number of files.
 */
public class HorzGridViewAdapter extends BaseAdapter {
	public static long tosize = 0;
	public static int tf = 0;
	Context context;
	ArrayList<Item1> items;

	public HorzGridViewAdapter(Context context, ArrayList<Item1> items) {
		this.context = context;
		this.items = items;
		tf = items.size();
		// Reset before summing, so a new adapter never adds to the old total. For example, files
		// of 2048, 1500 and 500 bytes give 2 + 1 + 0 = 3 KB.
		tosize = 0;
		for (Item1 item : items)
			tosize += new File(item.getPath()).length() / 1024;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every bind inflates a new cell.
		View cell = LayoutInflater.from(context).inflate(R.layout.horz_item, parent, false);
		final Item1 item = items.get(position);
		((TextView) cell.findViewById(R.id.horzname)).setText(item.getName());
		ImageView preview = (ImageView) cell.findViewById(R.id.horzimage);
		// Lower-casing lets names such as PHOTO.JPG match too.
		String name = item.getName().toLowerCase();
		if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 8 decodes at one eighth of each side, so a 4000 by 3000 image becomes
			// 500 by 375, about 1/64 of the memory.
			options.inSampleSize = 8;
			preview.setImageBitmap(BitmapFactory.decodeFile(item.getPath(), options));
		} else {
			preview.setImageResource(R.drawable.filebg);
		}
		cell.findViewById(R.id.horzdelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by value: the first equal path and the first equal name. The adapter's
				// own items list is not changed here.
				FileArrayAdapter.arr.remove(item.getPath());
				FileArrayAdapter.arr2.remove(item.getName());
				refresh();
			}
		});
		// The last position can be bound more than once as the strip redraws, so showTotals may
		// run repeatedly.
		if (position == items.size() - 1)
			showTotals();
		return cell;
	}

	/**
	 * refresh and showTotals are protected, so a subclass can replace these calls into Reply.
	 */
	protected void refresh() {
		Reply.Shashwat();
	}

	protected void showTotals() {
		Reply.Ankit1();
	}
}
