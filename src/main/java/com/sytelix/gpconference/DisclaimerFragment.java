/*
 * Shows the disclaimer screen as a single TextView built in code, with no layout file, holding the
 * R.string.disclaimer text that ScreensTest expects after the footer's disclaimer button.
 */
package com.sytelix.gpconference;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DisclaimerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(R.string.disclaimer);
        return text;
    }
}
