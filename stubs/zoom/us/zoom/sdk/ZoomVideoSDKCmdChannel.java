// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Commands to a remote user in the session; each one sent is kept on the receiver (getReceivedCommands).
package us.zoom.sdk;

public class ZoomVideoSDKCmdChannel {
    private final ZoomVideoSDK sdk;

    ZoomVideoSDKCmdChannel(ZoomVideoSDK sdk) {
        this.sdk = sdk;
    }

    public int sendCommand(ZoomVideoSDKUser receiver, String strCmd) {
        if (strCmd == null || !sdk.isInSession() || !sdk.getSession().remoteUsers.contains(receiver)) {
            return ZoomVideoSDK.WRONG_USAGE;
        }
        receiver.receivedCommands.add(strCmd);
        return ZoomVideoSDK.SUCCESS;
    }
}
