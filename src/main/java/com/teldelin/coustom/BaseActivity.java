/*
 * Gives every subclassing activity one shared ImageLoader instance through a static field.
 */
package com.teldelin.coustom;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {
	public static ImageLoader imageLoader= ImageLoader.getInstance();
}
