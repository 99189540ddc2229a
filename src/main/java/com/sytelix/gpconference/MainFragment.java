/*
 * Inflates the home menu, whose two buttons swap the container's fragment for the UpToDate screen
 * or the videos screen. Each click builds a new fragment, so no screen state survives leaving and
 * coming back.
 */
package com.sytelix.gpconference;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        view.findViewById(R.id.btn_uptodate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new UptodateFragment());
            }
        });
        view.findViewById(R.id.btn_videos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open(new VideosOrthoFragment());
            }
        });
        return view;
    }

    /**
     * The commit is asynchronous, so the new fragment is attached on a later main-loop pass, and
     * the replaced one is not put on the back stack.
     */
    private void open(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
