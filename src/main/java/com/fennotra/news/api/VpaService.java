/*
 * Handles two Otto bus requests, each with one asynchronous Retrofit call to the Android endpoint:
 * whether the user must take the VPA, and whether the user is VPA only. Each success posts a
 * response event that carries the returned flag and the sign-in response event taken from the
 * originating request, so the answer travels with the sign-in it belongs to. Each failure posts an
 * ApiErrorEvent instead.
 */
package com.fennotra.news.api;

import com.squareup.otto.Subscribe;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.IsVpaOnly;
import com.fennotra.news.model.MustTakeVpa;
import com.fennotra.news.model.events.api.ApiErrorEvent;
import com.fennotra.news.model.events.vpa.UserIsVpaOnlyRequestEvent;
import com.fennotra.news.model.events.vpa.UserIsVpaOnlyResponseEvent;
import com.fennotra.news.model.events.vpa.UserMustTakeVpaRequestEvent;
import com.fennotra.news.model.events.vpa.UserMustTakeVpaResponseEvent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VpaService {

    /**
     * The request is declared final so the anonymous callback can still read its sign-in response
     * event when the reply arrives later.
     */
    @Subscribe
    public void onGetMustTakeVpa(final UserMustTakeVpaRequestEvent userMustTakeVpaRequestEvent) {

        final Callback<MustTakeVpa> userMustTakeVpaCallback = new Callback<MustTakeVpa>() {
            @Override
            public void success(MustTakeVpa mustTakeVpa, Response response) {
                BusProvider.post(new UserMustTakeVpaResponseEvent(mustTakeVpa.must_take_vpa, userMustTakeVpaRequestEvent.getUserSignInResponseEvent()));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.post(new ApiErrorEvent(error));
            }
        };

        VoxyApi.getApiService(VoxyApi.Endpoint.Android).getMustTakeVpa(userMustTakeVpaCallback);
    }

    @Subscribe
    public void onGetUserIsVpaOnly(final UserIsVpaOnlyRequestEvent userIsVpaOnlyRequestEvent) {

        final Callback<IsVpaOnly> userIsVpaOnlyCallback = new Callback<IsVpaOnly>() {
            @Override
            public void success(IsVpaOnly isVpaOnly, Response response) {
                // As in the must-take check, the is_vpa_only flag is paired with the request's
                // sign-in response event rather than sent alone.
                BusProvider.post(new UserIsVpaOnlyResponseEvent(isVpaOnly.is_vpa_only, userIsVpaOnlyRequestEvent.getUserSignInResponseEvent()));
            }

            @Override
            public void failure(RetrofitError error) {
                BusProvider.post(new ApiErrorEvent(error));
            }
        };

        VoxyApi.getApiService(VoxyApi.Endpoint.Android).getIsVpaOnly(userIsVpaOnlyCallback);

    }

}
