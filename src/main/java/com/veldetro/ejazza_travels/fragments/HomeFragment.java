package com.veldetro.ejazza_travels.fragments;

import android.app.Fragment;

/**
 * The "Home" entry of the back stack. Home's content is ll_home_layout in activity_main, which
 * MainActivity shows and hides itself, so this fragment has no view.
 */
public class HomeFragment extends Fragment {
}
