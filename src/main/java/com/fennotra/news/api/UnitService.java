/*
 * Handles a GetUnitListEvent from the Otto bus by fetching the unit list through an asynchronous
 * Retrofit call to the Android endpoint. On success the Goals result is stored on the
 * AppController and a UnitListLoadedEvent is posted. On failure the RetrofitError is wrapped in an
 * ApiErrorEvent.
 */
package com.fennotra.news.api;

import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.Goals;
import com.fennotra.news.model.events.api.ApiErrorEvent;
import com.fennotra.news.model.events.api.GetUnitListEvent;
import com.fennotra.news.model.events.api.UnitListLoadedEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnitService {

    @Subscribe
    public void onLoadUnitList(GetUnitListEvent event) {

        final Callback<Goals> unitListCallback = new Callback<Goals>() {
            @Override
            public void success(Goals goals, Response response) {
                // Goals are stored before the loaded event is posted, so subscribers that react to
                // that event read the new value.
                AppController.get().setGoals(goals);
                BusProvider.post(new UnitListLoadedEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.post(new ApiErrorEvent(error));
            }
        };
        VoxyApi.getApiService(VoxyApi.Endpoint.Android).getUnitList(unitListCallback);
    }

}
