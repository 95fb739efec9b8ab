/*
 * Points the base strip adapter's two hooks at Home: refresh calls Home.Shashwat and showTotals
 * calls Home.Ankit1.
 */
package com.teldelin.newmail;

import android.content.Context;

import com.teldelin.emails.HorzGridViewAdapter;
import com.teldelin.emails.Item1;

import java.util.ArrayList;

/**
 * Home's attachment strip: Reply's, refreshing Home.
 */
public class HorzGridViewAdapter1 extends HorzGridViewAdapter {

	public HorzGridViewAdapter1(Context context, ArrayList<Item1> items) {
		super(context, items);
	}

	@Override
	protected void refresh() {
		Home.Shashwat();
	}

	@Override
	protected void showTotals() {
		Home.Ankit1();
	}
}
