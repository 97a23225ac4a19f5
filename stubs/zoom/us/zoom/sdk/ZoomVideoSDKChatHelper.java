// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Chat in the session: a message to all is also delivered back to the own listeners, as from the own user.
package us.zoom.sdk;

public class ZoomVideoSDKChatHelper {
    private final ZoomVideoSDK sdk;

    ZoomVideoSDKChatHelper(ZoomVideoSDK sdk) {
        this.sdk = sdk;
    }

    public int sendChatToAll(String msgContent) {
        if (!sdk.isInSession() || msgContent == null || msgContent.isEmpty()) return ZoomVideoSDK.WRONG_USAGE;
        sdk.deliverChat(sdk.getSession().getMySelf(), msgContent);
        return ZoomVideoSDK.SUCCESS;
    }
}
