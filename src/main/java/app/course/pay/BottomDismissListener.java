/*
 * Restores the host activity's window to full opacity when a bottom-anchored popup closes, undoing
 * the 0.5 dim that CoursePayPopup.showBottomPopup applies when it shows the popup.
 */
package app.course.pay;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class BottomDismissListener implements PopupWindow.OnDismissListener{

    private final PopupWindow window;
    private final Activity activity;

    public BottomDismissListener(PopupWindow window, Activity activity){

        this.window=window;
        this.activity=activity;
    }

    @Override
    public final void onDismiss() {
        // A null popup reference is tolerated; the alpha reset below still runs.
        if (this.window != null) {
            this.window.dismiss();
        }
        Window readWindow = this.activity.getWindow();
        WindowManager.LayoutParams attributes = readWindow.getAttributes();
        attributes.alpha=1.0F;
        Window writeWindow = this.activity.getWindow();
        writeWindow.setAttributes(attributes);

    }
}
