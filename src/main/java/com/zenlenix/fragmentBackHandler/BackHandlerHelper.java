package com.zenlenix.fragmentBackHandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Passes a back press down the fragment tree.
 */
public class BackHandlerHelper {

    /**
     * Offers the back press to the child fragments of fragment: the visible children that are
     * FragmentBackHandlers are asked last-added first; if none handles it and the child back
     * stack is not empty, it is popped. Returns true if the press was used up.
     */
    public static boolean handleBackPress(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment child = fragments.get(i);
                if (child != null && child.isVisible() && child instanceof FragmentBackHandler
                        && ((FragmentBackHandler) child).onBackPressed()) {
                    return true;
                }
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
