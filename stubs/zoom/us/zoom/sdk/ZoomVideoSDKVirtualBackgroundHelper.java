// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Offers the None and Blur backgrounds and keeps the one selected (None at first).
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class ZoomVideoSDKVirtualBackgroundHelper {
    private final List<ZoomVideoSDKVirtualBackgroundItem> items = new ArrayList<>();
    private ZoomVideoSDKVirtualBackgroundItem selected;

    ZoomVideoSDKVirtualBackgroundHelper() {
        for (ZoomVideoSDKVirtualBackgroundDataType type : ZoomVideoSDKVirtualBackgroundDataType.values()) {
            items.add(new ZoomVideoSDKVirtualBackgroundItem(type));
        }
        selected = items.get(0);
    }

    public List<ZoomVideoSDKVirtualBackgroundItem> getVirtualBackgroundItemList() {
        return new ArrayList<>(items);
    }

    /** Selects one of the offered items; anything else (null included) is refused. */
    public int setVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundItem item) {
        if (!items.contains(item)) return ZoomVideoSDK.WRONG_USAGE;
        selected = item;
        return ZoomVideoSDK.SUCCESS;
    }

    /** The item in use, for tests. */
    public ZoomVideoSDKVirtualBackgroundItem getSelectedVirtualBackgroundItem() {
        return selected;
    }
}
