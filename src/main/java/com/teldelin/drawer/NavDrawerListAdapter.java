/*
 * Adapter for the navigation drawer list that inflates one row per NavDrawerItem, sets its title,
 * and adds a line image under the row whose index matches the static EmailinboxActivity.pos. The
 * cnt, cnt1 and cnt2 counters and the img, img1 and img2 fields are shared across getView calls,
 * so the marker is added once per selection and the other rows' markers are hidden.
 */
package com.teldelin.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldelin.emails.EmailinboxActivity;
import com.teldelin.emails.R;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {
	/**
	 * Once-flags for rows 0, 1 and 2: a value of 0 means that row's marker has not been added
	 * since another row was selected.
	 */
	int cnt = 0;
	int cnt1 = 0;
	int cnt2 = 0;
	RelativeLayout layoutFirst;
	RelativeLayout layoutSecond;
	RelativeLayout layoutThird;
	/**
	 * The markers most recently added to rows 0, 1 and 2, kept so that selecting another row can
	 * hide them.
	 */
	ImageView img;
	ImageView img1;
	ImageView img2 = null;
	ImageView line;
	ImageView line1;
	ImageView line2;
	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private static final int MODE_PRIVATE = 0x0000;

	public NavDrawerListAdapter(Context context,
			ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;

	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row indices, so they shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}
		TextView txtTitle = (TextView) convertView.findViewById(R.id.text111);
		txtTitle.setText(navDrawerItems.get(position).getTitle().toString());
		// Example: with pos 0, row 0 hides img1 and img2, then adds img only if cnt is 0. It then
		// sets cnt to 1 and clears cnt1 and cnt2, so a later selection of row 1 or row 2 adds a
		// fresh marker there.
		if (EmailinboxActivity.pos == 0 && position == 0) {

			if (img1 != null) {
				img1.setVisibility(View.GONE);
			}

			if (img2 != null) {
				img2.setVisibility(View.GONE);
			}

			{
				if (cnt == 0) {
					layoutFirst = (RelativeLayout) convertView
							.findViewById(R.id.myr);
					img = new ImageView(context);
					img.setPadding(0, 15, 0, 5);
					// The marker is 55 pixels tall, with 15 pixels of top padding and 5 pixels of
					// bottom padding.
					img.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, 55));
					img.setImageResource(R.drawable.myline);
					layoutFirst.addView(img);
					cnt++;
					cnt1 = 0;
					cnt2 = 0;
				}

			}

		}
		if (EmailinboxActivity.pos == 1 && position == 1) {
			if (img != null) {

				img.setVisibility(View.GONE);
			}

			if (img2 != null) {
				img2.setVisibility(View.GONE);
			}

			if (cnt1 == 0) {

				System.out.println("One Position==========>" + cnt1);
				layoutSecond = (RelativeLayout) convertView
						.findViewById(R.id.myr);
				img1 = new ImageView(context);
				img1.setPadding(0, 15, 0, 5);
				img1.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 55));
				img1.setImageResource(R.drawable.myline);
				layoutSecond.addView(img1);
				cnt1++;
				cnt = 0;
				cnt2 = 0;
			}
		}

		if (EmailinboxActivity.pos == 2 && position == 2) {
			if (img1 != null) {

				img1.setVisibility(View.GONE);
			}

			if (img != null) {
				img.setVisibility(View.GONE);
			}

			if (cnt2 == 0) {

				System.out.println("One Position==========>" + cnt1);
				layoutThird = (RelativeLayout) convertView
						.findViewById(R.id.myr);
				img2 = new ImageView(context);
				img2.setPadding(0, 15, 0, 5);
				img2.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 55));
				img2.setImageResource(R.drawable.myline);
				layoutThird.addView(img2);
				cnt2++;
				cnt = 0;
				cnt1 = 0;
			}
		}
		return convertView;
	}

	/**
	 * Prints the given value to standard output.
	 */
	public static void sh(int one) {

		System.out.println("One Position==========>" + one);
	}

}
