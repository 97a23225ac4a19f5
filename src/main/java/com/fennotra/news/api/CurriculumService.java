/*
 * Answers a GetCurriculaEvent by fetching the curricula from the Android endpoint, caching them on
 * AppController and then posting CurriculaLoadedEvent.
 */
package com.fennotra.news.api;

import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.Curricula;
import com.fennotra.news.model.events.api.ApiErrorEvent;
import com.fennotra.news.model.events.api.CurriculaLoadedEvent;
import com.fennotra.news.model.events.api.GetCurriculaEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Service to handle curriculum api requests
 */
public class CurriculumService {

	@Subscribe
	public void onLoadCurricula(GetCurriculaEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getCurricula(new Callback<Curricula>() {
			@Override
			public void success(Curricula curricula, Response response) {
				// cache the curriculum
				AppController.get().setCurricula(curricula);
				// The event carries no payload; the curricula are reachable only through the
				// AppController cache set just above.
				BusProvider.post(new CurriculaLoadedEvent());
			}

			// A failure posts only ApiErrorEvent and leaves any previously cached curricula as
			// they were.
			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}
}
