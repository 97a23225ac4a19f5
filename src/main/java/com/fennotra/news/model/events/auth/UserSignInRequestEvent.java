/*
 * Carries sign-in credentials, a partner API key and optional tokens from the caller, plus
 * language and onboarding set by the constructor; the rest are getters.
 */
package com.fennotra.news.model.events.auth;

import com.fennotra.news.AppController;

public class UserSignInRequestEvent {
    // Required SignIn request parameters
    private String email = "";
    private String password = "";
    private String partnerAuthApiKey = "";
    private String language = "";

    // Optional param for social login
    private String facebookToken = "";
    private String googleToken = "";
    private String authToken = "";
    private String onboarding = "";

    /**
     * Unlike the register request, facebookToken precedes googleToken here; arguments replace the
     * empty defaults directly, so a null argument is stored as null.
     */
    public UserSignInRequestEvent(String email, String password, String partnerAuthApiKey, String facebookToken, String googleToken, String authToken) {
        this.email = email;
        this.password = password;
        this.partnerAuthApiKey = partnerAuthApiKey;
        this.facebookToken = facebookToken;
        this.googleToken = googleToken;
        this.authToken = authToken;
        // Taken from the app-wide controller when the event is built, not when it is read.
        this.language = AppController.get().getNativeLanguage();
        // Fixed to the same string for every instance, regardless of the arguments.
        this.onboarding = "2";
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public String getEmail() {
        return email;
    }

    public String getPartnerAuthApiKey() { return partnerAuthApiKey; }

    public String getPassword() {
        return password;
    }

    public String getLanguage() {
        return language;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public String getAuthToken() { return authToken; }

    public String getOnboarding() {return onboarding; }
}
