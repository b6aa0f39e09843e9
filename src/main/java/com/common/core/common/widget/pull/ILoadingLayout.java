package com.common.core.common.widget.pull;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface that all Loading Layout objects should provide.
 */
public interface ILoadingLayout {

	/**
	 * Set the Typeface to be used for all of the Text in this View.
	 * 
	 * @param tf - TypeFace to use.
	 */
	void setTextTypeface(Typeface tf);

	/**
	 * Set the Drawable to be used for the Loading Icon.
	 * 
	 * @param imageDrawable - Drawable for the loading icon.
	 */
	void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the text that will be displayed in {@link ILoadingLayout} when the
	 * user needs to 'Pull to Refresh'.
	 * 
	 * @param pullLabel - String to display.
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text that will be displayed in {@link ILoadingLayout} when the
	 * user is 'Releasing to Refresh'.
	 * 
	 * @param releaseLabel - String to display.
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the text that will be displayed in {@link ILoadingLayout} when the
	 * view is Refreshing.
	 * 
	 * @param refreshingLabel - String to display.
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the most recent updated time string.
	 * 
	 * @param label - String to display.
	 */
	void setLastUpdatedLabel(CharSequence label);

}
