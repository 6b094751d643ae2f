package com.syvetor.media;

import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * The same tag names both the back-stack entry and the fragment, which lets getCurrentFragment
 * find one from the other. Fragments of the same class share a tag.
 */
public class FragmentNavigator
{
    @IdRes
    protected final int containerId;

    @NonNull
    protected final FragmentManager fragmentManager;

    /**
     * Root fragment, set only by replaceRoot and returned only while the back stack is empty.
     */
    Fragment currentFragment;

    public FragmentNavigator(@NonNull final FragmentManager fragmentManager, @IdRes final int containerId)
    {
        /**
         * Creating a navigator with the given arguments.
         *
         * @param fragmentManager The fragment manager to use for any {@link FragmentTransaction}s.
         * @param containerId     The id of the container to place created Fragments in.
         */
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Looks up the top back-stack entry's name as a fragment tag.
     */
    public Fragment getCurrentFragment()
    {
        Fragment result;
        if (fragmentManager.getBackStackEntryCount() == 0)
        {
            result = this.currentFragment;
        } else
        {
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            String tag = backEntry.getName();
            result = fragmentManager.findFragmentByTag(tag);
        }
        return result;
    }

    public void navigateTo(final Fragment destinationFragment)
    {
        // Before Jelly Bean, no transition is set and the transaction runs at once. Otherwise
        // commit is asynchronous, so getCurrentFragment can still report the previous fragment
        // until the transaction executes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            fragmentManager
                    .beginTransaction()
                    .addToBackStack(getFragmentTag(destinationFragment))
                    .replace(containerId, destinationFragment, getFragmentTag(destinationFragment))
                    .commit();
            fragmentManager.executePendingTransactions();
        } else
        {
            fragmentManager
                    .beginTransaction()
                    .addToBackStack(getFragmentTag(destinationFragment))
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(containerId, destinationFragment, getFragmentTag(destinationFragment))
                    .commit();

        }
    }

    protected String getFragmentTag(final Fragment destinationFragment)
    {
        /**
         * Override this method if you want to override the behaviour of the entry name
         * that's used to save the {@link FragmentManager.BackStackEntry}.
         *
         * @param destinationFragment The fragment to be navigated to.
         * @return The fragment's name.
         */
        return destinationFragment.getClass().getSimpleName();
    }

    /**
     * The back stack is cleared first so later pops can't bring back older fragments over the new
     * root. The root replacement itself isn't added to the back stack.
     */
    public void replaceRoot(final Fragment destinationFragment)
    {
        if (getBackStackCount() > 0)
        {
            clearBackStack();
        }

        currentFragment = destinationFragment;
        replaceFragment(destinationFragment);
    }

    private void replaceFragment(final Fragment fragment)
    {
        /**
         * Replace the fragment in the container with the specified one.
         *
         * @param fragment The fragment to be navigated to.
         */
        fragmentManager
                .beginTransaction()
                .replace(containerId, fragment, getFragmentTag(fragment))
                .commit();
        // Runs synchronously, so the container already holds the fragment when this returns.
        fragmentManager.executePendingTransactions();
    }

    public void popBackStack()
    {
        /**
         * Pop current fragment off the backstack.
         */
        fragmentManager.popBackStackImmediate();
    }

    public int getBackStackCount()
    {
        /**
         * Return the current number of entries on the backstack.  Can be used to
         * help you track when to actually invoke {@link FragmentNavigator#popBackStack()}.
         * @return The size of the backstack.
         */
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * popBackStackImmediate returns false once nothing was popped, which ends the loop.
     */
    public void clearBackStack()
    {
        /**
         * Clear the entire backstack.
         */
        //noinspection StatementWithEmptyBody
        while (fragmentManager.popBackStackImmediate())
            ;
    }
}
