/*
 * Supplies the layout for one notice tab and a factory that builds the fragment with an empty
 * argument Bundle. Its view cache is emptied when the fragment's view is destroyed.
 */
package app.notice.ui;

import android.os.Bundle;
import android.view.View;

import com.ixmetix.qker.R;

import app.ui.base.BaseFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * <p>
 * A simple [Fragment] subclass.
 * Use the [CommentFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
public final class CommentFragment extends BaseFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     */
    public static final Companion companion = new Companion(null);

    @Override
    public int getLayoutId() {
        // Layout resource id returned for this tab's content view.
        return R.layout.qk_comment_fragment_layout;
    }

    /*-------------------------------------- 0.1 声明变量 --------------------------------------*/
    /** HashMap */
    public HashMap viewCache;
    /*-------------------------------------- 1.数据&声明变量  --------------------------------------*/

    /*-------------------------------------- 4.View体系 --------------------------------------*/
    @Override
    public void initView(View view) {
        // Throws at once if view is null; nothing else is set up for this tab.
        Intrinsics.checkParameterIsNotNull(view, "view");

    }
    /*-------------------------------------- 4.View --------------------------------------*/

    /*-------------------------------------- 2.数据体系 --------------------------------------*/

    /** Clears the cached views. */
    @Override
    public void initData() {
        // The field is read once into a local so the null check and the clear act on the same map;
        // a null map means nothing was cached, so there is nothing to clear.
        HashMap hashMap = this.viewCache;
        if (hashMap == null) {
            return;
        }
        hashMap.clear();
    }
    /*-------------------------------------- 2.数据体系 --------------------------------------*/

    @Override
    public void onDestroyView() {
        // The parent teardown runs first, then the cache is emptied so views of the destroyed
        // hierarchy are no longer held by this fragment.
        super.onDestroyView();
        initData();
    }

    public static final class Companion {

        public Companion() {}

        /**
         * Used by the static companion field with a null marker; it only delegates to the
         * no-argument constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CommentFragment newInstance(String param1) {
            CommentFragment fragment = new CommentFragment();
            Bundle args = new Bundle();
            // Arguments are attached before the fragment is returned, so the caller always
            // receives it with a non-null argument Bundle.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
