// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// A user in the session: the own user (ZoomVideoSDKSession.getMySelf) or a remote one.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZoomVideoSDKUser {
    private final String userID;
    String userName;
    final ZoomVideoSDKAudioStatus audioStatus = new ZoomVideoSDKAudioStatus();
    final ZoomVideoSDKVideoCanvas videoCanvas =
            new ZoomVideoSDKVideoCanvas(ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_VideoData);
    final ZoomVideoSDKVideoCanvas shareCanvas =
            new ZoomVideoSDKVideoCanvas(ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_ShareData);
    final ZoomVideoSDKVideoStatisticInfo videoStatisticInfo = new ZoomVideoSDKVideoStatisticInfo();
    final List<String> receivedCommands = new CopyOnWriteArrayList<>();

    ZoomVideoSDKUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHost() {
        return ZoomVideoSDK.getInstance().getSession().getSessionHost() == this;
    }

    public ZoomVideoSDKAudioStatus getAudioStatus() {
        return audioStatus;
    }

    public ZoomVideoSDKVideoCanvas getVideoCanvas() {
        return videoCanvas;
    }

    public ZoomVideoSDKVideoCanvas getShareCanvas() {
        return shareCanvas;
    }

    public ZoomVideoSDKVideoStatisticInfo getVideoStatisticInfo() {
        return videoStatisticInfo;
    }

    /** The commands the own user sent to this (remote) user through the command channel, for tests. */
    public List<String> getReceivedCommands() {
        return new ArrayList<>(receivedCommands);
    }
}
