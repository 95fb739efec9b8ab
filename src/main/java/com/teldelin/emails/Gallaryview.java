/*
 * Queries the media store for image file paths, shows them in a grid through an inline adapter,
 * and keeps the chosen paths in chosen. Each tap toggles a path, adjusts gtsize, and refreshes the
 * grid so the highlight follows. Done appends the chosen paths and their file names to
 * FileArrayAdapter.arr and arr2 in the same order, so both lists grow together, then finishes with
 * result code 58.
 */
package com.teldelin.emails;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teldelin.coustom.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The image picker: the device's pictures as thumbnails; a tap chooses or unchooses one, Done
 * attaches the chosen ones (FileArrayAdapter.arr and arr2) and returns 58. gtsize is the
 * kilobytes chosen.
 */
public class Gallaryview extends BaseActivity {
	/**
	 * Static, so the total outlives this activity; onCreate does not reset it when a new one
	 * opens.
	 */
	public static long gtsize = 0;
	ArrayList<String> paths = new ArrayList<String>();
	ArrayList<String> chosen = new ArrayList<String>();
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);
		// init runs only while the shared loader has no configuration, so reopening this screen
		// keeps the first one.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Only the DATA column, the file path, is requested, with no filter and no sort order.
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// A null cursor leaves paths empty, and the grid stays blank.
		while (c != null && c.moveToNext())
			paths.add(c.getString(0));
		adapter = new BaseAdapter() {
			public int getCount() {
				return paths.size();
			}

			public Object getItem(int position) {
				return paths.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView == null ? new ImageView(Gallaryview.this) : (ImageView) convertView;
				// Each cell spans the full column width and is 240 pixels tall; CENTER_CROP fills
				// it without distortion.
				image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setPadding(6, 6, 6, 6);
				// The 6-pixel padding lets the blue background show as a frame around a chosen
				// image.
				image.setBackgroundColor(chosen.contains(paths.get(position)) ? Color.parseColor("#1565C0") : Color.TRANSPARENT);
				imageLoader.displayImage("file://" + paths.get(position), image);
				return image;
			}
		};
		GridView grid = (GridView) findViewById(R.id.gallerygrid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// Whole kilobytes, read at tap time. The same value is added and later taken off
				// as long as the file does not change in between.
				long kb = new File(path).length() / 1024;
				// remove returns true only when the path was present, so one call both tests and
				// unselects.
				if (chosen.remove(path)) {
					gtsize -= kb;
				} else {
					chosen.add(path);
					gtsize += kb;
				}
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.donegallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paths are appended without checking arr, so a path chosen in two visits appears
				// twice.
				for (String path : chosen) {
					FileArrayAdapter.arr.add(path);
					FileArrayAdapter.arr2.add(new File(path).getName());
				}
				// 58 is the result code the starting activity receives.
				setResult(58);
				finish();
			}
		});
	}
}
