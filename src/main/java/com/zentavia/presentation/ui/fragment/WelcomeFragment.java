/*
 * Home dashboard showing today's and yesterday's revenue and four counters above a two-column grid
 * of feature tiles that open report screens. Each onResume requests "Ass_Index.Info" in the
 * background, and refreshUI, on the main thread, keeps the reply's data in dataInfo;
 * showWelcomeInfo writes the figures and hands the tile list to WelcomeAdapter, also keeping it in
 * powerInfo. An eye icon flips eStatus, persisted through PrefUtil, between real figures and
 * asterisk masks, and switchShowWelcomeInfo redraws from the last dataInfo. A tile whose has_power
 * is 0 shows a toast; any other tile opens the activity extractClass picks for its power id,
 * passing the whole tile list along.
 */
package com.zentavia.presentation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavia.app.R;
import com.zentavia.data.entity.WelcomeModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.WelcomeAdapter;
import com.zentavia.presentation.ui.activity.ClassifiedRevenueActivity;
import com.zentavia.presentation.ui.activity.CustomerAnalysisActivity;
import com.zentavia.presentation.ui.activity.DoctorPerformanceActivity;
import com.zentavia.presentation.ui.activity.EmployeeRecordsActivity;
import com.zentavia.presentation.ui.activity.ExpanditureActivity;
import com.zentavia.presentation.ui.activity.HoustonRecordsActivity;
import com.zentavia.presentation.ui.activity.IncomeStatementActivity;
import com.zentavia.presentation.ui.activity.MoneySuckerActivity;
import com.zentavia.presentation.ui.activity.RevenueTrendActivity;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The host activity, assigned in onCreate; preference access, toasts, intents and request
     * parameters all go through it.
     */
    Context mContext;

    /**
     * Headline figures, bound in initViews and written by showWelcomeInfo and
     * switchShowWelcomeInfo.
     */
    TextView        tvTodayRevenue;
    TextView        tvYestodayRevenue;
    TextView        tvNewMember;
    TextView        tvAppoint;
    TextView        tvVaccine;
    TextView        tvCosmetology;

    TextView        tvTitle;

    RecyclerView    recyclerView;

    ImageView       ivEyeSet;

    /**
     * true shows real figures and false masks them with asterisks; onCreate replaces this default
     * with the stored preference.
     */
    boolean eStatus=true;

    private String mParam1;
    private String mParam2;


    public WelcomeFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle so they survive recreation of the fragment and are read again in
     * onCreate.
     */
    public static WelcomeFragment newInstance(String param1, String param2) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Assigned before the preference read below and before onCreateView, which runs after
        // onCreate, so initViews can use it.
        mContext = getActivity();
        //初始化时分从配置文件中取出眼睛图标的状态
        String casheString = PrefUtil.getSharedPreference(mContext,"switch_welcome_key","switch_welcome_value","true");
        // parseBoolean returns true only for "true" in any letter case; with nothing stored the
        // default "true" applies, and any other stored text masks the figures.
        eStatus = Boolean.parseBoolean(casheString);
        // Created here, before initViews builds the adapter from it, so the adapter starts with an
        // empty, non-null list.
        powerInfo = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        ivEyeSet = (ImageView) view.findViewById(R.id.id_for_toolbar_right);

        ivEyeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips eStatus, swaps the icon, stores the new state as "true" or
                // "false" and redraws through switchShowWelcomeInfo, which copes with dataInfo
                // still being null before the first reply.
                if(eStatus){
                    ivEyeSet.setImageResource(R.mipmap.icon_eye_close);
                    eStatus = false;
                    PrefUtil.savePreferenceByItem(mContext,"switch_welcome_key","switch_welcome_value",String.valueOf(eStatus));
                    switchShowWelcomeInfo(dataInfo);

                }else{
                    ivEyeSet.setImageResource(R.mipmap.icon_eye_open);
                    eStatus = true;
                    PrefUtil.savePreferenceByItem(mContext,"switch_welcome_key","switch_welcome_value",String.valueOf(eStatus));
                    switchShowWelcomeInfo(dataInfo);

                }
            }
        });

        tvTitle = (TextView) view.findViewById(R.id.id_for_toolbar_title);
        tvTodayRevenue = (TextView) view.findViewById(R.id.id_for_today_revenue_count);
        tvYestodayRevenue = (TextView) view.findViewById(R.id.id_for_warm_yestoday_revenue_tv);
        tvNewMember = (TextView) view.findViewById(R.id.id_for_warm_new_memeber);
        tvAppoint = (TextView) view.findViewById(R.id.id_for_warm_appoint);
        tvVaccine = (TextView) view.findViewById(R.id.id_for_warm_anthelmintic_vaccine);
        tvCosmetology = (TextView) view.findViewById(R.id.id_for_warm_cosmetology);
        recyclerView = (RecyclerView) view.findViewById(R.id.id_for_recycler_view);

        // Two columns with 30 pixels of spacing, outer edges included; the span count must match
        // the GridLayoutManager's 2 below or the column arithmetic in getItemOffsets goes out of
        // step with the layout.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mgr);

        // The toolbar title is the organisation name from the stored auth data.
        tvTitle.setText(OAuthUtils.getInstance().getUserInfo(mContext).getOrg_title());
        // Starts from the empty powerInfo list; tiles appear once showWelcomeInfo calls setData.
        welcomeAdapter = new WelcomeAdapter(getActivity(), (ArrayList<WelcomeModel.DataInfo.PowerInfo>) powerInfo);
        welcomeAdapter.setOnItemClickListener(new WelcomeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                WelcomeModel.DataInfo.PowerInfo power = (WelcomeModel.DataInfo.PowerInfo) data;
                // A has_power of 0 only shows a toast asking the user to get authorisation from an
                // administrator; any other value opens the screen.
                if(power.getHas_power()==0) {
                    Toast.makeText(mContext,"查看数据需要授权,请联系本院管理员",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, extractClass(power.getPower_id()));
                    // The ArrayList cast holds because powerInfo only ever receives the list made
                    // in onCreate or a list already cast to ArrayList in showWelcomeInfo.
                    intent.putExtra("powers", (ArrayList<WelcomeModel.DataInfo.PowerInfo>) powerInfo);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(welcomeAdapter);
    }

    /**
     * Maps a power id to the activity that shows it. Ids 1 to 11 pick index id - 1 of clazzs: id 2
     * gives clazzs[1], IncomeStatementActivity, and ids 1, 3 and 7 all give
     * HoustonRecordsActivity. Any other id, such as 0 or 12, keeps the clazzs[0] default set
     * before the switch.
     */
    private Class<?> extractClass(int power_id){

        Class<?>[] clazzs = new Class<?>[]{HoustonRecordsActivity.class,                    //流水
                                            IncomeStatementActivity.class,                   //营收
                                            HoustonRecordsActivity.class,
                                            ClassifiedRevenueActivity.class,
                                            DoctorPerformanceActivity.class,
                                            EmployeeRecordsActivity.class,
                                            HoustonRecordsActivity.class,
                                            ExpanditureActivity.class,
                                            RevenueTrendActivity.class,
                                            CustomerAnalysisActivity.class,
                                            MoneySuckerActivity.class,
                                           };
        Class<?> className = clazzs[0];
        switch (power_id){
            case 1:
                className = clazzs[0];      //流水
                break;
            case 2:
                className = clazzs[1];      //营收
                break;
            case 3:
                className = clazzs[2];
                break;
            case 4:
                className = clazzs[3];
                break;
            case 5:
                className = clazzs[4];
                break;
            case 6:
                className = clazzs[5];
                break;
            case 7:
                className = clazzs[6];
                break;
            case 8:
                className = clazzs[7];
                break;
            case 9:
                className = clazzs[8];
                break;
            case 10:
                className = clazzs[9];
                break;
            case 11:
                className = clazzs[10];
                break;
        }
        return className;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * The request is only started here; if an earlier reply left dataInfo set, the old figures and
     * tiles are redrawn at once and replaced when the new reply reaches refreshUI. On the first
     * resume dataInfo is null and nothing is drawn, since showWelcomeInfo needs a non-null
     * argument.
     */
    @Override
    public void onResume() {
        super.onResume();
        getIndexInfo();
        if(dataInfo!=null){
            showWelcomeInfo(dataInfo);
        }
    }


    /**
     * Built in initViews; showWelcomeInfo swaps its data when a reply arrives.
     */
    WelcomeAdapter welcomeAdapter;

    /**
     * Same pattern as the user info request: parameters for "Ass_Index.Info", the call on an IO
     * thread, and results and errors delivered on the main thread to refreshUI.
     */
    public void getIndexInfo(){
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String,String> params = baseParamsUtil.appendInterface(mContext,"Ass_Index.Info");
        final Observable<WelcomeModel> observable =  RetrofitManager.getInstance().getAPIService().indexInfo(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WelcomeModel>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override public void onNext(WelcomeModel o) {
                        refreshUI(o);
                    }
                });
    }

    public void refreshUI(Object o){
        if (o instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) o;
            // Here a transport failure passes true and a non-200 reply passes false, the reverse
            // of the flags in UserInfoFragment's refreshUI.
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
        }
        if(o instanceof WelcomeModel){
            WelcomeModel model = (WelcomeModel)o;
            if(model.getCode()!=200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(),model.getMessage(),false);
            }else{
                // Kept in the field so the eye toggle and later resumes can redraw without a new
                // request.
                dataInfo =model.getData();
                showWelcomeInfo(dataInfo);
            }
        }
    }

    /**
     * Null until the first reply with code 200 arrives.
     */
    WelcomeModel.DataInfo dataInfo;
    /**
     * The parameter shadows the field of the same name. Figures are written only when info is
     * present and eStatus is true; with eStatus false they are masked, revenue with four asterisks
     * and counts with two; with info null and eStatus true both branches are skipped and the views
     * keep their old text.
     */
    public void showWelcomeInfo(WelcomeModel.DataInfo dataInfo){
        WelcomeModel.DataInfo.Info info= dataInfo.getInfo();
        if(info != null && eStatus) {
            //数据有 且需要显示
            tvTodayRevenue.setText(String.valueOf(info.getToday_income()));
            tvYestodayRevenue.setText(String.valueOf(info.getYestoday_income()));
            tvNewMember.setText(String.valueOf(info.getNew_customer_num()));
            tvVaccine.setText(String.valueOf(info.getVaccine_num()));
            tvCosmetology.setText(String.valueOf(info.getBeautify_num()));
            tvAppoint.setText(String.valueOf(info.getCreg_num()));
        }else if(!eStatus){
            //不需要显示,用"****"遮挡
            tvTodayRevenue.setText("****");
            tvYestodayRevenue.setText("****");
            tvNewMember.setText("**");
            tvVaccine.setText("**");
            tvCosmetology.setText("**");
            tvAppoint.setText("**");
        }

        // The tile list is replaced only when the reply carries at least one entry; a null or
        // empty list leaves the previous tiles and powerInfo as they are. powerInfo is updated too
        // so tile clicks pass the current list.
        List<WelcomeModel.DataInfo.PowerInfo> powerInfos = dataInfo.getPower();
        if(powerInfos!=null && powerInfos.size()>0) {
            welcomeAdapter.setData((ArrayList<WelcomeModel.DataInfo.PowerInfo>) powerInfos);
            powerInfo = powerInfos;
        }
    }

    /**
     * Repeats the figure logic of showWelcomeInfo but accepts a null dataInfo and leaves the tiles
     * untouched; the eye toggle calls it.
     */
    public void switchShowWelcomeInfo(WelcomeModel.DataInfo dataInfo){
        // 数据尚未加载时 dataInfo 为 null
        WelcomeModel.DataInfo.Info info= dataInfo == null ? null : dataInfo.getInfo();
        if(info != null && eStatus) {
            //数据有 且需要显示
            tvTodayRevenue.setText(String.valueOf(info.getToday_income()));
            tvYestodayRevenue.setText(String.valueOf(info.getYestoday_income()));
            tvNewMember.setText(String.valueOf(info.getNew_customer_num()));
            tvVaccine.setText(String.valueOf(info.getVaccine_num()));
            tvCosmetology.setText(String.valueOf(info.getBeautify_num()));
            tvAppoint.setText(String.valueOf(info.getCreg_num()));
        }else if(!eStatus){
            //不需要显示,用"****"遮挡
            tvTodayRevenue.setText("****");
            tvYestodayRevenue.setText("****");
            tvNewMember.setText("**");
            tvVaccine.setText("**");
            tvCosmetology.setText("**");
            tvAppoint.setText("**");
        }
    }

    /**
     * Shared by the adapter, which is created from it, and by tile clicks, which send it to the
     * opened activity.
     */
    List<WelcomeModel.DataInfo.PowerInfo> powerInfo;

    /**
     * Spreads spacing across a grid so every column gets the same total horizontal inset and
     * therefore the same width.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Column within the row, e.g. position 5 with two columns is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Worked for spanCount 2 and spacing 30: column 0 gets left 30 and right 15;
                // column 1 gets left 30 - 30/2 = 15 and right 2*30/2 = 30. Outer edges are 30 and
                // the gap between columns is 15 + 15 = 30. The integer division happens after the
                // multiplication.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing while every item gets bottom spacing, so
                // each horizontal gap, the outer ones included, is one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, 2 columns and spacing 30 give column 0 left 0 and right 15, and
                // column 1 left 15 and right 0, leaving 30 between columns and nothing at the
                // outer sides; rows after the first get top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
