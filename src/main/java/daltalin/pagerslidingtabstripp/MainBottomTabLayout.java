/*
 * Bottom tab bar that mirrors a ViewPager. setViewPager rebuilds one inflated tab per adapter
 * page, choosing title and icon arrays by the isOrg and isAdmin flags, and installs an inner page
 * listener. When a page is selected, that listener restyles every tab, marks the matching child
 * selected and forwards the index to an optional outside listener. Tapping a tab reports its title
 * to TitleSelectedCallBack and jumps the pager. onDraw blends icon and text color between a tab
 * and its right neighbour using the stored selection offset.
 */
package daltalin.pagerslidingtabstripp;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainBottomTabLayout extends LinearLayout {

    private Context mContext;

    private String hint;
    /**
     * Resolved once in init; ArgbEvaluator blends between the selected and normal colors in
     * onDraw.
     */
    int mTextNormalColor;
    int mTextBanColor;
    int mTextSelectedColor;

    /**
     * Page index and its fraction toward the next page (0 when settled), recorded by
     * onViewPagerPageChanged and read by onDraw.
     */
    private int mSelectedPosition;
    private float mSelectionOffset;
    private int mLastPosition;

    public static ImageView imageView;

    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    /**
     * Title arrays are indexed by page, so the adapter may hold at most two pages in org or common
     * mode and three in admin mode; more pages make populateTabLayout throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] mOrgTites = new int[]{ R.string.tab_org_name_welcome, R.string.tab_org_name_profile };
    private int[] mAdminTitles = new int[]{ R.string.tab_admin_name_welcome, R.string.tab_admin_name_manage,
            R.string.tab_admin_name_profile };
    private int[] mCommonTitles = new int[]{ R.string.tab_common_name_welcome, R.string.tab_common_name_profile };

    /**
     * Row i holds the pair of drawables passed to TabIconView.init for tab i. This admin set has
     * four rows, though the admin title array limits admin mode to three tabs.
     */
    private int[][] mAdminIconRes = {{R.drawable.menu_4i, R.drawable.menu_4},
            {R.drawable.menu_3i, R.drawable.menu_3},
            {R.drawable.menu_1i, R.drawable.menu_1},
            {R.drawable.menu_1i, R.drawable.menu_1}};

    /**
     * Shared by org and common modes, with two rows for two tabs.
     */
    private int[][] mIconRes = {{R.drawable.menu_4i, R.drawable.menu_4},
            {R.drawable.menu_1i, R.drawable.menu_1}};

    //不可點擊狀態的圖片
    private int[][] mBanRes = {{R.drawable.u_cloud_supervise_select_not_clickable, R.drawable.u_cloud_supervise_select_not_clickable},
            {R.drawable.u_cloud_news_not_clickable, R.drawable.u_cloud_news_not_clickable}};



    private ArgbEvaluator mColorEvaluator;

    private TitleSelectedCallBack titleSelectedCallBack;

    /**
     * Every constructor reaches the three-argument one, which calls init, so colors are loaded
     * however the view is built.
     */
    public MainBottomTabLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public MainBottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public MainBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        mColorEvaluator = new ArgbEvaluator();
        mTextNormalColor = getResources().getColor(R.color.main_bottom_tab_text_color_normal);
        mTextSelectedColor = getResources().getColor(R.color.main_bottom_tab_text_color_selected);
        mTextBanColor = getResources().getColor(R.color.main_bottom_tab_text_color_normal_for_bidden);
    }


    /**
     * Needs a pager whose adapter is already set; otherwise the bar is left empty, since its
     * children were removed first. setOnPageChangeListener replaces the pager's previous listener,
     * so outside code should observe pages through this class's setOnPageChangeListener.
     */
    public void setViewPager(ViewPager viewPager, boolean isOrg,boolean isAdmin) {
        // Removing old tabs first lets this be called again, for example with different flags,
        // without duplicating tabs.
        removeAllViews();

        mViewPager = viewPager;

        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
            populateTabLayout(isOrg, isAdmin);
        }
    }

    private View[] mIconLayouts;

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        private int mScrollState;




        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //可以在此實現 回調其它的地方 滾動的效果
        }

        /**
         * The loops assume child i is mIconLayouts[i], the tab for page i. The selected icon gets
         * transformPage(0) and its text the selected color; the others get 1 and the normal color.
         * These are the same values populateTabLayout uses for the starting page.
         */
        @Override
        public void onPageSelected(int position) {

            //设置所有的child item的事件
            for (int i = 0; i < getChildCount(); i++) {
                ((TabIconView)mIconLayouts[i].findViewById(R.id.main_bottom_tab_icon)).transformPage(position == i ? 0 : 1);
                ((TextView)mIconLayouts[i].findViewById(R.id.main_bottom_tab_text)).setTextColor(position == i ? mTextSelectedColor : mTextNormalColor);
            }

            // mScrollState starts at 0, which equals SCROLL_STATE_IDLE, and no code here changes
            // it, so every selection records offset 0 and redraws.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                onViewPagerPageChanged(position, 0f);
            }

            // setSelected drives each tab view's selected state, so state-based drawables in the
            // tab layout follow the page.
            for (int i = 0, size = getChildCount(); i < size; i++) {
                final View child = getChildAt(i);
                child.setSelected(position == i);
            }

            // Only onPageSelected reaches the outside listener; scroll callbacks are not
            // forwarded.
            if ( mViewPagerPageChangeListener != null )
            {
                mViewPagerPageChangeListener.onPageSelected( position );
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }


    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The clicked view is found by identity among the children, and its index is the page
            // index. The title goes to the callback before the page changes. setCurrentItem with
            // false jumps without a scroll animation, and if the page differs, the pager's
            // onPageSelected restyles the tabs.
            for (int i = 0; i < getChildCount(); i++) {
                if (v == getChildAt(i)) {
                    TextView textView = (TextView)v.findViewById(R.id.main_bottom_tab_text);
                    if ( titleSelectedCallBack!=null )
                    {
                        titleSelectedCallBack.response( textView.getText().toString() );
                    }
                    mViewPager.setCurrentItem( i, false );
                    break;
                }
            }
        }

    }

    /**
     * isOrg wins over isAdmin: with both true, the org titles and mIconRes are used. Admin arrays
     * apply only when isOrg is false and isAdmin is true, and every other case uses the common
     * titles. The branches differ only in the arrays they read.
     */
    private void populateTabLayout(boolean isOrg,boolean isAdmin) {

        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        mIconLayouts = new View[adapter.getCount()];

        for (int i = 0; i < adapter.getCount(); i++) {

            // Inflating with this view as parent but not attached gives LinearLayout.LayoutParams,
            // which the cast below relies on; addView attaches the tab later.
            View tabView =LayoutInflater.from(getContext()).inflate(R.layout.layout_main_bottom_tab, this, false);
            mIconLayouts[i] = tabView;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabView.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            // Weight 1 on every tab splits the bar's spare width equally, a third each with three
            // tabs.
            lp.weight = 1;

            final View v;

            TabIconView icon;
            TextView titleView;

            if ( isOrg )
            {
                icon = (TabIconView)tabView.findViewById(R.id.main_bottom_tab_icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                icon.init(mIconRes[i][0], mIconRes[i][1]);

                titleView = (TextView)tabView.findViewById(R.id.main_bottom_tab_text);
                titleView.setText(mOrgTites[i]);

                tabView.setOnClickListener(tabClickListener);

                v = tabView;
            }
            else if ( !isOrg && isAdmin )
            {
                icon = (TabIconView)tabView.findViewById(R.id.main_bottom_tab_icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                icon.init(mAdminIconRes[i][0], mAdminIconRes[i][1]);

                titleView = (TextView)tabView.findViewById(R.id.main_bottom_tab_text);
                titleView.setText(mAdminTitles[i]);

                tabView.setOnClickListener(tabClickListener);

                v = tabView;

            }
            else
            {
                icon = (TabIconView)tabView.findViewById(R.id.main_bottom_tab_icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                icon.init(mIconRes[i][0], mIconRes[i][1]);

                titleView = (TextView)tabView.findViewById(R.id.main_bottom_tab_text);
                titleView.setText(mCommonTitles[i]);

                tabView.setOnClickListener(tabClickListener);

                v = tabView;
            }

            addView(v);
            // The pager does not report the page it already shows, so the starting tab is styled
            // here; the other tabs keep their inflated defaults.
            if (i == mViewPager.getCurrentItem())
            {
                icon.transformPage(0);
                tabView.setSelected(true);
                titleView.setTextColor(mTextSelectedColor);
            }
        }


    }




    /**
     * 记录当前选中位置和偏移量并重绘
     */
    private void onViewPagerPageChanged(int position, float positionOffset) {

        mSelectedPosition = position;
        mSelectionOffset = positionOffset;

        // mLastPosition moves only when the pager is settled (offset 0) on a different page.
        if (positionOffset == 0f && mLastPosition != mSelectedPosition) {

            mLastPosition = mSelectedPosition;

        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int childCount = getChildCount();
        // The blend needs a right-hand neighbour: with three tabs and mSelectedPosition 2, the
        // test 2 < 2 fails and nothing is blended.
        if (childCount > 0 && mSelectionOffset > 0 && mSelectedPosition < getChildCount() - 1) {

            View selectedTab = getChildAt(mSelectedPosition);
            View nextTab = getChildAt(mSelectedPosition + 1);

            // The tab layout's root must be a LinearLayout with the icon at child 0 and the text
            // at child 1, or these casts throw.
            View selectedIconView = ((LinearLayout)selectedTab).getChildAt(0);
            View nextIconView = ((LinearLayout)nextTab).getChildAt(0);
            View selectedTextView = ((LinearLayout)selectedTab).getChildAt(1);
            View nextTextView = ((LinearLayout)nextTab).getChildAt(1);

            //修改icon的效果
            if (selectedIconView instanceof TabIconView && nextIconView instanceof TabIconView) {
                ((TabIconView)selectedIconView).transformPage(mSelectionOffset);
                ((TabIconView)nextIconView).transformPage(1f - mSelectionOffset);
            }

            // The two colors mirror each other. At offset 0.25 the current tab's text is a quarter
            // of the way from the selected color to the normal color and the next tab's is three
            // quarters of the way; at 1 they have fully swapped.
            Integer v1 = (Integer)mColorEvaluator.evaluate(mSelectionOffset, mTextSelectedColor, mTextNormalColor);
            Integer v2 = (Integer)mColorEvaluator.evaluate(1f - mSelectionOffset, mTextSelectedColor, mTextNormalColor);

            //设置左右字体的颜色值
            if (selectedTextView instanceof TextView && nextTextView instanceof TextView) {
                ((TextView)selectedTextView).setTextColor(v1);
                ((TextView)nextTextView).setTextColor(v2);
            }

        }
    }

    /**
     * Only one outside listener is kept; a later call replaces the earlier one.
     */
    public void setOnPageChangeListener( ViewPager.OnPageChangeListener listener )
    {
        mViewPagerPageChangeListener = listener;
    }

    /**
     * The callback runs on tab taps only, not on swipes, and receives the tab's displayed text.
     */
    public void setTitleSelectedCallBack(TitleSelectedCallBack titleSelectedCallBack) {
        this.titleSelectedCallBack = titleSelectedCallBack;
    }
}
