// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// A user's audio: connected or not (audio type), muted, talking.
package us.zoom.sdk;

public class ZoomVideoSDKAudioStatus {
    public enum ZoomVideoSDKAudioType {
        ZoomVideoSDKAudioType_VOIP,
        ZoomVideoSDKAudioType_None
    }

    ZoomVideoSDKAudioType audioType = ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None;
    boolean muted;
    boolean talking;

    public ZoomVideoSDKAudioType getAudioType() {
        return audioType;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isTalking() {
        return talking;
    }
}
