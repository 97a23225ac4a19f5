// Stand-in for the card-stack-view library (not served): only the members the app calls.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;

public class SwipeAnimationSetting {
    public final Direction direction;
    public final int duration;
    public final Interpolator interpolator;

    private SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public static class Builder {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;
        /**
         * Unset, the interpolator stays null in this stub; the library's Builder defaults to an
         * AccelerateInterpolator.
         */
        private Interpolator interpolator;

        public Builder setDirection(Direction direction) { this.direction = direction; return this; }

        public Builder setDuration(int duration) { this.duration = duration; return this; }

        public Builder setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; return this; }

        public SwipeAnimationSetting build() { return new SwipeAnimationSetting(direction, duration, interpolator); }
    }
}
