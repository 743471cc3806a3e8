/*
 * Shows the user info held by UserInfoUtils, including name, gender, organization, birthday, phone
 * and avatar, and lets the user edit it and send it through MyProfilePresenter.updateProfile. Name
 * and phone are edited in UpdateSpecialProfileActivity and return through onActivityResult, keyed
 * by request code. Gender and birthday come from pickers built once in initGenders. The avatar
 * passes a storage-permission check and ImagePicker's grid before presenter.upload. Replies reach
 * refreshUI, which sends errors to ExceptionUtil, closes the loading dialog and, after a
 * successful upload, stores the photo fields and syncs the profile. Leaving by the toolbar back
 * icon or the back key also saves before finishing.
 */
package com.zentavia.presentation.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.DialogUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.UploadModel;
import com.zentavia.data.entity.UserInfoModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.interactor.MyProfileContract;
import com.zentavia.presentation.presenter.MyProfilePresenter;
import com.zentavia.presentation.ui.widget.GlideImageLoader;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.TimeUtils;
import com.zentavia.support.utils.UserInfoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

public class MyProfileActivity extends AbsSwipeBackActivity implements MyProfileContract.View {

    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle;

    @Bind(R.id.id_for_person_info_header)
    CircleImageView circleImageView;

    /**
     * Read from UserInfoUtils in initViewsAndEvents; the gender and birthday pickers write into
     * it, and the edit screens take their starting text from it.
     */
    UserInfoModel.DataInfo dataInfo;

    @Bind(R.id.id_for_nick_name)
    TextView tvNickName;

    @Bind(R.id.id_for_gender)
    TextView tvGender;

    @Bind(R.id.id_for_org_value)
    TextView tvOrgName;

    @Bind(R.id.id_for_birth_day_value)
    TextView tvBirthDay;

    @Bind(R.id.id_for_mobile_value)
    TextView tvMobile;

    private ACProgressFlower loadingDialog;

    ImageView ivLeft;

    /**
     * The request codes are distinct so onActivityResult can tell which screen replied;
     * REQUEST_CODE_ASK_PERMISSIONS ties the permission request to onRequestPermissionsResult.
     */
    final int FLAG_UPDATE_USER_NAME = 2000;

    final int FLAG_UPDATE_MOBILE = 3000;

    final int IMAGE_PICKER = 8000;

    final int REQUEST_CODE_ASK_PERMISSIONS = 888;

    /**
     * Holds the image last chosen in the picker, the one passed to presenter.upload.
     */
    ImageItem imageItem;

    MyProfilePresenter presenter;

    @Override
    protected void initToolBar() {
        //需要手动处理toolbar
    }

