/*
 * Sends one HTML mail with attachments in the background while a progress dialog covers the
 * activity. onPreExecute opens the dialog. doInBackground builds the MIME message, sends it, and
 * returns any failure instead of throwing it. onPostExecute runs back on the main thread, closes
 * the dialog and reports the result in a toast. After a successful send it calls Home.Ankit2 or
 * Reply.Ankit2, chosen by NncActivity.mcount.
 */
package com.teldelin.emails;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.teldelin.newmail.Home;

import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one mail over SMTP through NncActivity.emailhost and NncActivity.emailport: port 465 is
 * SMTP over SSL, any other port STARTTLS. execute(fromEmail, fromPassword, toEmailList,
 * emailSubject, emailBody, attachmentFile) takes the recipients as a List of String, the body as
 * HTML and the files to attach as a List of paths. JavaMail's other settings come from
 * System.getProperties().
 */
public class SendMailTask extends AsyncTask<Object, Void, Exception> {
	private final Activity sendMailActivity;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so the task has to be started with
	 * execute for the dialog to exist when the result arrives.
	 */
	private ProgressDialog statusDialog;

	public SendMailTask(Activity activity) {
		sendMailActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		statusDialog = ProgressDialog.show(sendMailActivity, "Please Wait", "Sending mail...");
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Exception doInBackground(Object... args) {
		try {
			boolean ssl = NncActivity.emailport.equals("465");
			String protocol = ssl ? "smtps" : "smtp";
			// Passed as defaults, so any key not set below falls back to the system properties,
			// while a setting made here wins.
			Properties props = new Properties(System.getProperties());
			// JavaMail reads transport settings under the protocol's name, so on port 465 this
			// sets mail.smtps.auth rather than mail.smtp.auth.
			props.setProperty("mail." + protocol + ".auth", "true");
			props.setProperty("mail.smtp.starttls.enable", String.valueOf(!ssl));
			Session session = Session.getInstance(props);

			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress((String) args[0]));
			for (String to : (List<String>) args[2])
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
			message.setSubject((String) args[3]);
			MimeMultipart multipart = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			// Part 0 is always the HTML body and each path in args[5] adds one part, so an empty
			// list gives a multipart with the body alone.
			body.setContent(args[4], "text/html; charset=utf-8");
			multipart.addBodyPart(body);
			for (String path : (List<String>) args[5]) {
				MimeBodyPart attachment = new MimeBodyPart();
				attachment.attachFile(path);
				multipart.addBodyPart(attachment);
			}
			message.setContent(multipart);

			Transport transport = session.getTransport(protocol);
			// A port that is not a number throws NumberFormatException here, and the catch below
			// turns it into the returned error.
			transport.connect(NncActivity.emailhost, Integer.parseInt(NncActivity.emailport),
					(String) args[0], (String) args[1]);
			try {
				transport.sendMessage(message, message.getAllRecipients());
			} finally {
				transport.close();
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return e;
		}
	}

	@Override
	protected void onPostExecute(Exception error) {
		statusDialog.dismiss();
		if (error != null) {
			Toast.makeText(sendMailActivity, "Mail not sent: " + error.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(sendMailActivity, "Mail sent", Toast.LENGTH_LONG).show();
		// Any other mcount value leaves only the toast.
		if (NncActivity.mcount == 1)
			Home.Ankit2();
		else if (NncActivity.mcount == 2)
			Reply.Ankit2();
	}
}
