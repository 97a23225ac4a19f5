// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Audio in the session: connects the own audio, mutes and unmutes any user with connected audio.
package us.zoom.sdk;

public class ZoomVideoSDKAudioHelper {
    private final ZoomVideoSDK sdk;

    ZoomVideoSDKAudioHelper(ZoomVideoSDK sdk) {
        this.sdk = sdk;
    }

    /** Connects the own audio, unmuted. */
    public int startAudio() {
        ZoomVideoSDKUser mySelf = sdk.getSession().getMySelf();
        if (!sdk.isInSession()) return ZoomVideoSDK.WRONG_USAGE;
        if (mySelf.audioStatus.audioType != ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None) {
            return ZoomVideoSDK.SUCCESS;
        }
        mySelf.audioStatus.audioType = ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_VOIP;
        mySelf.audioStatus.muted = false;
        sdk.audioStatusChanged(mySelf);
        return ZoomVideoSDK.SUCCESS;
    }

    public int muteAudio(ZoomVideoSDKUser user) {
        return sdk.changeMute(user, true);
    }

    public int unMuteAudio(ZoomVideoSDKUser user) {
        return sdk.changeMute(user, false);
    }
}
