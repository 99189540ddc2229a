/*
 * Routes each launch: a stored "userId" in the "session" preferences opens MainActivity, otherwise
 * SignInActivity, and the splash finishes so Back does not return to it.
 */
package com.sytelix.gpconference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

    static final String SESSION = "session";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = getSharedPreferences(SESSION, MODE_PRIVATE).contains("userId");
        startActivity(new Intent(this, signedIn ? MainActivity.class : SignInActivity.class));
        finish();
    }

    /**
     * Clearing every session entry removes "userId", so the next launch goes back to sign-in.
     */
    public void setLogOut(Context context) {
        context.getSharedPreferences(SESSION, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
