/*
 * Shows a message as a short-duration toast through the stateless shared instance.
 */
package app.course.pay;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    public static final ToastUtil instance = new ToastUtil();


    public final void showToast(Context context,String message){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }
}
