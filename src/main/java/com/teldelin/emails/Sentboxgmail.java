/*
 * Lists the sent folder in a fragment. onCreateView shows a progress dialog and starts MyTask. Its
 * background step signs in, reads the folder into the static msg array and builds one row per
 * message in reverse order. onPostExecute then shows the list, or the error text, or, for a
 * refused Yahoo sign-in, the yinbox fragment. A tapped row is mapped back to its index in msg
 * before MessageView is opened.
 */
package com.teldelin.emails;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelin.box.GMailReader;
import com.teldelin.box.Getsetmail;
import com.teldelin.box.MailAdapter;

import java.util.ArrayList;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;

/**
 * Sent box list fragment: the folder NncActivity.sentbox, newest first. A Yahoo account whose
 * sign-in is refused gets the Yahoo setup steps (yinbox) in its place.
 */
@SuppressLint("NewApi")
public class Sentboxgmail extends Fragment {
	/**
	 * Public and static, assigned by the background thread and read by the click listener; null
	 * until a load assigns it.
	 */
	public static Message[] msg = null;
	ArrayList<Getsetmail> rows = new ArrayList<Getsetmail>();
	ListView gmaillist;
	TextView tv;
	ProgressDialog progress1;
	// 1: the server refused the sign-in, 2: the folder could not be read
	int error;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.inbox, container, false);
		gmaillist = (ListView) rootView.findViewById(R.id.gmaillist);
		tv = (TextView) rootView.findViewById(R.id.error);
		gmaillist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent in = new Intent(getActivity(), MessageView.class);
				// Rows run from the last message to the first. With 2 messages, row 0 sends
				// position 1 and row 1 sends position 0.
				in.putExtra("position", msg.length - 1 - position);
				in.putExtra("sent", 1);
				in.putExtra("in", "sentbox");
				startActivity(in);
			}
		});
		progress1 = ProgressDialog.show(getActivity(), "Please Wait", "Loading...");
		new MyTask().execute();
		return rootView;
	}

	class MyTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			GMailReader mailReader = new GMailReader(NncActivity.username, NncActivity.password);
			// Any non-zero value from the reader skips reading the folder.
			error = mailReader.geterror();
			try {
				if (error == 0) {
					msg = mailReader.sentbox();
					// Walking msg from its end puts its last message in row 0.
					for (int i = msg.length - 1; i >= 0; i--) {
						rows.add(new Getsetmail(msg[i].getSubject(), "", msg[i].getReceivedDate().toString(),
								i, InternetAddress.toString(msg[i].getRecipients(Message.RecipientType.TO)), 0, ""));
					}
				}
			} catch (Exception e) {
				// A failure partway leaves the rows read so far in the list, but error 2 keeps
				// them from being shown.
				error = 2;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progress1.dismiss();
			// Only a Yahoo account gets the setup steps; a refused sign-in for any other provider
			// falls through to the error text.
			if (error == 1 && NncActivity.provider.equalsIgnoreCase("yahoo")) {
				getFragmentManager().beginTransaction().replace(R.id.frame_container, new yinbox()).commit();
			} else if (error != 0) {
				tv.setVisibility(View.VISIBLE);
			} else {
				gmaillist.setAdapter(new MailAdapter(getActivity(), R.layout.s1, rows));
			}
		}
	}
}
