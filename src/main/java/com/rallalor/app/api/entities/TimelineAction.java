/*
 * Base for timeline entries, where subclasses supply the timestamp, texts and title resource and
 * this class formats the timestamp once for display.
 */
package com.rallalor.app.api.entities;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rallalor.app.LocaleManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TimelineAction implements Parcelable {
	/**
	 * Cache for createdAtParsed: set on the first call and returned after that, so a later locale
	 * change does not alter it.
	 */
	private String formattedDate;

	public abstract long timestamp();

	public abstract String getDetailedContentString(Context context);

	public abstract String getShortContentString(Context context);

	public abstract int getTitleResId();

	public String createdAtParsed(Context context) {
		if(TextUtils.isEmpty(formattedDate)) {
			final Locale deviceLocale = LocaleManager.getLocale(context.getResources());
			SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM d, yyyy___HH:mm", deviceLocale);
			// timestamp() holds seconds, so it is multiplied by 1000 for Date; the ___ placeholder
			// is then swapped for a spaced middle dot, giving "weekday, month day, year · HH:mm".
			formattedDate = format.format(new Date(timestamp() * 1000)).replace("___", " \u00b7 ");
		}
		return formattedDate;
	}
}
