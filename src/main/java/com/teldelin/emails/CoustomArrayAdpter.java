/*
 * Binds a list of Getsetfake attachments to list rows, showing each item's name and either a
 * preview decoded from its byte buffer or a generic file icon. The constructor stores the backing
 * list in a static field shared by every instance, so the adapter built last decides what getView
 * reads. getView reuses a recycled row when one is passed in and inflates the layout otherwise.
 */
package com.teldelin.emails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CoustomArrayAdpter extends ArrayAdapter<Getsetfake> {
	ArrayList<String> st = new ArrayList<String>();
	Context context;
	int layoutResourceId;
	static Getsetfake myImage;
	/**
	 * Static, so each new adapter replaces the list that every instance reads.
	 */
	static ArrayList<Getsetfake> data = new ArrayList<Getsetfake>();
	TextView t;
	ImageView img;
	LinearLayout linearMain;
	static int deletepos;

	public CoustomArrayAdpter(Context context, int layoutResourceId,
			ArrayList<Getsetfake> data) {

		super(context, layoutResourceId, data);

		this.layoutResourceId = layoutResourceId;
		this.context = context;
		CoustomArrayAdpter.data = data;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View row = convertView;
		// Overwritten on every row bind, so it holds the item drawn last, not one the user picked.
		myImage = data.get(position);
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(layoutResourceId, parent, false);
		}

			img = (ImageView) row.findViewById(R.id.atim);

			t = (TextView) row.findViewById(R.id.attext);

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out
							.println("---------------------------------" + t);

				}
			});

			t.setText(data.get(position).getName().toString());

			// Every buffer is decoded, image or not; BitmapFactory returns null for bytes it
			// cannot decode, and that bitmap is then used only on the image branch.
			byte[] byteArray = data.get(position).getBuffer();

			Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length);

			// Only image attachments show their own preview
			if (t.getText().toString().contains("jpg")
					|| t.getText().toString().contains("png")) {
				// The test is a case-sensitive substring match on the shown name, so "photo.jpg"
				// and "scan.png.pdf" both take this branch while "IMG.JPG" gets the file icon.
				img.setImageBitmap(bitmap);
				System.out.println("---------------------------------" + t);
			} else {

				img.setImageResource(R.drawable.filebg);
			}

		return row;
	}

}
