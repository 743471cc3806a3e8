/*
 * Supplies the pages of a swipeable view pager and picks the fragment at each position from two
 * flags given at construction: org, admin, or neither. checkoutFragment maps a position to a new
 * fragment instance and falls back to a blank fragment for any position the chosen layout does not
 * define. The page count and the titles both come from the shared static CONTENT array.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zentavia.presentation.ui.fragment.BlankFragment;
import com.zentavia.presentation.ui.fragment.GroupReportFragment;
import com.zentavia.presentation.ui.fragment.ManageFragment;
import com.zentavia.presentation.ui.fragment.UserInfoFragment;
import com.zentavia.presentation.ui.fragment.WelcomeFragment;
import com.zentavia.support.utils.LogUtil;

public class ZygoteFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private Fragment mConversationFragment = null;
    private FragmentManager mFragmentManager = null;
    /**
     * mCount reads this array's length when each adapter is created, so replacing the array later
     * changes the titles but not an existing adapter's count.
     */
    public static String[] CONTENT = new String[]{"A", "B"};
    private int mCount = CONTENT.length;

    private boolean org;
    private boolean admin;

    /**
     * Position constants are grouped by layout: the org layout uses 0 and 1, the person layout
     * uses 0 and 1, and the admin layout uses 0, 1 and 2.
     */
    private static final int SLIDE_STIRP_TO_GROUP_REPORT = 0;
    private static final int SLIDE_STIRP_TO_GROUP_INFO = 1;

    private static final int SLIDE_STIRP_TO_PERSON_WELCOME = 0;
    private static final int SLIDE_STIRP_TO_PERSON_INFO = 1;

    private static final int SLIDE_STIRP_TO_ADMIN_WELCOME = 0;
    private static final int SLIDE_STIRP_TO_ADMIN_MANAGE = 1;
    private static final int SLIDE_STIRP_TO_ADMIN_INFO = 2;

    public ZygoteFragmentAdapter(FragmentManager fragmentManager, Context context, boolean org, boolean admin) {
        super(fragmentManager);
        mContext = context;
        this.org = org;
        this.admin = admin;
        LogUtil.error("ZygoteFragmentAdapter ZygoteFragmentAdapter !!!! " + CONTENT.toString());
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager does not already hold a
     * fragment for the position, and each call builds a fresh instance.
     */
    @Override
    public Fragment getItem(int position) {
        return checkoutFragment(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index in range: with two titles, position 3 gives CONTENT[1].
        return CONTENT[position % CONTENT.length];
    }

    public Fragment checkoutFragment(int position) {

        // The org flag is checked first, so with both flags true the org pages are used.
        if (org) {
            if (position == SLIDE_STIRP_TO_GROUP_REPORT) {
                return GroupReportFragment.newInstance("", "");
            } else if (SLIDE_STIRP_TO_GROUP_INFO == position) {
                return UserInfoFragment.newInstance("", "");
            }
        } else {
            if (admin) {
                if (SLIDE_STIRP_TO_ADMIN_WELCOME == position) {
                    return WelcomeFragment.newInstance("", "");
                } else if (SLIDE_STIRP_TO_ADMIN_MANAGE == position) {
                    return ManageFragment.newInstance("", "");
                } else if (SLIDE_STIRP_TO_ADMIN_INFO == position) {
                    return UserInfoFragment.newInstance("", "");
                }
            }
            // Non-admin users get these two pages. An admin position outside 0 to 2 also reaches
            // here, matches neither check, and ends at the blank fragment.
            if (position == SLIDE_STIRP_TO_PERSON_WELCOME) {
                return WelcomeFragment.newInstance("", "");
            } else if (SLIDE_STIRP_TO_PERSON_INFO == position) {
                return UserInfoFragment.newInstance("", "");
            }
        }
        // Returned for any position that no branch covers.
        return BlankFragment.newInstance("", "");
    }
}
