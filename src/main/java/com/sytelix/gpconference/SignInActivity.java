/*
 * Signs the user in against the service at User.login_user_url and records the session. A click
 * validates both fields on the UI thread, posts them as a URL-encoded form on a worker thread, and
 * hands the raw reply back to the UI thread. There the reply is parsed as JSON: a refusal shows
 * the server's message, success stores the user id where SplashActivity looks for it and moves on
 * to MainActivity.
 */
package com.sytelix.gpconference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class SignInActivity extends Activity {

    private EditText mEmailView, mPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mEmailView = (EditText) findViewById(R.id.email);
        mPasswordView = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    /**
     * Checks the email first and returns at the first empty field, so only one error is shown per
     * click and no request is sent.
     */
    private void attemptLogin() {
        final String email = mEmailView.getText().toString();
        final String password = mPasswordView.getText().toString();
        if (TextUtils.isEmpty(email)) {
            mEmailView.setError(getString(R.string.error_field_required));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            return;
        }
        // Network calls on the main thread are refused by Android, so the request runs on its own
        // thread and only its result crosses back.
        new Thread(new Runnable() {
            public void run() {
                final String reply = post("email=" + encode(email) + "&password=" + encode(password));
                runOnUiThread(new Runnable() {
                    public void run() {
                        onReply(reply, password);
                    }
                });
            }
        }).start();
    }

    /**
     * Encodes "a&b c" as "a%26b+c", so a value can never add or split form fields; UTF-8 is always
     * supported, so the catch is not expected to run.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * setDoOutput turns the request into a POST; the "\A" delimiter makes Scanner return the whole
     * body as one token. Any IOException, including an error status when reading the body, yields
     * "".
     */
    private static String post(String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(User.login_user_url).openConnection();
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * An empty or non-JSON reply throws JSONException and shows the network error. Only the user
     * id is written to the session, with apply() saving it in the background.
     */
    private void onReply(String reply, String password) {
        try {
            JSONObject json = new JSONObject(reply);
            if (json.getInt("success") != 1) {
                Toast.makeText(this, json.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject u = json.getJSONObject("user");
            User user = new User(u.getInt("id"), u.getString("name"), u.getString("email"), password,
                    u.getString("last_name"), u.getString("phone"), u.getInt("type"));
            getSharedPreferences(SplashActivity.SESSION, MODE_PRIVATE).edit().putInt("userId", user.getUserId()).apply();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } catch (JSONException e) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_LONG).show();
        }
    }
}
