// Stand-in for the map SDK (com.amap.api.maps.SupportMapFragment): the support-library fragment
// the app's map screen extends; the app brings its own map view.
package com.amap.api.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
