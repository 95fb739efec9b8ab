// Stand-in for com.jess.ui.TwoWayGridView, which no registry serves: a single horizontal row that
// shows one view per item of its adapter, made at its next layout as a grid makes them, and
// follows the adapter's changes.
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class TwoWayGridView extends LinearLayout {
	private ListAdapter adapter;
	private boolean changed;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			changed = true;
			requestLayout();
		}
	};

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		observer.onChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (changed) {
			changed = false;
			removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++)
				addView(adapter.getView(i, null, this));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
