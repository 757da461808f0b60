// Stand-in for the map SDK (com.amap.api.maps.MapsInitializer): nothing needs setting up here.
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

public final class MapsInitializer {

    public static void initialize(Context context) throws RemoteException {
    }
}
