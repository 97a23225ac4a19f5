/*
 * Handles sign-in, registration, password reset, passwordless sign-in and institutional URL
 * requests that arrive as bus events. Each handler calls the matching method on the Android
 * endpoint of VoxyApi, and its asynchronous callback posts a response event back through
 * BusProvider. Successful sign-in and registration store the session cookie and preferences, then
 * branch on whether the response carries a fue. Failed sign-in and registration clear the stored
 * cookie. Every failure path except passwordless sign-in also posts an ApiErrorEvent.
 */
package com.fennotra.news.api;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.InstitutionalS3Response;
import com.fennotra.news.model.InstitutionalUrlModel;
import com.fennotra.news.model.Registration;
import com.fennotra.news.model.StandardError;
import com.fennotra.news.model.events.api.ApiErrorEvent;
import com.fennotra.news.model.events.auth.InstitutionalUrlRequestEvent;
import com.fennotra.news.model.events.auth.PasswordlessSignInRequestEvent;
import com.fennotra.news.model.events.auth.PasswordlessSignInResponseEvent;
import com.fennotra.news.model.events.auth.UserForgotPasswordRequestEvent;
import com.fennotra.news.model.events.auth.UserForgotPasswordResponseEvent;
import com.fennotra.news.model.events.auth.UserRegisterRequestEvent;
import com.fennotra.news.model.events.auth.UserRegisterResponseEvent;
import com.fennotra.news.model.events.auth.UserSignInRequestEvent;
import com.fennotra.news.model.events.auth.UserSignInResponseEvent;
import com.fennotra.news.persistence.CacheManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Service layer to handle user authentication api requests
 */
public class AuthService {

	/**
	 * Sends every credential field of the request in one login call. The posted
	 * UserSignInResponseEvent's third argument is 0 on success and a string resource id on
	 * failure.
	 */
	@Subscribe
	public void onUserSignInRequest(UserSignInRequestEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).login(
				request.getEmail(),
				request.getPassword(),
				request.getPartnerAuthApiKey(),
				request.getLanguage(),
				request.getAuthToken(),
				request.getFacebookToken(),
				request.getGoogleToken(),
				request.getOnboarding(),
				new Callback<Registration>() {
			@Override
			public void success(Registration r, Response response) {
				// cache the session cookie
				CacheManager.getInstance(AppController.get()).setCookieSession(response);
				// Stored before the response event is posted, so handlers of that event can
				// already read the new preferences.
				AppController.get().setPreferences(r.prefs);

				// A non-null fue is kept on AppController and flagged true in the event; a null
				// fue instead marks it finished in CacheManager through setFinishedFue.
				if (r.fue != null) {
					AppController.get().setFue(r.fue);
					BusProvider.post(new UserSignInResponseEvent(true, true, 0));
				} else {
					CacheManager.getInstance(AppController.get()).setFinishedFue();
					BusProvider.post(new UserSignInResponseEvent(true, false, 0));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// clear user data
				CacheManager.getInstance(AppController.get()).clearCookieSession();
				BusProvider.post(new ApiErrorEvent(error));

				// present sign in error
				if (error.getResponse() != null && error.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
					BusProvider.post(new UserSignInResponseEvent(false, false, R.string.invalidCreds));
				} else {
					BusProvider.post(new UserSignInResponseEvent(false, false, R.string.failedToConnect));
				}
			}
		});
	}

