/*
 * Hosts every screen inside R.id.container and places MainFragment there on a fresh start.
 */
package com.sytelix.gpconference;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the FragmentManager restores the fragment that was showing, so
        // replacing it here would throw that screen away.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, new MainFragment()).commit();
        }
    }
}
