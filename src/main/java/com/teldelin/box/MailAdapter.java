/*
 * Binds a list of Getsetmail items to the rows of a mail list, one row per item. Each row shows
 * the subject, a shortened date, the recipient, an initial badge and an attachment icon. The list
 * passed to the constructor is held directly, and data and data1 both point to it. Count, item
 * lookup and rows therefore all read the caller's list as it changes.
 */
package com.teldelin.box;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelin.emails.R;

import java.util.ArrayList;

public class MailAdapter extends ArrayAdapter<Getsetmail>  {
	Context context;
	static class ImageHolder {
		TextView txtTitle,txtTitle2,txtTitle4;
		static ImageView im;
		TextView txtTitle3,txtTitle5,txtTitle6;

	}
	ArrayList<Getsetmail> data = new ArrayList<Getsetmail>();
	ArrayList<Getsetmail> data1 =new ArrayList<Getsetmail>();
	int layoutResourceId;
	private LayoutInflater inflater;

	public MailAdapter(Context context, int layoutResourceId,
			ArrayList<Getsetmail> data) {

		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		this.data1 = data;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Getsetmail getItem(int position)
	{
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// Item ids come from the item's hashCode, so they are only as stable and unique as
		// Getsetmail's hashCode.
		return data.get(position).hashCode();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ImageHolder holder = null;

		final Getsetmail mail = data.get(position);
		// A recycled row is reused as it is; only a missing row is inflated, without attaching it,
		// so the list view can add it itself.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResourceId, parent, false);		
		}

		// A new holder is built and the views are looked up again on every call; the tag set below
		// is never read back here.
		holder = new ImageHolder();
		
		holder.txtTitle = (TextView) row.findViewById(R.id.name);
		holder.txtTitle3 = (TextView) row.findViewById(R.id.output);
		holder.txtTitle4 = (TextView) row.findViewById(R.id.To);
		holder.txtTitle5 = (TextView) row.findViewById(R.id.cir);
		holder.im = (ImageView) row.findViewById(R.id.attach);
		holder.im.setVisibility(View.GONE);
		
		holder.txtTitle.setEllipsize(TextUtils.TruncateAt.END);
		holder.txtTitle.setHorizontallyScrolling(false); 
	 	holder.txtTitle.setMaxLines(1); 
	 	
	 	row.setTag(holder);
		
		String gettitle = mail.getSub();
		holder.txtTitle.setText(gettitle);
		String date = mail.getDate();
		// Shows the characters at index 4 through 9, so "abcdefghijkl" becomes "efghij"; a string
		// shorter than 5 is shown whole.
		if (date.length() >= 5) {
			String dt=date.substring(4, 10);
			holder.txtTitle3.setText(dt);
		} else
		{
			holder.txtTitle3.setText(date);
		}
		String To=mail.getTo();
		 String ch="N";
		  // A recipient of 16 or more characters loses its double quotes and supplies its
		  // upper-cased first character as the badge; a shorter one is shown unchanged with the
		  // badge "N".
		  if(To.length()>=16)
		  {
			  To=To.replace("\"","");
			 ch=To.substring(0, 1).toUpperCase();
		
		  }
		  holder.txtTitle4.setText(To);
		  holder.txtTitle5.setText(ch);
		  int im=mail.getIm();
		  System.out.println("-------------im--------"+im);
		  // The attachment icon appears only when getIm() is 1 or more.
		  if(im>=1)
		  {
		  holder.im.setVisibility(View.VISIBLE);
		  }
		  else
		  {
			  holder.im.setVisibility(View.GONE);
		  }
		return row;

	}
	

		
	
}
