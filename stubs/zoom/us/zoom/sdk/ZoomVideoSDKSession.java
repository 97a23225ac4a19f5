// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// The one session: the own user (there even before joining, for the camera preview), the remote
// users and the host (null until the remote side names one).
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZoomVideoSDKSession {
    final ZoomVideoSDKUser mySelf;
    final List<ZoomVideoSDKUser> remoteUsers = new CopyOnWriteArrayList<>();
    ZoomVideoSDKUser sessionHost;

    ZoomVideoSDKSession(ZoomVideoSDKUser mySelf) {
        this.mySelf = mySelf;
    }

    public ZoomVideoSDKUser getMySelf() {
        return mySelf;
    }

    public List<ZoomVideoSDKUser> getRemoteUsers() {
        return new ArrayList<>(remoteUsers);
    }

    public ZoomVideoSDKUser getSessionHost() {
        return sessionHost;
    }
}
