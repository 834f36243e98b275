// Stands in for the synthetic property's lookup of the Banner: the plugin types it as the raw Java class.
package kotlinx.android.synthetic.main.mp_child_fragment;

import android.app.Activity;
import android.view.View;

import com.youth.banner.Banner;

final class RawBanner {

    static Banner find(Activity activity, int id) {
        return (Banner) activity.findViewById(id);
    }

    static Banner find(View root, int id) {
        return root == null ? null : (Banner) root.findViewById(id);
    }
}
