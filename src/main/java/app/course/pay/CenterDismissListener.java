/*
 * Undoes the 0.5 background dim that CoursePayPopup.showCenterPopup sets, by resetting the
 * activity window's alpha to 1 once the centered popup is dismissed.
 */
package app.course.pay;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class CenterDismissListener implements PopupWindow.OnDismissListener{

    private final PopupWindow window;
    private final Activity activity;

    public CenterDismissListener(PopupWindow window, Activity activity){
        this.window=window;
        this.activity=activity;
    }

    @Override
    public final void onDismiss() {
        if (this.window!= null) {
            this. window.dismiss();
        }
        // Only the popup reference is null-checked; the activity must be non-null here.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha=1.0F;
        activity.getWindow().setAttributes(attributes);
    }
}
