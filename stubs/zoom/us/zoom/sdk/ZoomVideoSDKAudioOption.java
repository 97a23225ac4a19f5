// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// How the own audio joins: connected or not, and muted or not.
package us.zoom.sdk;

public class ZoomVideoSDKAudioOption {
    public boolean connect;
    public boolean mute;
}
