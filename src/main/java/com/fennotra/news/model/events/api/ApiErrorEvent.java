/*
 * Carries one RetrofitError in a public final field, set once.
 */
package com.fennotra.news.model.events.api;

import retrofit.RetrofitError;

public class ApiErrorEvent {

    public final RetrofitError error;

    public ApiErrorEvent(RetrofitError error) {
        this.error = error;
    }
}
