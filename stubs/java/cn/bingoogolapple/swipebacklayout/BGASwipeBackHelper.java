// Replacement for the BGASwipeBackLayout library (not served here): only what the app calls.
// No screen of the app supports swipe-back (BaseActivity.isSupportSwipeBack is false), so no gesture is
// tracked and the setters only take their values; backward() and swipeBackward() finish the activity
// (without the library's exit animation).
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

/**
 * Keeps only the activity: init and every setter ignore their arguments, isSliding always returns
 * false, and both back methods simply finish the activity.
 */
public class BGASwipeBackHelper {
    private final Activity activity;

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    public void setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
    }

    public void setIsWeChatStyle(boolean weChatStyle) {
    }

    public void setShadowResId(int shadowResId) {
    }

    public void setIsNeedShowShadow(boolean needShowShadow) {
    }

    public void setIsShadowAlphaGradient(boolean alphaGradient) {
    }

    public void setSwipeBackThreshold(float threshold) {
    }

    public void setIsNavigationBarOverlap(boolean overlap) {
    }

    public boolean isSliding() {
        return false;
    }

    public void backward() {
        activity.finish();
    }

    public void swipeBackward() {
        activity.finish();
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
