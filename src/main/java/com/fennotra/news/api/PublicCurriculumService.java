/*
 * Answers a GetPublicCurriculaEvent by fetching the public curricula and storing them through
 * setPublicCurricula, apart from the set kept by setCurricula. It then posts
 * PublicCurriculaLoadedEvent.
 */
package com.fennotra.news.api;

import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.Curricula;
import com.fennotra.news.model.events.api.ApiErrorEvent;
import com.fennotra.news.model.events.api.GetPublicCurriculaEvent;
import com.fennotra.news.model.events.api.PublicCurriculaLoadedEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PublicCurriculumService {

	@Subscribe
	public void onLoadCurricula(GetPublicCurriculaEvent request) {
		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getPublicCurricula(new Callback<Curricula>() {
			@Override
			public void success(Curricula curricula, Response response) {
				// cache the public curricula
				AppController.get().setPublicCurricula(curricula);
				// Posted with no payload after the cache is set, so the data is reachable only
				// through AppController.
				BusProvider.post(new PublicCurriculaLoadedEvent());
			}

			// A failure posts only ApiErrorEvent, so no PublicCurriculaLoadedEvent follows and the
			// earlier cached value stays.
			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new ApiErrorEvent(error));
			}
		});
	}
}
