/*
 * Token-entry text field whose tokens are Tomail objects. Typed text becomes a Tomail through
 * defaultObject. Each token is drawn as an inflated layout that shows its name, shortened when it
 * is long.
 */
package com.teldelin.coustom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelin.emails.R;
import com.tokenautocomplete.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView{
	String stri1;
	public ContactsCompletionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getViewForObject(Object object) {

		Tomail p = (Tomail) object;

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The parent is passed only for layout parameters; attachToRoot is false, so the token
		// library places the view itself.
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.s, (ViewGroup) ContactsCompletionView.this.getParent(), false);

		TextView tv = ((TextView)view.findViewById(R.id.name));
		String name = p.getName();
		// Names of 13 or more characters are cut to 13 and followed by "...", so even an exactly
		// 13-character name ends up 16 characters long.
		if(name.length()>=13)
		{
			name = name.substring(0, 13);
			name = name + "...";
		}
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP , 14);

		return view;
	}

	@Override
	protected Object defaultObject(String completionText) {
		return new Tomail(completionText);
	}
}
