/*
 * Keeps one shared set of five tab fragments inside a single container and switches between them
 * by hiding and showing rather than replacing them. The first getInstance call builds the manager
 * and adds every fragment to the container in one transaction. Later calls return that same
 * manager and ignore their arguments until reset() drops it. showFragment hides all of them, shows
 * the chosen one and records its index.
 */
package com.brivatra.job.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class TabFragmentManager {

	private static TabFragmentManager instance;
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments;
	private HomeFragment homeFragment;
	private int containerId;

	/**
	 * Index passed to the latest showFragment call; 0 before any call.
	 */
	private int currentIndex;

	private TabFragmentManager(FragmentActivity activity, int containerId) {
		this.homeFragment = new HomeFragment();
		this.containerId = containerId;
		fragmentManager = activity.getSupportFragmentManager();
		initFragments();
	}

	/**
	 * The arguments are used only on the first call, or on the first call after reset().
	 */
	public static TabFragmentManager getInstance(FragmentActivity fragmentActivity, int containerId) {
		if (instance == null) {
			instance = new TabFragmentManager(fragmentActivity, containerId);
		}
		return instance;
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		fragments.add(homeFragment);
		fragments.add(new InviteFragment());
		fragments.add(new MessageFragment());
		fragments.add(new UserFragment2());
		fragments.add(new UserFragment());

		// 添加到Fragment管理器

		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			ft.add(containerId, fragment);
		}

		ft.commit();
	}

	/**
	 * 
	 * @param index
	 *            显示第几个fragment
	 */

	public void showFragment(int index) {
		hideAllFragments();
		// index must be 0 to 4 in the order set by initFragments, or ArrayList.get throws
		// IndexOutOfBoundsException.
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The show goes in a second transaction committed after the hide transaction, so the
		// chosen fragment ends up visible.
		ft.show(fragment);
		ft.commit();
		setCurrentIndex(index);
	}

	/**
	 * 隐藏所有Fragment
	 */
	public void hideAllFragments() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				ft.hide(fragment);
			}
		}
		ft.commit();

	}

	public void reset() {
		// Only the static reference is cleared: fragments already added remain where they were,
		// and the next getInstance builds five new ones.
		instance = null;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

}
