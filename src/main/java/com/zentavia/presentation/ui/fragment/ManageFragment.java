/*
 * Shows an organisation's profile and a menu of management settings. On every resume it first
 * restores the saved work-time and appointment strings from preferences, then requests org info on
 * an IO thread and hands the result or error to refreshUI on the main thread. A successful reply
 * is kept in dataInfo and fills the name, phone, address and image views, and the detail row opens
 * only once dataInfo is set. The work-time picker and the appointment screen each write their
 * choice to the same preference key and item that initManageInfo reads, so the choice reappears on
 * later resumes.
 */
package com.zentavia.presentation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.zentavia.app.R;
import com.zentavia.data.entity.OrgInfoModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.ui.activity.AuthManageActivity;
import com.zentavia.presentation.ui.activity.HospitalInfoActivity;
import com.zentavia.presentation.ui.activity.MoneySuckerActivity;
import com.zentavia.presentation.ui.activity.SetAppointTimeActivity;
import com.zentavia.presentation.ui.activity.WorkSaturationMainActivity;
import com.zentavia.presentation.ui.view.CircleImageView;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.PrefUtil;
import com.zentavia.support.utils.TimeUtils;

import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ManageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ManageFragment extends AbsBaseFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TIMERANGEPICKER_TAG = "timerangepicker";
    private static final String TAG = "ManageFragment";
    /**
     * Request code used to start SetAppointTimeActivity and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_APPOINT_TIME = 8888;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Last successfully loaded org data, null until getOrgInfo first succeeds. It is replaced on
     * each later success and kept unchanged on failure.
     */
    OrgInfoModel.DataInfo dataInfo;

    public ManageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ManageFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ManageFragment newInstance(String param1, String param2) {
        ManageFragment fragment = new ManageFragment();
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are restored before the network call, so the saved strings show at once
        // while the org info is still loading. Because this runs on every resume, values saved by
        // other screens also appear on return.
        initManageInfo();
        getOrgInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initManageInfo() {
        // Each read uses a key and item pair plus a default for first use. Savers must use the
        // same pair, or the default "9:00 ~ 18:00" keeps showing.
        String workTime = PrefUtil.getSharedPreference(mContext, "open_timer_key", "open_timer_value", "9:00 ~ 18:00");
        tvWorkTime.setText(workTime);

        String appointTime = PrefUtil.getSharedPreference(mContext, "appoint_time_key", "appoint_time_value", "周一、周二、周三、周四、周五");
        tvHospitalAppoint.setText(appointTime);
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // The picker is built once here and reused by onClickTimeSelect. It is set to hours and
        // minutes, and its listener receives two Dates, used as the start and end of the range.
        timePickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, Date date2, View v) {
                // Each Date is divided by 1000 below, turning milliseconds into the seconds that
                // TimeUtils.getTimeByStamp takes, and the two times are joined with "~".
                LogUtil.error("onTimeSelect");

                // The picked range is displayed and saved under the key and item that
                // initManageInfo reads back.
                tvWorkTime.setText(TimeUtils.getTimeByStamp(date1.getTime() / 1000)+"~"+ TimeUtils.getTimeByStamp(date2.getTime() / 1000));
                PrefUtil.savePreferenceByItem(mContext, "open_timer_key", "open_timer_value", tvWorkTime.getText().toString());

            }
        })
                .setLabel("年","月","日","时","分","秒")
                .setType(TimePickerView.Type.HOURS_MINS)
                .setMulti(true)
                .build();

    }

    /**
     * Null until initViewsAndEvents runs, so onClickTimeSelect depends on that setup having
     * happened.
     */
    TimePickerView timePickerView;
    @Bind(R.id.id_for_hospital_icon)
    CircleImageView ivHospitalIcon;
    @Bind(R.id.id_for_hospital_name)
    TextView tvHospitalName;
    @Bind(R.id.id_for_hospital_tel)
    TextView tvHospitalMobile;
    @Bind(R.id.id_for_hospital_address)
    TextView tvHospitalAddress;
    @Bind(R.id.id_for_hospital_work_time)
    TextView tvWorkTime;
    @Bind(R.id.id_for_hospital_appoint)
    TextView tvHospitalAppoint;


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_manage;
    }

    @OnClick(R.id.id_for_hospital_detail)
    void callOnClick() {

        // Until a successful getOrgInfo has set dataInfo, a tap on the detail row is ignored.
        if(dataInfo != null) {
            Bundle bundle = new Bundle();
            // The whole DataInfo travels under "orgInfo" as a Serializable extra, so DataInfo must
            // be Serializable.
            bundle.putSerializable("orgInfo", dataInfo);
            Intent intent = new Intent();
            intent.setClass(mContext, HospitalInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick(R.id.id_for_hospital_work_time_rl)
    void onClickTimeSelect() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Shows the picker built in initViewsAndEvents, and a confirmed choice reaches its
        // onTimeSelect.
        timePickerView.show();
    }

    /**
     * 设置预约时间
     */
    @OnClick(R.id.id_for_hospital_appoint_rl)
    void onClickSetAppoint() {
        Intent intent = new Intent();
        intent.setClass(mContext, SetAppointTimeActivity.class);
        // The chosen appointment text comes back in onActivityResult under
        // REQUEST_CODE_SELECT_APPOINT_TIME.
        startActivityForResult(intent,REQUEST_CODE_SELECT_APPOINT_TIME);
    }

    /**
     * 设置授权管理
     */
    @OnClick(R.id.id_for_hospital_auth_rl)
    void onClickSetAuthManage() {
        Intent authIntent = new Intent();
        authIntent.setClass(getActivity(), AuthManageActivity.class);
        startActivity(authIntent);
    }

    /**
     * 工作饱和度
     */
    @OnClick(R.id.id_for_hospital_work_saturation_rl)
    void onClickWorkSaturation() {
        Intent authIntent = new Intent();
        authIntent.setClass(getActivity(), WorkSaturationMainActivity.class);
        startActivity(authIntent);
    }

    @OnClick(R.id.id_for_hospital_work_fix_out_rl)
    void onClickFixOut() {

        Intent intent = new Intent();
        intent.setClass(getActivity(), MoneySuckerActivity.class);
        startActivity(intent);

    }

    public void getOrgInfo() {
        BaseParamsUtil util = BaseParamsUtil.getInstance();


        // Parameter map from BaseParamsUtil for the "Ass_User.OrgInfo" interface, passed to
        // orgInfo as the request parameters.
        Map<String, String> map = util.appendInterface(mContext, "Ass_User.OrgInfo");

        Observable<OrgInfoModel> observable = RetrofitManager.getInstance().getAPIService()
                .orgInfo(map);
        // The request runs on the IO scheduler, and its callbacks run on the main thread so
        // refreshUI can change views. onError turns the Throwable into an ExceptionModel, so both
        // outcomes go through refreshUI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrgInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel model = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(model);
                    }

                    @Override
                    public void onNext(OrgInfoModel models) {
                        refreshUI(models);
                    }
                });

    }

    public void refreshUI(Object object) {

        // The two type checks are independent, and an object of any other type is ignored.
        if (object instanceof ExceptionModel) {
            ExceptionModel model = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);

        }

        if (object instanceof OrgInfoModel) {
            OrgInfoModel model = (OrgInfoModel) object;
            // Only code 200 counts as success. Any other code, such as 500, goes to
            // processException with the server message, and dataInfo keeps its previous value.
            if (model.getCode() != 200) {

                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);

            } else {
                dataInfo = model.getData();
                updateOrgInfo(dataInfo);
            }

        }
    }

    void updateOrgInfo(OrgInfoModel.DataInfo dataInfo) {
        tvHospitalName.setText(dataInfo.getOrgname());
        tvHospitalMobile.setText(dataInfo.getTelephone());
        tvHospitalAddress.setText(dataInfo.getAddress());


        // The part after the first comma is kept. For example, "prefix,DATA" becomes "DATA", while
        // a string with no comma gives indexOf of -1 and is kept whole from index 0.
        String encodedString = dataInfo.getOrgimage();

        // 没有图片时保留布局里的默认图标
        if (encodedString != null) {
            // 去掉 data URI 前缀，只保留 Base64 数据
            String base64 = encodedString.substring(encodedString.indexOf(",") + 1);
            // The Base64 text is decoded to raw image bytes, which Glide loads as a bitmap into
            // the round icon, with the placeholder shown meanwhile.
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            Glide.with(mContext).load(decode).asBitmap().placeholder(R.mipmap.warmlive_head_2).into(ivHospitalIcon);
        }

    }

    /**
     * Pads a number to two digits, so 5 becomes "05" and 12 stays "12".
     */
    private String processData(int startMin) {

        return startMin < 10 ? "0" + startMin : String.valueOf(startMin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent, as from a cancel without data, skips all handling, but super is
        // still called.
        if(data != null) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_APPOINT_TIME:
                    String appoint = data.getStringExtra("appoint");
                    // An empty or missing "appoint" extra leaves both the shown text and the saved
                    // preference as they were.
                    if(!TextUtils.isEmpty(appoint)) {
                        tvHospitalAppoint.setText(appoint);
                        PrefUtil.savePreferenceByItem(mContext,"appoint_time_key","appoint_time_value",appoint);
                    }
                    break;
                default:
            }
        }
        // The base class sees every result after this fragment has handled its own request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