	/**
	 * The request is final because the callback reads its email. On failure the message is the raw
	 * response body read as text when a response exists. Without a response, or when reading the
	 * body throws, the generic error string is used instead.
	 */
	@Subscribe
	public void onUserForgotPasswordRequest(final UserForgotPasswordRequestEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android).forgotPassword(request.getEmail(), new Callback<Response>() {
			@Override
			public void success(Response response, Response response2) {
				BusProvider.post(new UserForgotPasswordResponseEvent(true, request.getEmail(), ""));
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new ApiErrorEvent(error));

				try {
					if (error.getResponse() != null) {
						BusProvider.post(new UserForgotPasswordResponseEvent(
								false,
								request.getEmail(),
								Utility.convertStreamToString(error.getResponse().getBody().in())));
					} else {
						BusProvider.post(new UserForgotPasswordResponseEvent(
								false,
								request.getEmail(),
								AppController.get().getString(R.string.error_something_wrong)));
					}
				} catch (IOException e) {
					BusProvider.post(new UserForgotPasswordResponseEvent(
							false,
							request.getEmail(),
							AppController.get().getString(R.string.error_something_wrong)));
				}
			}
		});
	}

	/**
	 * Reports only success or failure together with the email. A failure posts no ApiErrorEvent
	 * and no message, so a network error looks the same as a server rejection.
	 */
	@Subscribe
	public void onPasswordlessSignInRequest(final PasswordlessSignInRequestEvent request) {
		VoxyApi.getApiService(VoxyApi.Endpoint.Android).passwordlessSignIn(request.getEmail(), new Callback<Response>() {
			@Override
			public void success(Response response, Response response2) {
				BusProvider.post(new PasswordlessSignInResponseEvent(true, request.getEmail()));
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new PasswordlessSignInResponseEvent(false, request.getEmail()));
			}
		});
	}

	/**
	 * Caching and the fue branch work as in sign-in, but the error in UserRegisterResponseEvent is
	 * resolved text rather than a resource id, and it is empty on success.
	 */
	@Subscribe
	public void onUserRegisterRequest(UserRegisterRequestEvent request) {

		VoxyApi.getApiService(VoxyApi.Endpoint.Android)
				.register(request.getName(),
						request.getEmail(),
						request.getPassword(),
						request.getLanguage(),
						request.getFacebookToken(),
						request.getGoogleToken(),
						request.getAccessCode(),
						request.getProductFlavor(),
						request.getOnboarding(),
						new Callback<Registration>() {
			@Override
			public void success(Registration r, Response response) {
				// cache the session cookie and preferences
				CacheManager.getInstance(AppController.get()).setCookieSession(response);
				AppController.get().setPreferences(r.prefs);

				if (r.fue != null) {
					AppController.get().setFue(r.fue);
					BusProvider.post(new UserRegisterResponseEvent(true, true, ""));
				} else {
					CacheManager.getInstance(AppController.get()).setFinishedFue();
					BusProvider.post(new UserRegisterResponseEvent(true, false, ""));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// clear user data
				CacheManager.getInstance(AppController.get()).clearCookieSession();
				BusProvider.post(new ApiErrorEvent(error));

				// present register error
				if (error.getResponse() != null && error.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
					BusProvider.post(new UserRegisterResponseEvent(
							false,
							false,
							AppController.get().getString(R.string.invalidCreds)));
				} else {
					// Stays empty when there is no HTTP response, so the contains check below
					// fails and failedToConnect is reported.
					String e = "";
					try {
						if (error.getResponse() != null) {
							e = Utility.convertStreamToString(error.getResponse().getBody().in());
						}
					} catch (IOException e1) {
						BusProvider.post(new UserRegisterResponseEvent(
								false,
								false,
								AppController.get().getString(R.string.error_something_wrong)));
						// Returns so that no second response event is posted after the read
						// failure.
						return;
					}

					// Only a body containing the text error_code is parsed as StandardError. Code
					// 1 gives redemptionInvalid and code 2 gives redemptionDuplicate; for example,
					// a body of {"error_code": 2} yields the duplicate message. A body without
					// that text, even from a real server response, reports failedToConnect.
					if (e.contains("error_code")) {
						Gson gson = new Gson();
						StandardError s = gson.fromJson(e, StandardError.class);

						if (s.error_code == 1) {
							BusProvider.post(new UserRegisterResponseEvent(
									false,
									false,
									AppController.get().getString(R.string.redemptionInvalid)));
						}  else if (s.error_code == 2) {
							BusProvider.post(new UserRegisterResponseEvent(
									false,
									false,
									AppController.get().getString(R.string.redemptionDuplicate)));
						} else {
							BusProvider.post(new UserRegisterResponseEvent(
									false,
									false,
									AppController.get().getString(R.string.error_something_wrong)));
						}
					} else {
						BusProvider.post(new UserRegisterResponseEvent(false, false, AppController.get().getString(R.string.failedToConnect)));
					}
				}
			}
		});
	}

	/**
	 * Posts no result event on success and only stores the SSO form URL in the
	 * InstitutionalUrlModel singleton. A failure overwrites any earlier URL with an empty string.
	 */
	@Subscribe
	public void onInstitutionalUrlRequest(InstitutionalUrlRequestEvent request) {
		VoxyApi.getApiService(VoxyApi.Endpoint.Android).getInstitutionalUrls(new Callback<InstitutionalS3Response>() {
			@Override
			public void success(InstitutionalS3Response institutionalS3Response, Response response) {
				// cache the session cookie
				CacheManager.getInstance(AppController.get()).setCookieSession(response);
				InstitutionalUrlModel.getInstance().setUrl(institutionalS3Response.getSsoFormUrl());
			}

			@Override
			public void failure(RetrofitError error) {
				BusProvider.post(new ApiErrorEvent(error));
				InstitutionalUrlModel.getInstance().setUrl("");
			}
		});
	}
}
