/*
 * Shows the signed-in user's name, organisation and avatar, and opens profile, notice and settings
 * screens from three clickable rows. initViewsAndEvents binds the text and image views and seeds
 * the name and organisation from the auth data OAuthUtils holds. Each onResume first redraws from
 * the UserInfoUtils cache through syncUserInfo, then getUserInfo requests "Ass_User.Info" on an IO
 * thread and hands the reply to refreshUI on the main thread. A reply with code 200 is written
 * back to that cache before it is drawn, so the next resume and the profile click see it; failures
 * go to ExceptionUtil.
 */
package com.zentavia.presentation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentavia.app.R;
import com.zentavia.data.entity.AuthModel;
import com.zentavia.data.entity.UserInfoModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.ui.activity.MyProfileActivity;
import com.zentavia.presentation.ui.activity.NoticeActivity;
import com.zentavia.presentation.ui.activity.SetActivity;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.UserInfoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人信息界面
 */
public class UserInfoFragment extends AbsBaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes the two arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Assigned in initViewsAndEvents; syncUserInfo and refreshUI write into them, so they must be
     * bound before either runs.
     */
    CircleImageView circleImageView;
    TextView        tvRealName;
    TextView        tvOrgName;


    /**
     * Putting the values in the fragment's arguments rather than in fields lets them survive
     * recreation of the fragment, since onCreate reads them from getArguments().
     */
    public static UserInfoFragment newInstance(String param1, String param2) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle           args     = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UserInfoFragment() {
    }


    final int REQUEST_CODE_UPDATE_USER_INFO = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * The profile screen opens only once the cached user info has a non-empty username; before the
     * first successful fetch fills UserInfoUtils, the tap is ignored.
     */
    @OnClick(R.id.id_for_my_profile)
    void onClickMyProfile() {
        UserInfoModel.DataInfo dataInfo = UserInfoUtils.getInstance().getUserInfo();
        if (dataInfo == null || TextUtils.isEmpty(dataInfo.getUsername())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, MyProfileActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.id_for_my_notice_rl)
    void onClickMyNotice() {
        Intent intent = new Intent();
        intent.setClass(mContext, NoticeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.id_for_set_rl)
    void onClickMySet() {
        Intent intent = new Intent();
        intent.setClass(mContext, SetActivity.class);
        startActivity(intent);
    }


    /**
     * Name and organisation here come from the stored auth data; if none is stored the layout's
     * text stays. syncUserInfo and refreshUI later overwrite both with the realname plus role and
     * the group title.
     */
    @Override
    protected void initViewsAndEvents(View rootView) {
        circleImageView = (CircleImageView) rootView.findViewById(R.id.id_for_person_header_icon);
        tvRealName = (TextView) rootView.findViewById(R.id.id_for_real_name);
        tvOrgName = (TextView) rootView.findViewById(R.id.id_for_org_name);

        AuthModel.DataInfo dataInfo = OAuthUtils.getInstance().getUserInfo(mContext);
        if (dataInfo != null) {
            tvRealName.setText(dataInfo.getReal_name());
            tvOrgName.setText(dataInfo.getOrg_title());
        }
    }


    @Override
    protected int getContentViewID() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Redraws from the cached user info without a network call, so the screen shows the last known
     * values while the request in getUserInfo is pending. A non-null role is appended in brackets:
     * realname "R" and role "manager" give "R(manager)"; a null role gives just "R".
     */
    private void syncUserInfo() {
        UserInfoModel.DataInfo dataInfo = UserInfoUtils.getInstance().getUserInfo();
        if (dataInfo != null) {
            String role = dataInfo.getRole() == null ? "" : "(" + dataInfo.getRole() + ")";
            tvRealName.setText(dataInfo.getRealname() + role);
            tvOrgName.setText(dataInfo.getGroup_title());
            String photo = dataInfo.getPhoto();
            // Keeps only the text after the first comma, so a "header,payload" value leaves the
            // Base64 payload; with no comma indexOf returns -1 and the whole string is kept.
            photo = photo.substring(photo.indexOf(",") + 1);

            // Base64.decode throws IllegalArgumentException on malformed input; catching it only
            // logs, and the image view keeps what it showed before because Glide never receives a
            // load.
            try {
                Glide.with(mContext)
                        .load(Base64.decode(photo, Base64.DEFAULT))
                        .asBitmap()
                        .placeholder(R.mipmap.warmlive_head_2)
                        .into(circleImageView);
            } catch (IllegalArgumentException e) {
                LogUtil.error("java.lang.IllegalArgumentException 上传头像失败...");
            }
        }
    }

    /**
     * Cache first, then network: cached values appear at once and the fresh reply replaces them
     * when it arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        syncUserInfo();
        getUserInfo();
    }

    /**
     * Builds the request parameters for the "Ass_User.Info" interface, runs the call on an IO
     * thread and observes on the main thread so refreshUI can touch views. Errors are turned into
     * an ExceptionModel and sent through the same refreshUI entry point as replies.
     */
    public void getUserInfo() {
        BaseParamsUtil       baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String>  params         = baseParamsUtil.appendInterface(mContext, "Ass_User.Info");
        Observable<UserInfoModel> observable     = RetrofitManager.getInstance().getAPIService().info(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(UserInfoModel userInfoModel) {
                        refreshUI(userInfoModel);
                    }
                });
    }

    // 刷新ui
    public void refreshUI(Object o) {
        // Dispatches on the object's type: an ExceptionModel from onError or a UserInfoModel from
        // onNext; an object of any other type changes nothing.
        if (o instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) o;
            // Transport failures pass false as the last argument, while a reply with a non-200
            // code passes true below.
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), false);
        }
        if (o instanceof UserInfoModel) {
            UserInfoModel model = (UserInfoModel) o;
            if (model.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, model.getCode(), model.getMessage(), true);
            } else {
                // Written to the cache before drawing so syncUserInfo and onClickMyProfile use
                // this reply from now on.
                UserInfoUtils.getInstance().setUserInfo(model.getData());

                // Same role suffix and photo handling as syncUserInfo, except that a failed Base64
                // decode further down is dropped without logging.
                String role = model.getData().getRole() == null ? "" : "(" + model.getData().getRole() + ")";
                tvRealName.setText(model.getData().getRealname() + role);
                tvOrgName.setText(model.getData().getGroup_title());
                String photo = model.getData().getPhoto();
                photo = photo.substring(photo.indexOf(",") + 1);
                try {
                    Glide.with(mContext)
                            .load(Base64.decode(photo, Base64.DEFAULT))
                            .asBitmap()
                            .placeholder(R.mipmap.warmlive_head_2)
                            .into(circleImageView);
                } catch (IllegalArgumentException e) {
                }
            }
        }
    }

    /**
     * mContext is set here, before any click handler, Glide load or request parameter build in
     * this class uses it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

}
