/*
 * Turns an AttemptAutoAssignNextUnitEvent into an attemptAutoAssignNextUnit call on the Android
 * endpoint. The parsed JSON object is posted back, unchanged, in an
 * AttemptAutoAssignNextUnitLoadedEvent.
 */
package com.fennotra.news.api;

import com.squareup.otto.Subscribe;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.AttemptAutoAssignNextUnitJSONObject;
import com.fennotra.news.model.events.AutoAssignedUnit.AttemptAutoAssignNextUnitEvent;
import com.fennotra.news.model.events.AutoAssignedUnit.AttemptAutoAssignNextUnitLoadedEvent;
import com.fennotra.news.model.events.api.ApiErrorEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AutoAssignUnitService {

    @Subscribe
    public void onAttemptAutoAssignNextUnit(AttemptAutoAssignNextUnitEvent request) {
        VoxyApi.getApiService(VoxyApi.Endpoint.Android).attemptAutoAssignNextUnit(new Callback<AttemptAutoAssignNextUnitJSONObject>() {
            @Override
            public void success(AttemptAutoAssignNextUnitJSONObject AttemptAutoAssignNextUnitJSONObject, Response response) {
                BusProvider.post(new AttemptAutoAssignNextUnitLoadedEvent(AttemptAutoAssignNextUnitJSONObject));
            }

            // A failure posts only an ApiErrorEvent. No loaded event is sent, so subscribers
            // waiting on AttemptAutoAssignNextUnitLoadedEvent receive nothing.
            @Override
            public void failure(RetrofitError error) {
                BusProvider.post(new ApiErrorEvent(error));
            }
        });
    }
}
