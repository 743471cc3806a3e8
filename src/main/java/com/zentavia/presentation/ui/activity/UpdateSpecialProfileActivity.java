/*
 * Edits one profile value and returns it to the caller. The title, starting content and hint come
 * from the launching Intent, and missing extras become empty strings. The title and hint decide
 * the input rules for the field. A tap on the toolbar's left view or the back key returns the
 * trimmed text under the "content" extra with result code 1000. When the title is the phone-number
 * label, the text must first pass a length check. A presenter is created and attached, but
 * refreshUI does nothing with what it delivers.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.interactor.UpdateSpecialProfileContract;
import com.zentavia.presentation.presenter.UpdateSepecialProfilePresenter;

public class UpdateSpecialProfileActivity extends AbsSwipeBackActivity implements UpdateSpecialProfileContract.View{

    @Bind(R.id.id_for_toolbar_title)
    TextView tvTitle;

    @Bind(R.id.id_for_toolbar_right)
    TextView tvRight;

    @Bind(R.id.id_for_update_info)
    EditText etContent;

    String title = "";
    String content = "" ;
    String hint = "" ;

    UpdateSepecialProfilePresenter updateSepecialProfilePresenter;

    @Override
    protected void initData() {
        // Null extras are replaced with "" so the later equalsIgnoreCase and isEmpty checks never
        // see null.
        title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content") == null ? "" : getIntent().getStringExtra("content");
        hint = getIntent().getStringExtra("hint") == null ? "" : getIntent().getStringExtra("hint");
    }

    @Override
    protected void initViewsAndEvents() {
        updateSepecialProfilePresenter = new UpdateSepecialProfilePresenter(mContext);
        updateSepecialProfilePresenter.attachView(this);
        tvTitle.setText(title);
        tvRight.setVisibility(View.GONE);
        // The phone-number title limits the field to digits and at most 11 characters.
        if ("手机号码".equalsIgnoreCase(title)){
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            etContent.setFilters(filters);
        }
        // A non-empty hint other than "neednumber" (case-insensitive) is shown and allows at most
        // 2 digits. "neednumber" itself is not shown as a hint and allows 10 digits. Either branch
        // replaces the filters set above, so the hint wins over the phone-number title.
        if (!TextUtils.isEmpty(hint) && (!hint.equalsIgnoreCase("neednumber"))){
            etContent.setHint(hint);
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(2)};
            etContent.setFilters(filters);
        }else if (!TextUtils.isEmpty(hint)){
            etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            etContent.setFilters(filters);
        }
        // The content is set after the filters because setText runs the text through them; e.g.
        // content "123" under the 2-character limit becomes "12".
        etContent.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WSApplication.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        WSApplication.getInstance().popActivity(this);
        super.onDestroy();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_update_sepecial_profile;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }

    @OnClick(R.id.id_for_toolbar_left)
    void onClickLeft(){
        String value = etContent.getText().toString().trim();
        // The length check runs only for the phone-number title. Other titles return any text,
        // including an empty one.
        if ("手机号码".equalsIgnoreCase(title) && !isValidMobile(value)){
            Toast.makeText(mContext, "手机号码错误~", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent();
            intent.putExtra("content", value);
            // Result code 1000 with the "content" extra is what the caller receives. Leaving
            // through back also goes through here, so a failed phone check keeps the activity
            // open.
            setResult(1000, intent);
            finish();
        }
    }

    /**
     * Checks only the length: any 11-character value passes, e.g. "13800000000".
     */
    private boolean isValidMobile(String value) {
        int length = value.length() ;
        return length == 11 ;
    }

    @Override
    public void onBackPressed() {
        onClickLeft();
    }

    @Override
    public void refreshUI(Object object) {

    }
}
