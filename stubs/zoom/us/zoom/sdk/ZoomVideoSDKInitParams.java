// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Nothing is set on it; ZoomVideoSDK.initialize takes it as given.
package us.zoom.sdk;

public class ZoomVideoSDKInitParams {
}
