package standin;

/**
 * One camera shared by its owner to one account, with the privilege the share gives and when it
 * ends. Shares with the same shareId were made together.
 */
public class CameraShare {
    public int shareId;
    public int cameraId;
    public int toUserId;
    public String description = "";
    public String shareDate = "";
    /** yyyy-MM-dd HH:mm:ss; empty: no end */
    public String expireTime = "";
    public Camera.Privilege privilege = new Camera.Privilege();
}
