/*
 * Gathers registration inputs from the caller and adds language, product flavor and onboarding
 * values in the constructor; isSocial derives from the two social tokens, and the rest are
 * getters.
 */
package com.fennotra.news.model.events.auth;

import com.fennotra.news.AppController;

public class UserRegisterRequestEvent {
    // Required Register request parameters
    private String name = "";
    private String email = "";
    private String password = "";
    private String language = "";

    // Optional param for social login
    private String facebookToken = "";
    private String googleToken = "";
    private String accessCode = "";
    private String productFlavor = "";
    private String onboarding = "";

    /**
     * Assigns every argument directly, replacing the empty defaults, so nulls are stored;
     * googleToken comes before facebookToken in this parameter list.
     */
    public UserRegisterRequestEvent(String name, String email, String password, String googleToken, String facebookToken, String accessCode) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.googleToken = googleToken;
        this.facebookToken = facebookToken;
        this.accessCode = accessCode;
        this.productFlavor = "voxy".equalsIgnoreCase("samsung") ? "samsung" : "android";
        // Captured once at construction from the app-wide controller; later language changes do
        // not update this event.
        this.language = AppController.get().getNativeLanguage();
        this.onboarding = "2";
    }

    /**
     * Example: facebookToken "" and googleToken "x" gives true, and both empty gives false; a null
     * token throws NullPointerException.
     */
    public boolean isSocial() {
        return !this.facebookToken.isEmpty() || !this.googleToken.isEmpty();
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getLanguage() {
        return language;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public String getGoogleToken() { return googleToken; }

    public String getAccessCode() { return accessCode; }

    public String getProductFlavor() {return productFlavor; }

    public String getOnboarding() {return onboarding; }
}
