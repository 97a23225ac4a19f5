/*
 * Fetches and changes tracks in response to bus events. Each handler calls the Android endpoint
 * and posts a result event with a success flag. Active track summaries are cached on AppController
 * only when fetched directly; a swap posts the summaries it gets back without caching them. Every
 * failure handler posts its specific false result before the ApiErrorEvent.
 */
package com.fennotra.news.api;

import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.Track;
import com.fennotra.news.model.TrackEvent;
import com.fennotra.news.model.TrackSummary;
import com.fennotra.news.model.events.api.ApiErrorEvent;
import com.fennotra.news.model.events.tracks.ActiveTracksSummaryLoadedEvent;
import com.fennotra.news.model.events.tracks.GetActiveTrackSummaryEvent;
import com.fennotra.news.model.events.tracks.GetSwapTrackEvent;
import com.fennotra.news.model.events.tracks.GetTrackEvent;
import com.fennotra.news.model.events.tracks.SetActiveTrackRequestEvent;
import com.fennotra.news.model.events.tracks.SetActiveTrackResponseEvent;
import com.fennotra.news.model.events.tracks.SwapTrackLoadedEvent;
import com.fennotra.news.model.events.tracks.TrackLoadedEvent;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Service to handle track api requests
 */
public class TrackService {

	@Subscribe
	public void onSwapTrackEvent(final GetSwapTrackEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).swapTrack(request.getId(), new Callback<List<TrackSummary>>() {
			@Override
			public void success(List<TrackSummary> trackSummaries, Response response) {
				// get the track summary for the swapped track and send an event with info
				// also, send an updated active track summaries event with all of the returned tracks
				TrackSummary trackSummary = null;

				// Scans the whole list and keeps the last summary whose id matches the request's
				// id, ignoring case. For example, a request id "abc" matches a summary with id
				// "ABC". If nothing matches, the swap event carries null.
				for (TrackSummary t : trackSummaries) {
					if (t.getId().equalsIgnoreCase(request.getId())) {
						trackSummary = t;
					}
				}

				// The swap result goes out first, followed by the full returned list as an
				// active-summaries update, so listeners for both events are refreshed from one
				// call.
				BusProvider.post(new SwapTrackLoadedEvent(true, request.getId(), trackSummary));
				BusProvider.post(new ActiveTracksSummaryLoadedEvent(true, trackSummaries));
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new SwapTrackLoadedEvent(false, request.getId(), null));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	@Subscribe
	public void onGetTrackEvent(final GetTrackEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getTrack(request.getId(), new Callback<Track>() {
			@Override
			public void success(Track track, Response response) {
				// return the successful track load event to anyone interested UI or listener
				BusProvider.post(new TrackLoadedEvent(true, track));
			}

			@Override
			public void failure(RetrofitError error) {
				// return error response to any listening UI or other module.
				BusProvider.post(new TrackLoadedEvent(false, null));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	@Subscribe
	public void onGetActiveTrackSummaryEvent(GetActiveTrackSummaryEvent request) {

		// Unlike the swap path, this stores the summaries on AppController before announcing them.
		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getActiveTrackSummary(new Callback<List<TrackSummary>>() {
			@Override
			public void success(List<TrackSummary> trackSummaries, Response response) {
				// cache the active track summaries
				AppController.get().setActiveTrackSummaries(trackSummaries);
				BusProvider.post(new ActiveTracksSummaryLoadedEvent(true, trackSummaries));
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new ActiveTracksSummaryLoadedEvent(false, null));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}

	@Subscribe
	public void onSetActiveTrackRequestEvent(SetActiveTrackRequestEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).setActiveTrack(request.getTrackId(), new Callback<Response>() {
			@Override
			public void success(Response response, Response response2) {
				BusProvider.post(new TrackEvent.SetActiveTrackResponseEvent(true, request.getTrackId()));
			}

			// The response event carries the requested track id in both outcomes.
			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new TrackEvent.SetActiveTrackResponseEvent(false, request.getTrackId()));
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}
}
