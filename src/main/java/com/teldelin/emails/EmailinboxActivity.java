/*
 * Builds a three-entry navigation list and swaps the frame's fragment to match the tapped entry,
 * starting with entry 0. The compose button opens Home with this activity's own extras, so the
 * account credentials travel on. pos and act are static, so their values outlive this instance and
 * are shared with other code.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldelin.drawer.NavDrawerItem;
import com.teldelin.drawer.NavDrawerListAdapter;
import com.teldelin.newmail.Home;

import java.util.ArrayList;

/**
 * The mailbox of the signed-in account (extras "Email-Id" and "Password"): Inbox, Sent and Drafts
 * in a navigation list, the chosen one's fragment beside it, and the compose button.
 */
public class EmailinboxActivity extends Activity {
	public static int pos = 0;
	public static Activity act;
	ListView navList;
	ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_emailinbox);
		// Each new instance overwrites act, so it points at the most recently created one.
		act = this;
		navDrawerItems.add(new NavDrawerItem("Inbox"));
		navDrawerItems.add(new NavDrawerItem("Sent"));
		navDrawerItems.add(new NavDrawerItem("Drafts"));
		navList = (ListView) findViewById(R.id.list_slidermenu);
		navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				displayView(position);
			}
		});
		findViewById(R.id.compose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Home.class);
				// Copies every extra onto the Home intent, including the Email-Id and Password
				// that the account lists put there.
				in.putExtras(getIntent().getExtras());
				startActivity(in);
			}
		});
		displayView(0);
	}

	void displayView(int position) {
		// pos is recorded before the fragment is built, so the static value already matches the
		// entry when the transaction runs.
		pos = position;
		// A fresh adapter is set on every selection, which redraws the list from navDrawerItems.
		navList.setAdapter(new NavDrawerListAdapter(this, navDrawerItems));
		// Position 0 gives the inbox fragment and 1 the sent one. Any other position, such as 2
		// for Drafts, gives the drafts one.
		Fragment fragment = position == 0 ? new Inboxgmail()
				: position == 1 ? new Sentboxgmail() : new Drft();
		// replace removes whatever fragment the container held, so only one list shows at a time.
		// commit schedules the change rather than running it at once.
		getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
	}
}
