/*
 * Collects an email or username and asks the backend client to send password-reset instructions
 * for it. A successful response toasts the confirmation followed by the entered value and returns
 * to the login screen. A non-success response or a network failure only shows a toast and leaves
 * the user here. The Up button also leads to the login screen, replacing this activity.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.fennotra.news.AppController;
import com.fennotra.news.BuildConfig;
import com.fennotra.news.R;
import com.fennotra.news.view.login.LoginActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends ActionBarFragmentActivity
{

    Button mForgotPasswordButton;
    AutoCompleteTextView mUserEmailText;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setTitle(R.string.forgotPasswordTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mForgotPasswordButton = (Button) findViewById(R.id.btn_forgot_password);
        mUserEmailText = findViewById(R.id.atxt_user_email);

        // A build flag switches the field's hint to username; the entered text is sent unchanged
        // either way.
        if (BuildConfig.useUsernameForLogin)
        {
            mUserEmailText.setHint(R.string.username);
        }

        findViewById(R.id.btn_forgot_password).setOnClickListener(v -> {
            // Empty text is not checked here and is sent as typed.
            if (mForgotPasswordButton.isEnabled()) {
                onUserForgotPasswordRequest(mUserEmailText.getText().toString());
            }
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


    public void onUserForgotPasswordRequest (String email)
    {
        // Enqueued asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, which lets them show toasts and start activities directly.
        AppController.Companion.get().client.forgotPassword(email).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse (Call<ResponseBody> call, Response<ResponseBody> response)
            {
                if (response.isSuccessful()) {
                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.instructionsSent) + " " + email, Toast.LENGTH_LONG).show();
                    goToLoginActivity();
                } else {
                    // Every non-success status, not only an unknown account, is reported as email
                    // not found.
                    Toast.makeText(ForgotPasswordActivity.this, getString(R.string.emailNotFound), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure (Call<ResponseBody> call, Throwable t)
            {
                // Falls back to toString when the throwable has no localized message, so the toast
                // never shows empty text.
                Toast.makeText(ForgotPasswordActivity.this, t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts a new login activity and finishes this one so Back does not return here.
     */
    private void goToLoginActivity()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
