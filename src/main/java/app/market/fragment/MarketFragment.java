/*
 * A fragment that supplies its layout and otherwise does little: initView only null-checks the
 * view, and initData, which onDestroyView also runs, empties viewCache when the cache exists.
 * Instances come from Companion.newInstance with empty arguments.
 */
package app.market.fragment;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseFragment;

import com.ixmetix.qker.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MarketFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);

    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.market_page_fragment_layout;
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

    @Override
    public void initData() {
        // viewCache is null until something assigns it, so this check avoids a
        // NullPointerException.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        // The base class runs first, then the cache is cleared.
        super.onDestroyView();
        this.initData();
    }

    public static final class Companion {
        public final MarketFragment newInstance() {
            MarketFragment fragment = new MarketFragment();
            // An empty Bundle is set, so getArguments returns that bundle instead of null.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