    @Override
    protected void initData() {
        // The click handlers, the back icon and syncProfileInfo all use this presenter.
        presenter = new MyProfilePresenter(mContext);
        presenter.attachView(this);
        //图片选择组件
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(true);//允许裁剪
        // With multi mode off and a limit of 1, the picker returns at most one item, and
        // onActivityResult reads only index 0.
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存
        imagePicker.setSelectLimit(1);//选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);//裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);//裁剪框的高度。单位像素
        imagePicker.setOutPutX(800);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
        // Both pickers are built once here; the click handlers only call show() on them.
        initGenders();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity joins WSApplication's activity stack before the base onCreate runs, and
        // onDestroy pops it again to keep the stack balanced.
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    protected void initDagger() {
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void initViewsAndEvents() {
        // When no user info is stored, every field keeps its layout text, but the toolbar is still
        // wired below.
        dataInfo = UserInfoUtils.getInstance().getUserInfo();
        if (dataInfo != null) {
            tvNickName.setText(dataInfo.getRealname());
            tvGender.setText(dataInfo.getGender());
            tvOrgName.setText(dataInfo.getGroup_title());
            if (!TextUtils.isEmpty(dataInfo.getBirthday())) {
                // Only the date part is kept, so "1990-01-02 00:00:00" shows as "1990-01-02".
                tvBirthDay.setText(dataInfo.getBirthday().split(" ")[0]);
            }
            tvMobile.setText(String.valueOf(dataInfo.getPhonenumber()));

            String encodedString = dataInfo.getPhoto();
            // Everything up to and including the first comma is dropped; with no comma, indexOf
            // gives -1, so substring(0) keeps the whole string.
            String base64 = encodedString.substring(encodedString.indexOf(",") + 1);
            try {
                // Base64.decode throws IllegalArgumentException for text that is not valid Base64;
                // the catch leaves the header as it was instead of crashing.
                Glide.with(mContext).load(Base64.decode(base64, Base64.DEFAULT)).asBitmap().placeholder(R.mipmap.warmlive_head_2).into(circleImageView);
            } catch (IllegalArgumentException e) {
            }

        }
        // The back icon is not bound by ButterKnife, so it is looked up and wired by hand here.
        ivLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 更新个人信息
                if (UserInfoUtils.getInstance().getUserInfo() != null) {
                    // The save is sent without the loading dialog, and finish() follows at once,
                    // so the activity does not wait for the reply.
                    presenter.updateProfile(UserInfoUtils.getInstance().getUserInfo());
                }
                finish();
            }
        });
        tvTitle.setText("个人资料");
    }

    @Override
    public void refreshUI(Object object) {
        // The instanceof checks are independent, and each reply type is handled by its own block.
        if (object instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
            dismissDialog();
        }
        if (object instanceof UserInfoModel) {
            dismissDialog();
            UserInfoModel userInfoModel = (UserInfoModel) object;
            // Only code 200 counts as success; a successful profile reply needs nothing beyond
            // closing the dialog.
            if (userInfoModel.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, userInfoModel.getCode(), userInfoModel.getMessage(), true);
                return;
            }
        }

        // This branch never calls dismissDialog; a dialog opened by onClickUpdate is closed only
        // by the other two branches.
        if (object instanceof UploadModel) {
            UploadModel uploadModel = (UploadModel) object;
            if (uploadModel.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, uploadModel.getCode(), uploadModel.getMessage(), true);
            } else {
                //更新UserInfo
                if (uploadModel.getData() != null) {
                    // The uploaded file's URL goes into photo and its file value into uphoto, and
                    // syncProfileInfo then sends the changed info.
                    UserInfoUtils.getInstance().getUserInfo().setPhoto(uploadModel.getData().getUrl());
                    UserInfoUtils.getInstance().getUserInfo().setUphoto(uploadModel.getData().getFile());
                }
                // 上传头像成功，更新个人信息
                syncProfileInfo();
            }
        }
    }

    /**
     * 更新个人资料
     */
    @OnClick(R.id.id_for_toolbar_right)
    void onClickUpdate() {
        if (UserInfoUtils.getInstance().getUserInfo() != null) {
            // The dialog cannot be cancelled by the user; it stays until refreshUI calls
            // dismissDialog.
            loadingDialog = new DialogUtil().showOperateProgress(mContext, R.string.warmsoft_boss_loading);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            presenter.updateProfile(UserInfoUtils.getInstance().getUserInfo());
        }
    }

    /**
     * 修改个人头像
     */
    @OnClick(R.id.id_for_person_info_header)
    void onClickPersonHeader() {
        // If the permission is missing and a rationale is due, only a toast is shown and no
        // request is made. Otherwise the system dialog is requested and its answer reaches
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, "您已禁止该权限，请重新开启~~", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else {
            // 这里调用图片选择器
            Intent intent = new Intent(this, ImageGridActivity.class);
            // The picked image returns in onActivityResult with ImagePicker.RESULT_CODE_ITEMS.
            startActivityForResult(intent, IMAGE_PICKER);
        }
    }

    @OnClick(R.id.id_for_update_nick_name_rl)
    void onClickUpdateNickName() {
        Intent intent = new Intent();
        intent.setClass(mContext, UpdateSpecialProfileActivity.class);
        intent.putExtra("title", "真实姓名");
        // With no stored info, the edit screen starts empty.
        intent.putExtra("content", dataInfo == null ? "" : dataInfo.getRealname());
        startActivityForResult(intent, FLAG_UPDATE_USER_NAME);
    }

    ArrayList<String> genders = new ArrayList<>();
    //时间选择器
    TimePickerView timePickerView;
    //条件选择器
    OptionsPickerView pvOptions;

    private void initGenders() {
        // The list order matters, because the gender picker's selected index is read straight from
        // this list.
        genders.add("男");
        genders.add("女");
        genders.add("未知");
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen row, so index 1 gives the second entry; the
                // label and dataInfo get the same value.
                tvGender.setText(genders.get(options1));
                dataInfo.setGender(genders.get(options1));
            }
        }).build();
        pvOptions.setPicker(genders);
        // The six labels are set, but YEAR_MONTH_DAY shows only the date columns.
        timePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, Date date2, View v) {
                // getTime() is in milliseconds and the helper takes seconds, so 1000000000000 ms
                // becomes 1000000000.
                tvBirthDay.setText(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
                dataInfo.setBirthday(TimeUtils.getMiddleTimeByStamp(date.getTime() / 1000));
            }
        }).setLabel("年", "月", "日", "时", "分", "秒").setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
    }

    @OnClick(R.id.id_for_gender_rl)
    void onClickUpdateGender() {
        pvOptions.show();
    }

    @OnClick(R.id.id_for_org_rl)
    void onClickUpdateOrg() {
        //暂不支持修改组织
    }

    @OnClick(R.id.id_for_birth_day_rl)
    void onClickUpdateBirthDay() {
        timePickerView.show();
    }

    @OnClick(R.id.id_for_mobile_rl)
    void onClickUpdateMobile() {
        Intent intent = new Intent();
        intent.setClass(mContext, UpdateSpecialProfileActivity.class);
        intent.putExtra("title", "手机号码");
        intent.putExtra("content", dataInfo == null ? "" : String.valueOf(dataInfo.getPhonenumber()));
        startActivityForResult(intent, FLAG_UPDATE_MOBILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: 图片选择器返回选中结果
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // The request code is checked only after the result code matches the picker's, so
            // other screens' replies skip this block.
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                LogUtil.error("onActivityResult");
                if (images.size() > 0) {
                    // The local file is shown at once as a preview, before the upload reply
                    // arrives.
                    Glide.with(mContext).load("file://" + images.get(0).path).diskCacheStrategy(DiskCacheStrategy.ALL).into(circleImageView);
                    imageItem = images.get(0);
                    presenter.upload(imageItem);
                }
            } else {
                LogUtil.error("onActivityResult");
            }

        }
        // This check runs whatever the result code; a cancelled edit returns no content, and empty
        // content changes nothing.
        if (requestCode == FLAG_UPDATE_USER_NAME) {
            String content = data == null ? null : data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                tvNickName.setText(content);
                UserInfoModel.DataInfo dataInfo = UserInfoUtils.getInstance().getUserInfo();
                dataInfo.setRealname(content);
                syncProfileInfo();
            }
        }
        if (requestCode == FLAG_UPDATE_MOBILE) {
            String content = data == null ? null : data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                tvMobile.setText(content);
                UserInfoModel.DataInfo dataInfo = UserInfoUtils.getInstance().getUserInfo();
                // Long.parseLong accepts only a decimal integer string; any other content throws
                // NumberFormatException here.
                dataInfo.setPhonenumber(Long.parseLong(content));
                syncProfileInfo();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // A cancelled request gives an empty grantResults, which falls to the denied toast.
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // 如果请求被取消，则结果数组为空。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限授予,这里调用图片选择器
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    startActivityForResult(intent, IMAGE_PICKER);

                } else {
                    // 权限被拒绝
                    Toast.makeText(mContext, "您已禁止该权限~~~。", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    protected void syncProfileInfo() {
        // The profile is sent without opening the loading dialog.
        presenter.updateProfile(UserInfoUtils.getInstance().getUserInfo());
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like the toolbar back icon: it saves the profile and then finishes.
        ivLeft.callOnClick();
    }

    private void dismissDialog() {
        // loadingDialog stays null until onClickUpdate first runs, so the check avoids dismissing
        // a dialog that was never made.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
