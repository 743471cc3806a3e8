/*
 * Shows one staff member's work saturation entries as a list, lets the user edit one entry's value
 * in UpdateSpecialProfileActivity, and sends the new value back to the server. The WorkListItem
 * read in initDatas supplies the toolbar name and the user_id for both requests, so it must be
 * read before initViews runs. Tapping a row stores that row's id in work_type_id and opens the
 * editor. When the editor returns, the value is posted together with that stored id, and a
 * successful save triggers a fresh load. Every network result and error, whether from the load or
 * the save, goes through refreshUI, which reacts according to the object's runtime type.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.data.entity.SetSpecialWorkSaturationModel;
import com.zentavia.data.entity.SetWorkSaturationModel;
import com.zentavia.data.entity.WorkListModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.adapter.SetWorkSaturationAdapter;
import com.zentavia.support.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetSpecialWorkSaturationActivity extends BaseActivity implements View.OnClickListener{
    private ListView listView;
    private TextView tvEmptyView;
    private ImageView tvLeft;
    private TextView tvTitle;
    private SetWorkSaturationAdapter adapter;
    /**
     * Mirrors the rows from the last successful load; the tap handler looks rows up here by list
     * position, so it is cleared and refilled whenever a new adapter is set.
     */
    List<SetWorkSaturationModel.EmployeeInfo> list;
    private WorkListModel.WorkListItem workListItem;
    /**
     * Id of the row tapped last, kept through the editor round trip because setSpecialEmployeeWork
     * reads it only after the result comes back; it stays 0 until some row is tapped.
     */
    private int work_type_id = 0;

    /**
     * Request code that onActivityResult checks, so that only results from the saturation editor
     * start a save.
     */
    final int FLAG_UPDATE_WORK_SATURATION = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_special_work_saturation);
        // Data must be loaded first, because initViews dereferences workListItem for the title and
        // for the first request.
        initDatas();
        initViews();
    }

    private void initDatas() {
        list = new ArrayList<>();
        workListItem = (WorkListModel.WorkListItem) getIntent().getSerializableExtra("data");
        LogUtil.error("SetSpecialWorkSaturationActivity");
    }

    private void initViews() {
        getSupportActionBar().hide();
        tvLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        tvLeft.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        // The title is the member's name with a fixed suffix appended.
        tvTitle.setText(workListItem.getName()+"的工作饱和度");
        listView = (ListView) findViewById(R.id.id_for_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remember which entry is being edited; the value typed in the editor is later
                // sent under this id.
                work_type_id = list.get(position).getId();
                Intent intent = new Intent();
                intent.setClass(mContext, UpdateSpecialProfileActivity.class);
                intent.putExtra("title","设置工作饱和度");
                intent.putExtra("content","");
                // The editor opens with empty content and shows the current value as its hint, for
                // example a value of 80 gives the hint "80".
                intent.putExtra("hint", list.get(position).getValue()+ "");
                startActivityForResult(intent, FLAG_UPDATE_WORK_SATURATION);
            }
        });
        tvEmptyView = (TextView) findViewById(R.id.id_for_empty);

        // First load of the list, once the views it fills exist.
        getEmployeeWork();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_for_toolbar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reloads the list every time the activity pauses, which includes the moment the editor is
        // opened on top of it.
        getEmployeeWork();
    }

    private void getEmployeeWork() {
        BaseParamsUtil paramsUtil = BaseParamsUtil.getInstance();
        // appendInterface returns the base parameter map tagged with the API method name; the user
        // id is then added to it.
        Map<String, String> map = paramsUtil.appendInterface(mContext, "Ass_Staff.workConfigs");
        map.put("user_id", workListItem.getId());
        Observable<SetWorkSaturationModel> observable = RetrofitManager.getInstance().getAPIService().staffWorkConfigs(map);
        // The request runs on the io scheduler and its callbacks arrive on the main thread, so
        // refreshUI can update views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetWorkSaturationModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures are converted into an ExceptionModel and shown through the same
                        // refreshUI path as server replies.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);

                    }
                    @Override
                    public void onNext(SetWorkSaturationModel setWorkSaturationModel) {
                        refreshUI(setWorkSaturationModel);

                    }
                });
    }

    private void setSpecialEmployeeWork(int work_type_value) {
        BaseParamsUtil paramsUtil = BaseParamsUtil.getInstance();
        Map<String, String> map = paramsUtil.appendInterface(mContext, "Ass_Staff.setWorkConfig");
        map.put("user_id", workListItem.getId());
        // Sends the id of the row tapped last together with the edited value.
        map.put("work_type_id", String.valueOf(work_type_id));
        map.put("work_type_value", String.valueOf(work_type_value));
        Observable<SetSpecialWorkSaturationModel> observable = RetrofitManager.getInstance().getAPIService().staffSetWorkConfig(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetSpecialWorkSaturationModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(SetSpecialWorkSaturationModel setWorkSaturationModel) {
                        refreshUI(setWorkSaturationModel);
                    }


                });
    }

    /**
     * Each branch is a separate instanceof check, so an object matching none of these types
     * changes nothing on screen.
     */
    public void refreshUI(Object object) {
        if (object instanceof ExceptionModel) {
            ExceptionModel exceptionModel = (ExceptionModel) object;
            ExceptionUtil.getInstance().processException(mContext, exceptionModel.getCode(), exceptionModel.getMessage(), true);
        }
        if (object instanceof SetWorkSaturationModel) {
            SetWorkSaturationModel setWorkSaturationModel = (SetWorkSaturationModel) object;
            // Any code other than 200 is reported through processException, and the list is left
            // as it was.
            if (setWorkSaturationModel.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, setWorkSaturationModel.getCode(), setWorkSaturationModel.getMessage(), true);
            } else {

                // Null data keeps the old rows; otherwise the backing list is refilled before the
                // new adapter is set, so tap positions match the displayed rows.
                if (setWorkSaturationModel.getData() != null) {
                    list.clear();
                    list.addAll(setWorkSaturationModel.getData());
                    adapter = new SetWorkSaturationAdapter(this, setWorkSaturationModel.getData());
                    listView.setAdapter(adapter);
                }
            }
        }

        if (object instanceof SetSpecialWorkSaturationModel) {
            SetSpecialWorkSaturationModel setWorkSaturationModel = (SetSpecialWorkSaturationModel) object;
            if (setWorkSaturationModel.getCode() != 200) {
                ExceptionUtil.getInstance().processException(mContext, setWorkSaturationModel.getCode(), setWorkSaturationModel.getMessage(), true);
            } else {
                // The list is reloaded only when the server confirms the save; a false result
                // leaves the shown values unchanged.
                if(setWorkSaturationModel.isData()){
                    getEmployeeWork();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the editor was left without a result
        if (requestCode == FLAG_UPDATE_WORK_SATURATION && data != null) {
                    String content = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(content)) {
                        LogUtil.error("onActivityResult ");
                        // The editor's text is parsed as an int, for example "75" sends 75;
                        // non-numeric text makes Integer.parseInt throw NumberFormatException.
                        setSpecialEmployeeWork(Integer.parseInt(content));
                    }
                }
            }
}
