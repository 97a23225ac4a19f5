/*
 * Wraps an array of track summaries, which the constructor leaves null.
 */
package com.fennotra.news.model;

public class TrackSummaryResponse {

	public TrackSummary[] trackSummaries;

	public TrackSummaryResponse() {
		trackSummaries = null;
	}
}
