package standin;

import java.util.ArrayList;
import java.util.List;

/** A camera of the API gateway (the industry platform), as seed.json holds it; cameraIndexCode is the app's deviceSerial. */
public class GatewayCamera {
    public String cameraIndexCode;
    public String name;
    public boolean online = true;
    public boolean ptz;
    /** Record positions the camera stores at: "1" device, "3" centre (CVR) ... */
    public List<String> recordPositions = new ArrayList<>();
    /** Daily recording windows, "HH:mm-HH:mm"; each is one recording per day. */
    public List<String> recordWindows = new ArrayList<>();
}
