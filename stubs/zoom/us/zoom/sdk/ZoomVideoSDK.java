// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// One in-process session over no network: joining puts the own user in it and tells the listeners;
// the public methods under "Remote side" let tests play the other participants. Listeners are
// called on the calling thread, each with its own mutable list. Results are 0 (success) or 1.
package us.zoom.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import us.zoom.internal.SimpleZoomVideoSDKDelegate;

public class ZoomVideoSDK {
    static final int SUCCESS = 0;
    static final int WRONG_USAGE = 1;

    private static final ZoomVideoSDK INSTANCE = new ZoomVideoSDK();

    private final List<SimpleZoomVideoSDKDelegate> listeners = new CopyOnWriteArrayList<>();
    private final ZoomVideoSDKSession session = new ZoomVideoSDKSession(new ZoomVideoSDKUser("1", ""));
    private final ZoomVideoSDKVideoHelper videoHelper = new ZoomVideoSDKVideoHelper(this);
    private final ZoomVideoSDKAudioHelper audioHelper = new ZoomVideoSDKAudioHelper(this);
    private final ZoomVideoSDKChatHelper chatHelper = new ZoomVideoSDKChatHelper(this);
    private final ZoomVideoSDKCmdChannel cmdChannel = new ZoomVideoSDKCmdChannel(this);
    private final ZoomVideoSDKVirtualBackgroundHelper virtualBackgroundHelper = new ZoomVideoSDKVirtualBackgroundHelper();
    private final ZoomVideoSDKUserHelper userHelper = new ZoomVideoSDKUserHelper();
    private final ZoomVideoSDKShareHelper shareHelper = new ZoomVideoSDKShareHelper();
    private volatile boolean inSession;
    private int lastUserId = 1;

    private ZoomVideoSDK() {
    }

    public static ZoomVideoSDK getInstance() {
        return INSTANCE;
    }

    public int initialize(Context context, ZoomVideoSDKInitParams params) {
        return context == null || params == null ? WRONG_USAGE : SUCCESS;
    }

