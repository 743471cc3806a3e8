/*
 * Shows an organization's details from a serialized OrgInfoModel.DataInfo passed under "orgInfo",
 * with no network request. initData reads the data and registers the activity with WSApplication.
 * initViewsAndEvents fills the text fields and loads the embedded image with Glide, and onDestroy
 * unregisters the activity.
 */
package com.zentavia.presentation.ui.activity;

import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.OrgInfoModel;
import com.zentavia.presentation.WSApplication;
import com.zentavia.support.utils.LogUtil;

public class HospitalInfoActivity extends AbsSwipeBackActivity {
    ImageView ivLeft;
    TextView tvTitle;
    TextView tvRight;
    TextView tvHospitalName;
    TextView tvHospitalAddress;
    TextView tvHospitalPhone;
    TextView tvHospitalMail;
    ImageView ivHospitalIcon;
    TextView tvHospitalDesc;
    OrgInfoModel.DataInfo dataInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WSApplication.getInstance().popActivity(this);
    }

    @Override
    protected void initData() {
        WSApplication.getInstance().pushActivity(this);
        dataInfo = (OrgInfoModel.DataInfo) getIntent().getSerializableExtra("orgInfo");
        LogUtil.error("HospitalInfoActivity - initDatas");
    }

    @Override
    protected void initViewsAndEvents() {
        ivLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvRight = (TextView) findViewById(R.id.id_for_toolbar_right);

        tvTitle.setText("详细资料");
        // The right toolbar item has no use on this screen, so it is removed from the layout.
        tvRight.setVisibility(View.GONE);
        tvHospitalName = (TextView) findViewById(R.id.id_for_hospital_name);
        tvHospitalAddress = (TextView) findViewById(R.id.id_for_hospital_address);
        tvHospitalPhone = (TextView) findViewById(R.id.id_for_hospital_mobile);
        tvHospitalMail = (TextView) findViewById(R.id.id_for_hospital_mail);
        tvHospitalDesc = (TextView) findViewById(R.id.id_for_hospital_desc);
        ivHospitalIcon = (ImageView) findViewById(R.id.id_for_hospital_image);
        // Without dataInfo, every field keeps its layout default.
        if (dataInfo != null) {
            tvHospitalName.setText(dataInfo.getOrgname());
            tvHospitalAddress.setText(dataInfo.getAddress());
            tvHospitalPhone.setText("电话: " + dataInfo.getTelephone());
            tvHospitalMail.setText("邮件: support@vendor.example");
            tvHospitalDesc.setText(dataInfo.getRemark());
            String encodedString = dataInfo.getOrgimage();
            // Without an image the icon keeps its layout default.
            if (encodedString != null) {
                // Everything up to and including the first comma is dropped, leaving only the
                // Base64 text. With no comma, indexOf returns -1, so substring starts at 0 and
                // keeps the whole string.
                String encodedImage = encodedString.substring(encodedString.indexOf(",") + 1);
                // The decoded bytes are loaded as a bitmap, and the placeholder is shown while
                // loading.
                Glide.with(mContext).load(Base64.decode(encodedImage, Base64.DEFAULT)).asBitmap().placeholder
                        (R.mipmap.warmlive_head_2).into(ivHospitalIcon);
            }
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_hospital_info;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }

    @Override
    public void onBackPressed() {
        // Back only finishes the activity.
        finish();
    }
}
