// Stand-in for the stream client library (hikvision.com.streamclient.jni): receives a session's
// packets (type 1 head, 2 data, 100 playback finished) and errors.
package hikvision.com.streamclient.jni;

public interface GA_StreamClientDelegate {

    void streamClientDelegate(int sessionHandle, int dataType, byte[] data, int length);

    void streamClientDelegateError(int sessionHandle, Integer errorCode);
}