    public void addListener(SimpleZoomVideoSDKDelegate listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(SimpleZoomVideoSDKDelegate listener) {
        listeners.remove(listener);
    }

    public boolean isInSession() {
        return inSession;
    }

    public ZoomVideoSDKSession getSession() {
        return session;
    }

    public ZoomVideoSDKVideoHelper getVideoHelper() {
        return videoHelper;
    }

    public ZoomVideoSDKAudioHelper getAudioHelper() {
        return audioHelper;
    }

    public ZoomVideoSDKChatHelper getChatHelper() {
        return chatHelper;
    }

    public ZoomVideoSDKCmdChannel getCmdChannel() {
        return cmdChannel;
    }

    public ZoomVideoSDKVirtualBackgroundHelper getVirtualBackgroundHelper() {
        return virtualBackgroundHelper;
    }

    /** Joins as the own user named by context.userName; null if already in a session or without session name or token. */
    public ZoomVideoSDKSession joinSession(ZoomVideoSDKSessionContext context) {
        if (inSession || context == null || isEmpty(context.sessionName) || isEmpty(context.token)) return null;
        ZoomVideoSDKUser mySelf = session.mySelf;
        mySelf.userName = context.userName == null ? "" : context.userName;
        boolean audio = context.audioOption != null && context.audioOption.connect;
        mySelf.audioStatus.audioType = audio ? ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_VOIP
                : ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None;
        mySelf.audioStatus.muted = audio && context.audioOption.mute;
        mySelf.videoCanvas.getVideoStatus().on = context.videoOption != null && context.videoOption.localVideoOn;
        inSession = true;
        notifyListeners(SimpleZoomVideoSDKDelegate::onSessionJoin);
        return session;
    }

    /** Leaves the session (end: for everyone; the same here) and resets it: no remote users, no host, own audio and video off. */
    public int leaveSession(boolean end) {
        if (!inSession) return WRONG_USAGE;
        inSession = false;
        session.remoteUsers.clear();
        session.sessionHost = null;
        ZoomVideoSDKUser mySelf = session.mySelf;
        mySelf.audioStatus.audioType = ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None;
        mySelf.audioStatus.muted = false;
        mySelf.audioStatus.talking = false;
        mySelf.videoCanvas.getVideoStatus().on = false;
        mySelf.shareCanvas.getVideoStatus().on = false;
        notifyListeners(SimpleZoomVideoSDKDelegate::onSessionLeave);
        return SUCCESS;
    }

    // ---- Remote side: plain calls for tests, standing in for the other participants ----

    /** A remote user joins, with audio connected and unmuted and the camera on. */
    public ZoomVideoSDKUser addRemoteUser(String userName) {
        requireSession();
        ZoomVideoSDKUser user = new ZoomVideoSDKUser(String.valueOf(++lastUserId), userName);
        user.audioStatus.audioType = ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_VOIP;
        user.videoCanvas.getVideoStatus().on = true;
        session.remoteUsers.add(user);
        notifyListeners(l -> l.onUserJoin(userHelper, listOf(user)));
        return user;
    }

    /** A remote user leaves; if it was the host, the session has no host. */
    public void removeRemoteUser(ZoomVideoSDKUser user) {
        requireUser(user);
        session.remoteUsers.remove(user);
        if (session.sessionHost == user) session.sessionHost = null;
        notifyListeners(l -> l.onUserLeave(userHelper, listOf(user)));
    }

    public void setHost(ZoomVideoSDKUser user) {
        requireUser(user);
        session.sessionHost = user;
        notifyListeners(l -> l.onUserHostChanged(userHelper, user));
    }

    /** A user starts or stops talking; listeners get the users talking now. */
    public void setTalking(ZoomVideoSDKUser user, boolean talking) {
        requireUser(user);
        user.audioStatus.talking = talking;
        List<ZoomVideoSDKUser> talkers = new ArrayList<>();
        for (ZoomVideoSDKUser u : allUsers()) if (u.audioStatus.talking) talkers.add(u);
        notifyListeners(l -> l.onUserActiveAudioChanged(audioHelper, new ArrayList<>(talkers)));
    }

    /** A user turns the camera on or off. */
    public void setVideoOn(ZoomVideoSDKUser user, boolean on) {
        requireUser(user);
        changeVideo(user, on);
    }

    public void setNetworkStatus(ZoomVideoSDKUser user, ZoomVideoSDKNetworkStatus status) {
        requireUser(user);
        user.videoStatisticInfo.networkStatus = status;
        notifyListeners(l -> l.onUserVideoNetworkStatusChanged(status, user));
    }

    /** A user starts, pauses, resumes or stops sharing the screen (its share canvas is on while Start or Resume). */
    public void setShareStatus(ZoomVideoSDKUser user, ZoomVideoSDKShareStatus status) {
        requireUser(user);
        user.shareCanvas.getVideoStatus().on = status == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start
                || status == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Resume;
        notifyListeners(l -> l.onUserShareStatusChanged(shareHelper, user, status));
    }

    /** A remote user sends a command to the own user. */
    public void receiveCommand(ZoomVideoSDKUser sender, String command) {
        requireUser(sender);
        notifyListeners(l -> l.onCommandReceived(sender, command));
    }

    /** A remote user sends a chat message to everyone. */
    public ZoomVideoSDKChatMessage receiveChat(ZoomVideoSDKUser sender, String content) {
        requireUser(sender);
        return deliverChat(sender, content);
    }

    // ---- Shared by the helpers ----

    int changeVideo(ZoomVideoSDKUser user, boolean on) {
        if (!isMember(user)) return WRONG_USAGE;
        ZoomVideoSDKVideoStatus status = user.videoCanvas.getVideoStatus();
        if (status.on != on) {
            status.on = on;
            notifyListeners(l -> l.onUserVideoStatusChanged(videoHelper, listOf(user)));
        }
        return SUCCESS;
    }

    int changeMute(ZoomVideoSDKUser user, boolean muted) {
        if (!isMember(user) || user.audioStatus.audioType == ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None) {
            return WRONG_USAGE;
        }
        if (user.audioStatus.muted != muted) {
            user.audioStatus.muted = muted;
            audioStatusChanged(user);
        }
        return SUCCESS;
    }

    void audioStatusChanged(ZoomVideoSDKUser user) {
        notifyListeners(l -> l.onUserAudioStatusChanged(audioHelper, listOf(user)));
    }

    ZoomVideoSDKChatMessage deliverChat(ZoomVideoSDKUser sender, String content) {
        ZoomVideoSDKChatMessage message = new ZoomVideoSDKChatMessage(
                UUID.randomUUID().toString(), sender, System.currentTimeMillis() / 1000, content);
        notifyListeners(l -> l.onChatNewMessageNotify(chatHelper, message));
        return message;
    }

    private boolean isMember(ZoomVideoSDKUser user) {
        return inSession && user != null && (user == session.mySelf || session.remoteUsers.contains(user));
    }

    private void requireSession() {
        if (!inSession) throw new IllegalStateException("Not in a session");
    }

    private void requireUser(ZoomVideoSDKUser user) {
        if (!isMember(user)) throw new IllegalStateException("Not a user of the session: " + user);
    }

    private List<ZoomVideoSDKUser> allUsers() {
        List<ZoomVideoSDKUser> users = session.getRemoteUsers();
        users.add(session.mySelf);
        return users;
    }

    private static List<ZoomVideoSDKUser> listOf(ZoomVideoSDKUser user) {
        return new ArrayList<>(Arrays.asList(user));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void notifyListeners(Consumer<SimpleZoomVideoSDKDelegate> event) {
        for (SimpleZoomVideoSDKDelegate listener : listeners) event.accept(listener);
    }
}
