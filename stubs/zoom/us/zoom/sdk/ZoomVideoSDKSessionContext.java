// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// What ZoomVideoSDK.joinSession joins: session name and token are required, userName names the own user.
package us.zoom.sdk;

public class ZoomVideoSDKSessionContext {
    public String token;
    public String sessionName;
    public String userName;
    public String sessionPassword;
    public ZoomVideoSDKAudioOption audioOption;
    public ZoomVideoSDKVideoOption videoOption;
}
