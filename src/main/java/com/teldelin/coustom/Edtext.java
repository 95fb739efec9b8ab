/*
 * Widens the left padding by the prefix's measured width so that typed text starts after it, and
 * paints the prefix into that gap on every draw. Nothing extra shows until setPrefix is called,
 * and setPrefix requests layout so the new padding takes effect.
 */
package com.teldelin.coustom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that draws a prefix such as " Subject:  " before the typed text; getText() holds
 * only the typed text.
 */
public class Edtext extends EditText {
	// Set after the EditText is built: it is still null while the constructor lays the view out.
	String prefix;

	public Edtext(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
		requestLayout();
	}

	@Override
	public int getCompoundPaddingLeft() {
		// measureText uses the same paint as the text, so the gap matches the width of the prefix
		// as drawn.
		return super.getCompoundPaddingLeft()
				+ (prefix == null ? 0 : (int) getPaint().measureText(prefix));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The prefix is drawn at the unwidened padding plus the scroll offset, so it stays in
		// place when the text scrolls. getLineBounds supplies the first line's baseline.
		if (prefix != null)
			canvas.drawText(prefix, super.getCompoundPaddingLeft() + getScrollX(),
				getLineBounds(0, null), getPaint());
	}
}
