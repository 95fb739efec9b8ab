/*
 * Lists attachment Items by name, each row carrying a delete icon. Tapping the icon removes the
 * entry at that row's position from FileArrayAdapter's arr2 and arr lists, then calls Ankit on
 * Home or Reply, chosen by NncActivity.mcount, to redraw the compose screen that is open. Like the
 * other adapter, the constructor swaps in its list as a static field shared by all instances.
 */
package com.teldelin.emails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelin.newmail.Home;

import java.util.ArrayList;

public class CustomImageAdapter extends ArrayAdapter<Item> {
	ArrayList<String> st = new ArrayList<String>();
	Context context;
	int layoutResourceId;
	static Item myImage;
	static ArrayList<Item> data = new ArrayList<Item>();
	TextView t;
	ImageView img;
	LinearLayout linearMain;
	static int deletepos;

	public CustomImageAdapter(Context context, int layoutResourceId,
			ArrayList<Item> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		CustomImageAdapter.data = data;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		myImage = data.get(position);
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(layoutResourceId, parent, false);
		}

			img = (ImageView) row.findViewById(R.id.img);

			t = (TextView) row.findViewById(R.id.text);

			img.setImageResource(R.drawable.delete);

			// Removes the attachment at this position and refreshes the screen that is open
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is the index captured when this row was last bound, so arr2 and arr
					// must hold matching entries at the same index for both removals to drop the
					// same attachment.
					FileArrayAdapter.arr2.remove(position);

					FileArrayAdapter.arr.remove(position);

					// Only an mcount of exactly 1 routes to Home; any other value, including 0,
					// routes to Reply.
					if (NncActivity.mcount == 1)
						Home.Ankit();
					else
						Reply.Ankit();

				}

			});

			t.setText(data.get(position).getName().toString());

			System.out.println("---------------------------------" + t);

		return row;
	}

}
