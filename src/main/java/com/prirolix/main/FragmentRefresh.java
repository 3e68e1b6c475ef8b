/*
 * Declares an empty Fragment subclass with no behavior of its own.
 */
package com.prirolix.main;

import android.app.Fragment;

public class FragmentRefresh extends Fragment {
}
