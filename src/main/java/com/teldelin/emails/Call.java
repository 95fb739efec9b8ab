/*
 * Background thread that adds one to the "second" preference each second until it reaches 300,
 * then posts the alert to the Handler's thread and moves the count to 301. startmethod must run
 * before start(), because a null flag throws when unboxed, which ends the thread.
 */
package com.teldelin.emails;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

public class Call extends Thread {

	int cnt = 0;

	volatile Boolean flag;
	String label;

	/**
	 * This Handler binds to the thread that constructs Call, so the alert is shown on that thread.
	 */
	Handler handle = new Handler();
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	AlertDialog.Builder alert;

	public Call(SharedPreferences sp, SharedPreferences.Editor ed, AlertDialog.Builder alert) {
		this.sp = sp;
		this.ed = ed;
		this.alert = alert;
	}

	public void startmethod(Boolean flag) {
		this.flag = true;

	}

	public void stopmethod(Boolean flag) {
		this.flag = false;
	}

	public void run() {
		try {
			while (flag) {
				cnt = sp.getInt("second", 0);
				try {
					Thread.sleep(1000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (cnt < 300) {
					
					cnt = cnt + 1;
					ed.putInt("second", cnt);
					ed.commit();
					Log.e("==========", "====" + cnt);
					System.out.println("-------------------------------------"
							+ cnt);

				} else if (cnt == 300) 
				{
					handle.postDelayed(new Runnable() {

						public void run() {

							alert.show();
							cnt = cnt + 1;
							ed.putInt("second", cnt);
							ed.commit();

						}
					}, 1L);
				}

			}
		} catch (NullPointerException e) {
			e.printStackTrace();

		}

	}
}
