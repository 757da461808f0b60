/*
 * Places one AMap marker per PoiItem, frames the markers with the camera, builds the info window
 * for a marker and handles marker clicks. The constructor registers the manager with the map as
 * both click listener and info window adapter. Marker text follows a ':::' convention. A snippet
 * of the form serial:::name marks a camera: its info window starts an asynchronous DXOpenSDK
 * lookup by that serial and keeps the result in cameraInfo for the play and playback buttons. A
 * title of the form name:::设备 sends clicks to the InfoClickListener instead of opening the window.
 * selectedMarker, set whenever an info window is built, is shared with the button handler.
 */
package com.hikvision.mobile.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.DensityUtil;
import com.hikvision.mobile.view.impl.MapFragment;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

public final class MarkerManager implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
    public Context context;
    /**
     * Markers added by addMarkers, kept so removeMarkers can take them off the map. Each carries
     * its poiItems index as its object.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();
    public List<PoiItem> poiItems;
    public AMap aMap;
    /**
     * Set by getInfoWindow to the marker whose window was built last. The lookup callback and the
     * search-around button both read it.
     */
    public Marker selectedMarker;
    public PoiItem poiItem;
    private MapFragment mapFragment;
    /**
     * Map height in pixels and an extra offset, used only by moveCameraToFit to compute the
     * padding of the non-one-shot framing.
     */
    private int mapHeight = 0;
    private int infoOffset = 0;
    /**
     * Must be set before a marker with a name:::设备 title is clicked, because onMarkerClick calls
     * it without a null check.
     */
    public InfoClickListener listener;

    public MarkerManager(Context context, AMap aMap, List<PoiItem> poiItems, MapFragment mapFragment,
                         int mapHeight, int infoOffset) {
        this.context = context;
        this.aMap = aMap;
        this.poiItems = poiItems;
        this.mapFragment = mapFragment;
        // Registering here means clicks and info windows work as soon as the manager exists.
        // unbindClickListener and bindClickListener later switch only the click part.
        this.aMap.setOnMarkerClickListener(this);
        this.aMap.setInfoWindowAdapter(this);
        this.mapHeight = mapHeight;
        this.infoOffset = infoOffset;
    }

    private String titleAt(int index) {
        return poiItems.get(index).getTitle();
    }

    private String snippetAt(int index) {
        return poiItems.get(index).getSnippet();
    }

    public static void showInfo(Marker marker) {
        marker.showInfoWindow();
    }

    public static void hideInfo(Marker marker) {
        marker.hideInfoWindow();
    }

    /**
     * remove marker in map
     */
    public void removeMarkers() {
        // Clearing the list afterwards keeps a later call from touching markers that are already
        // removed.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Adds markers for all current poiItems without removing existing ones, so calling it twice
     * without removeMarkers stacks duplicates. isCamera only chooses the icon.
     */
    public void addMarkers(boolean isCamera) {
        try {
            for (int i = 0; i < poiItems.size(); i++) {
                Marker marker;
                if (isCamera) {
                    marker = (aMap.addMarker(new MarkerOptions()
                            .position(
                                    new LatLng(poiItems.get(i).getLatLonPoint()
                                            .getLatitude(), poiItems.get(i)
                                            .getLatLonPoint().getLongitude()))
                            .title(titleAt(i))
                            .snippet(snippetAt(i))
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_camera_marker)))));
                } else {
                    marker = (aMap.addMarker(new MarkerOptions()
                            .position(
                                    new LatLng(poiItems.get(i).getLatLonPoint()
                                            .getLatitude(), poiItems.get(i)
                                            .getLatLonPoint().getLongitude()))
                            .title(titleAt(i))
                            .snippet(snippetAt(i))
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.map_marker_icon)))));
                }
                // The stored index lets a handler map the marker back to its PoiItem.
                marker.setObject(i);
                markers.add(marker);
            }
        } catch (Throwable e) {
            // Any failure stops the loop. Markers added before it stay on the map and in the list.
            e.printStackTrace();
        }
    }

    public void moveCameraToFit(boolean isOneShot) {
        try {

            // With no items or no map, the camera is left where it is.
            if (poiItems == null || poiItems.size() <= 0 || aMap == null) {
                return;
            }
            LatLngBounds.Builder builder = LatLngBounds.builder();

            for (int i = 0; i < poiItems.size(); i++) {
                builder.include(new LatLng(poiItems.get(i).getLatLonPoint()
                        .getLatitude(), poiItems.get(i).getLatLonPoint()
                        .getLongitude()));
            }
            LatLngBounds bounds = builder.build();
            if (isOneShot) {
                // A single point gives bounds of zero size, so it is centred at zoom 18 instead.
                // Two or more points are fitted to the bounds with 150 px padding.
                if (poiItems.size() == 1) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poiItems.get(0).getLatLonPoint()
                            .getLatitude(), poiItems.get(0).getLatLonPoint()
                            .getLongitude()), 18));
                } else {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                            bounds, 150));
                }
            } else {
                // The top padding covers 70 dp plus infoOffset, and the bottom padding is what
                // remains of mapHeight after 318 dp and infoOffset, so the points fit into the
                // band between them. If dpToPx gives 210 and 954, mapHeight 1600 and infoOffset 40
                // yield a top padding of 250 and a bottom padding of 606.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                        50, 50, DensityUtil.dpToPx(context, 70) + infoOffset,
                        mapHeight - DensityUtil.dpToPx(context, 318) - infoOffset));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void bindClickListener() {
        aMap.setOnMarkerClickListener(this);
    }

    public void unbindClickListener() {
        aMap.setOnMarkerClickListener(null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        selectedMarker = marker;
        String serial = "";
        String cameranName = "";
        // Only snippets containing ':::' trigger the lookup. The first part is parsed as an
        // integer serial, so it must be numeric or parseInt throws.
        if (selectedMarker.getSnippet().split(":::").length > 1) {
            serial = selectedMarker.getSnippet().split(":::")[0];
            cameranName = selectedMarker.getSnippet().split(":::")[1];
            // Cleared before the request, so the buttons ignore the previous marker's camera while
            // the new lookup is pending.
            cameraInfo = null;
            final Marker requested = marker;
            // The lookup is asynchronous. cameraInfo is filled in after this view is returned, and
            // the play buttons act only once it holds the selected marker's camera.
            DXOpenSDK.getInstance().getCamera(Integer.parseInt(serial), new ApiCallback(context) {
                @Override
                public void onFinished() {

                }

                @Override
                public void handleSuccess(int code, Object object) {

                    DX_CameraListRspModel cameraListRspModel = (DX_CameraListRspModel) object;
                    // A reply for a marker whose window is no longer the latest is dropped, for
                    // example when a second marker is tapped before the first reply arrives. Only
                    // the first camera in the list is used.
                    if (requested == selectedMarker && cameraListRspModel != null && cameraListRspModel.cameraList != null) {
                        if (cameraListRspModel.cameraList.size() > 0) {
                            cameraInfo = cameraListRspModel.cameraList.get(0);
                            new StringBuilder("cameraInfo名字: ").append(cameraInfo.cameraName);
                        }
                    }
                }

                @Override
                public void handleError(int code, String errorDesc) {

                }
            });
        }
        // A fresh window view is inflated on every call.
        View infoWindow = LayoutInflater.from(context).inflate(
                R.layout.marker_info_window, null);

        TextView title = ((TextView) infoWindow.findViewById(R.id.title));
        ImageView ivCamPlay = ((ImageView) infoWindow.findViewById(R.id.ivCamPlay));
        ImageView ivCamPlayback = ((ImageView) infoWindow.findViewById(R.id.ivCamPlayBack));
        ImageView ivSeaAround = ((ImageView) infoWindow.findViewById(R.id.ivSeaAround));
        TextView snippet = (((TextView) infoWindow.findViewById(R.id.snippet)));
        if (selectedMarker.getSnippet().split(":::").length > 1) {
            // Camera snippets need a title of the form name:::设备, otherwise split(":::")[1]
            // throws. If the second part is something else, the buttons keep their layout
            // visibility and both text fields stay as inflated.
            if (marker.getTitle().split(":::")[1].equals("设备")) {
                ivCamPlay.setVisibility(View.VISIBLE);
                ivCamPlayback.setVisibility(View.VISIBLE);
                snippet.setText(cameranName);
                title.setText(marker.getTitle().split(":::")[0]);


            }
        } else {
            // Plain markers show their title and snippet unchanged and hide both play buttons,
            // while ivSeaAround stays as the layout defines it.
            snippet.setText(marker.getSnippet());
            title.setText(marker.getTitle());
            ivCamPlay.setVisibility(View.GONE);
            ivCamPlayback.setVisibility(View.GONE);
        }

        // All three buttons share one handler, and the play actions do nothing while cameraInfo is
        // null.
        ivCamPlay.setOnClickListener(clickListener);
        ivCamPlayback.setOnClickListener(clickListener);
        ivSeaAround.setOnClickListener(clickListener);
        return infoWindow;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCamPlay:
                    if (cameraInfo != null) {
                        mapFragment.openCameraPlay(cameraInfo);
                    }
                    break;
                case R.id.ivCamPlayBack:
                    if (cameraInfo != null) {
                        mapFragment.openCameraPlayback(cameraInfo);
                    }
                    break;
                case R.id.ivSeaAround:
                    // Searches around the marker whose window was built last, and writes a label
                    // quoting its full title, separator included, into the fragment's search
                    // field.
                    mapFragment.searchAround(new LatLng(selectedMarker.getPosition().latitude,
                            selectedMarker.getPosition().longitude));
                    mapFragment.etSearchInput.setText("'" + selectedMarker.getTitle() + "'的周边设备");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written by the lookup callback, cleared in getInfoWindow, and read by the play buttons.
     */
    private DX_CameraInfo cameraInfo;


    @Override
    public View getInfoContents(Marker marker) {
        // Returns no content view, because the custom window comes from getInfoWindow.
        return null;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {


        // A title with a non-empty first part and 设备 as its second part goes to the listener,
        // other titles containing ':::' are ignored, and plain titles open the info window. For
        // example, "A:::设备" calls onInfoClick, while ":::设备" does nothing.
        if (marker.getTitle().split(":::").length > 1) {
            if (marker.getTitle().split(":::")[0].length() != 0 && marker.getTitle().split(":::")[1].equals("设备")) {
                listener.onInfoClick(marker);

            }
        } else {
            marker.showInfoWindow();
        }

        // Returning true consumes the click, so the map does not apply its own default marker
        // behaviour.
        return true;
    }

    /**
     * Receives clicks on markers whose title has the name:::设备 form.
     */
    public interface InfoClickListener {
        void onInfoClick(Marker marker);
    }
}
