/*
 * Renders a string passed in the fragment arguments under "content" as rich text in the
 * txt_content view. newInstance stores it, and initView reads it back after setting RichText's
 * cache directory. findCachedViewById memoizes view lookups by id, and onDestroyView empties that
 * cache through initData, so views from a destroyed layout are not handed out again.
 */
package app.college.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmetix.qker.R;

import app.ui.base.BaseFragment;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;

public final class ClassDetailFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {}

        public final ClassDetailFragment newInstance(String content) {
            ClassDetailFragment fragment = new ClassDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public String content;
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.qk_class_detail_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initData();
    }

    @Override
    public void initView(View view) {
        RichText.initCacheDir(getContext());
        Bundle bundle = getArguments();
        // With no arguments bundle, content stays null and that null is handed to RichText.
        content = bundle != null ? bundle.getString("content") : null;
        RichText
                .from(content)
                .into((TextView) findCachedViewById(R.id.txt_content));
    }

    // Looks a view up once and keeps it in the cache by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Returning before the put leaves nothing cached, so a call made once the view
                // exists looks it up again.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // Clears the cached views.
    @Override
    public void initData() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
