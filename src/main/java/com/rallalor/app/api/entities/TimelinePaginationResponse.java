/*
 * One page of timeline actions as read from JSON, with the total page count alongside.
 */
package com.rallalor.app.api.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TimelinePaginationResponse {
	/**
	 * Read from "last_page", so the last page number serves as the count of pages.
	 */
	@SerializedName("last_page")
	private final int pagesCount;
	@SerializedName("data")
	private final List<TimelineAction> timelineActions;

	public TimelinePaginationResponse(int pagesCount, List<TimelineAction> actions) {
		this.pagesCount      = pagesCount;
		this.timelineActions = actions;
	}

	public int getPagesCount() {
		return pagesCount;
	}

	public List<TimelineAction> getTimelineActions() {
		return timelineActions;
	}
}
