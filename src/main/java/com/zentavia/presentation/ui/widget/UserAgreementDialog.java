package com.zentavia.presentation.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zentavia.app.R;

/**
 * 用户协议弹框：同意后回调 agree()，不同意则关闭弹框并退出当前页面。
 */
public class UserAgreementDialog extends Dialog {

    public interface AgreeClick {
        void agree();
    }

    private Context mContext;
    private AgreeClick agreeClick;

    public UserAgreementDialog(Context context, AgreeClick agreeClick) {
        super(context);
        mContext = context;
        this.agreeClick = agreeClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_agreement);
        // 必须选择同意或不同意
        setCancelable(false);

        ((TextView) findViewById(R.id.id_for_agreement_title)).setText("用户协议与隐私政策");
        ((TextView) findViewById(R.id.id_for_agreement_content)).setText(
                "欢迎使用小暖！\n\n"
                        + "在使用本应用前，请您仔细阅读并充分理解本协议。\n\n"
                        + "1. 本应用为宠物医院（门店）经营者提供经营数据查询与管理服务，您需使用门店分配的账号登录，并通过手机号验证。\n\n"
                        + "2. 为提供服务，我们会收集您的账号、手机号、头像等信息，以及门店的营收、支出、员工工作记录等经营数据，仅用于向您展示报表和完成您发起的操作。\n\n"
                        + "3. 为实现消息推送、头像上传、拨打电话等功能，应用会申请网络、存储、相机、电话等权限，您可以拒绝，拒绝后相应功能无法使用。\n\n"
                        + "4. 我们不会向第三方出售您的个人信息；除法律法规要求外，未经您同意不会对外提供。\n\n"
                        + "5. 请妥善保管您的账号和密码，因账号泄露造成的损失由您自行承担。\n\n"
                        + "点击“同意”即表示您已阅读并同意以上内容；点击“不同意”将退出应用。");

        Button btnDisagree = (Button) findViewById(R.id.id_for_agreement_disagree);
        btnDisagree.setText("不同意");
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // 不同意则无法继续使用，关闭当前页面
                ((Activity) mContext).finish();
            }
        });
        Button btnAgree = (Button) findViewById(R.id.id_for_agreement_agree);
        btnAgree.setText("同意");
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                agreeClick.agree();
            }
        });
    }
}
