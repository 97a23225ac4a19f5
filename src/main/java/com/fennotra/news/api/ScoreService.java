/*
 * Fetches scores from the Android endpoint when a GetScoresEvent arrives and posts them in a
 * ScoresLoadedEvent; nothing is cached.
 */
package com.fennotra.news.api;

import com.squareup.otto.Subscribe;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.Scores;
import com.fennotra.news.model.events.api.ApiErrorEvent;
import com.fennotra.news.model.events.score.GetScoresEvent;
import com.fennotra.news.model.events.score.ScoresLoadedEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Service to handle score api requests
 */
public class ScoreService {

	@Subscribe
	public void onGetScoresEvent(GetScoresEvent request) {
		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getScores(new Callback<Scores>() {
			@Override
			public void success(Scores scores, Response response) {
				// report on success of scores call.
				BusProvider.post(new ScoresLoadedEvent(scores));
			}

			// ScoresLoadedEvent has no failure variant here, so errors surface only as an
			// ApiErrorEvent.
			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}
}
