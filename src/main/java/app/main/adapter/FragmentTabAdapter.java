/*
 * Pager adapter that shows fragments in a ViewPager, adding each once under a tag built from its
 * item id and later only attaching or detaching it. ViewPager calls startUpdate, then
 * instantiateItem, destroyItem and setPrimaryItem, which all queue work on the shared
 * currentTransaction, and finishUpdate commits it at once. currentPrimaryItem tracks the page in
 * front, which gets menu visibility and either the RESUMED cap or the user-visible hint, depending
 * on behavior. saveState returns null and restoreState does nothing, so pages are found again only
 * through their fragment tags.
 */
package app.main.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentTabAdapter extends PagerAdapter {

	public final FragmentManager fragmentManager;
	public final int behavior;

	/**
	 * Opened by the first method that needs it in an update pass and cleared once finishUpdate
	 * commits it.
	 */
	public FragmentTransaction currentTransaction = null;

	/**
	 * The fragment last made primary, or null once it has been destroyed.
	 */
	public Fragment currentPrimaryItem = null;

	/**
	 * @param fragmentManager
	 *            the {@link FragmentManager} that will interact with this adapter
	 * @deprecated Use {@link #FragmentTabAdapter(FragmentManager, int)} with the
	 *             fragment manager and a behavior value.
	 */
	@Deprecated
	public FragmentTabAdapter(FragmentManager fragmentManager) {
		this(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
	}

	/**
	 *
	 * @param fragmentManager
	 *            the {@link FragmentManager} that will interact with this adapter
	 * @param behavior
	 *            1 keeps every fragment but the primary one at most in the
	 *            Lifecycle.State.STARTED state and moves the primary one to
	 *            Lifecycle.State.RESUMED; other values do not cap the lifecycle.
	 */
	public FragmentTabAdapter(FragmentManager fragmentManager,
							   int behavior) {
		this.fragmentManager = fragmentManager;
		this.behavior = behavior;
	}

	public abstract Fragment getItem(int position);

	/**
	 * The id is the position, so tags are "fragment_0", "fragment_1" and so on; a subclass whose
	 * pages move needs stable ids, or a different fragment is reattached at that position.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		// Fragments are added to the container by its id, so a container without one cannot host
		// them.
		if (container.getId() == View.NO_ID) {
			throw new IllegalStateException("ViewPager with adapter " + this
					+ " requires a view id");
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}
		// Fragments are tagged by item id so an existing one is reattached
		String name = "fragment_" + getItemId(position);
		Fragment fragment = fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			currentTransaction.attach(fragment);
		} else {
			// getItem is asked for a fragment only when the manager holds none under this tag.
			fragment = getItem(position);
			currentTransaction.add(container.getId(), fragment,
					name);
		}
		// A page that is not primary starts without its menu and is either capped at STARTED or
		// marked not visible to the user.
		if (fragment != currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			if (behavior == FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
				currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
			} else {
				fragment.setUserVisibleHint(false);
			}
		}

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}
		// Detaching removes the fragment's view but keeps the fragment in the manager, so
		// instantiateItem can reattach it by tag later.
		currentTransaction.detach(fragment);
		if (fragment == currentPrimaryItem) {
			currentPrimaryItem = null;
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// Runs only when the primary page changes: the old one is demoted, the new one gets its
		// menu and RESUMED or the visible hint, and is then remembered.
		if (fragment != currentPrimaryItem) {
			if (currentPrimaryItem != null) {
				currentPrimaryItem.setMenuVisibility(false);
				if (behavior == FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
					if (currentTransaction == null) {
						currentTransaction = fragmentManager.beginTransaction();
					}
					currentTransaction.setMaxLifecycle(currentPrimaryItem, Lifecycle.State.STARTED);
				} else {
					currentPrimaryItem.setUserVisibleHint(false);
				}
			}
			fragment.setMenuVisibility(true);
			if (behavior == FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
				if (currentTransaction == null) {
					currentTransaction = fragmentManager.beginTransaction();
				}
				currentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
			} else {
				fragment.setUserVisibleHint(true);
			}
			currentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (currentTransaction != null) {
			// Committing now rather than later means the fragment views exist when ViewPager next
			// calls isViewFromObject; state loss is accepted if this runs after state was saved.
			currentTransaction.commitNowAllowingStateLoss();
			currentTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's view is its fragment's root view.
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
