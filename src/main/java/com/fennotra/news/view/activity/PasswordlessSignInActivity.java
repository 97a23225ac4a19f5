/*
 * Requests a passwordless sign-in for the entered email or username. Empty input is rejected with
 * a toast before any request is made. Otherwise the backend client is called: a successful
 * response toasts a sent message and returns to the login screen, while any other response or a
 * network failure only toasts. Up navigation also goes back to login.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.fennotra.news.AppController;
import com.fennotra.news.BuildConfig;
import com.fennotra.news.R;
import com.fennotra.news.view.login.LoginActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordlessSignInActivity extends ActionBarFragmentActivity
{
    AutoCompleteTextView mUserEmailText;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordless_sign_in);
        setTitle(getString(R.string.btn_passwordless_sign_in));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mUserEmailText = findViewById(R.id.atxt_user_email);

        // A build flag switches the hint to username; the text is sent unchanged.
        if (BuildConfig.useUsernameForLogin)
        {
            mUserEmailText.setHint(R.string.username);
        }

        findViewById(R.id.btn_passwordless_sign_in).setOnClickListener(v -> {
            handlePasswordlessSignInButtonPress();
        });
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                goToLoginActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void handlePasswordlessSignInButtonPress ()
    {
        String email = mUserEmailText.getText().toString();
        // Only an empty string is rejected; whitespace-only input such as " " passes and is sent.
        if (email.isEmpty()) {
            Toast.makeText(this, R.string.fui_missing_email_address, Toast.LENGTH_LONG).show();
        } else {
            // Enqueued asynchronously; Retrofit on Android delivers the callbacks on the main
            // thread, so they can show toasts and start the login screen directly.
            AppController.Companion.get().client.passwordlessSignIn(email).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(PasswordlessSignInActivity.this, getString(R.string.passwordlessSignInSent), Toast.LENGTH_LONG).show();
                        goToLoginActivity();
                    } else {
                        // Every non-success status, not only a missing account, is shown as the
                        // email-not-found message.
                        Toast.makeText(PasswordlessSignInActivity.this, getString(R.string.emailNotFound), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Uses toString when no localized message exists, so the toast always has
                    // text.
                    Toast.makeText(PasswordlessSignInActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Finishing after starting login keeps this screen off the back stack.
     */
    private void goToLoginActivity()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
