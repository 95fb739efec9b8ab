/*
 * Shows the subjects of the account's draft messages in a plain list. onCreateView relaxes
 * StrictMode, clears the subject list and starts MyTask. The task shows a cancelable progress
 * dialog, reads the drafts on a background thread with the credentials held in NncActivity, and
 * collects subjects into the shared ar list. Back on the UI thread it wraps ar in an ArrayAdapter,
 * reveals the error view when no messages were read, and dismisses the dialog.
 */
package com.teldelin.emails;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teldelin.box.GMailReader;

import java.util.ArrayList;

import javax.mail.Message;

@SuppressLint("NewApi")
public class Drft extends Fragment {

	ProgressDialog progress1;
	ListView gmaillist;
	MyTask mt;
	Message[] msg = null;
	GMailReader gm = null;
	ArrayList<String> ar = new ArrayList<String>();

	public Drft() {
	}

	private static final String ARG_SECTION_NUMBER = "section_number";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.inbox, container, false);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		gmaillist = (ListView) rootView.findViewById(R.id.gmaillist);
		// Cleared before each load so that recreating the view does not append a second copy of
		// the subjects.
		ar.clear();
		mt = new MyTask();
		// gm is still null here; doInBackground ignores its argument and builds its own reader.
		mt.execute(gm);

		return rootView;
	}

	class MyTask extends AsyncTask<GMailReader, Integer, Void> {

		protected void onPreExecute() {
			super.onPreExecute();

			progress1 = ProgressDialog.show(getActivity(), "Plese Wait",
					"Loading...");
			progress1.setCancelable(true);
		}

		protected Void doInBackground(GMailReader... urls) {
			gm = new GMailReader(NncActivity.username, NncActivity.password);

			try {

				msg = gm.readDrafts();
				// Newest drafts first
				for(int i = msg.length-1; i >= 0; i--)
				{
					// With three drafts the loop runs i = 2, 1, 0, so ar holds the subjects of
					// msg[2], msg[1], msg[0] in that order.
					ar.add(msg[i].getSubject());
				}
				return null;
			} catch (Exception e) {

				// If readDrafts throws, msg keeps its null value and onPostExecute shows the error
				// view.
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			ArrayAdapter<String> ad = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, ar);

			gmaillist.setAdapter(ad);
			// msg stays null when the drafts could not be read.
			if (msg == null)
				getView().findViewById(R.id.error).setVisibility(View.VISIBLE);
			progress1.dismiss();
		}
	}
}
