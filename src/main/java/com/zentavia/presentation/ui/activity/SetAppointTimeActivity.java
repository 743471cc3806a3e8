/*
 * Lets the user toggle any of the seven weekdays and returns the chosen days as one string.
 * initData builds seven AppointTimeModel rows labelled through format, all unselected, and each
 * tap flips a row's flag and rebuilds the adapter. The right toolbar button returns
 * getAppointInfo's joined labels under the "appoint" extra. The back icon and the system back key
 * return an empty string instead, and every exit uses result code 1000. The activity pushes itself
 * onto the application stack in initData and pops itself in onDestroy.
 */
package com.zentavia.presentation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavia.app.R;
import com.zentavia.app.base.AbsSwipeBackActivity;
import com.zentavia.data.entity.AppointTimeModel;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.adapter.AppointTimeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SetAppointTimeActivity extends AbsSwipeBackActivity {

    ImageView ivLeft;
    TextView tvTitle;
    TextView tvRight;
    private AppointTimeAdapter adapter;
    private List<AppointTimeModel> list;
    private ListView listView;
    private long appoint = 0;

    /**
     * Maps an index from 0 to 6 to the weekday character placed after the prefix in initData. Any
     * other value falls back to the same text as 0, so every call returns a non-empty label.
     */
    private String format(int i) {
        String res = "";
        switch (i) {
            case 0:
                res = "一";
                break;
            case 1:
                res = "二";
                break;
            case 2:
                res = "三";
                break;
            case 3:
                res = "四";
                break;
            case 4:
                res = "五";
                break;
            case 5:
                res = "六";
                break;
            case 6:
                res = "日";
                break;
            default:
                res = "一";
                break;
        }
        return res;
    }

    /**
     * Collects the labels of selected rows in list order and joins them with the "、" separator,
     * which is added only between items. For example, rows 0 and 2 selected give label0、label2,
     * and no selection gives an empty string.
     */
    private String getAppointInfo(List<AppointTimeModel> list) {
        StringBuffer sb = new StringBuffer();
        List<String> times = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            AppointTimeModel item = list.get(i);
            if (item.isSelect()) {
                times.add(item.getTime());
            }
        }
        for (int j = 0; j < times.size(); j++) {
            sb.append(times.get(j));
            if (j < (times.size() - 1)) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WSApplication.getInstance().popActivity(this);
    }

    @Override
    protected void initData() {
        WSApplication.getInstance().pushActivity(this);
        list = new ArrayList<AppointTimeModel>();
        // Builds exactly seven rows with indices 0 to 6, so format never reaches its default
        // branch here.
        for (int i = 0; i < 7; i++) {
            AppointTimeModel appointTimeModel = new AppointTimeModel();
            appointTimeModel.setTime("周" + format(i));
            appointTimeModel.setSelect(false);
            list.add(appointTimeModel);
        }

    }

    @Override
    protected void initViewsAndEvents() {
        ivLeft = (ImageView) findViewById(R.id.id_for_toolbar_left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Back returns an empty appoint value with the same code 1000 as a confirmed
                // choice, so callers can tell the two apart only by the string.
                intent.putExtra("appoint", "");
                setResult(1000, intent);
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        tvRight = (TextView) findViewById(R.id.id_for_toolbar_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("appoint", getAppointInfo(list));
                SetAppointTimeActivity.this.setResult(1000, intent);
                finish();
            }
        });
        tvTitle.setText("可预约时间");
        listView = (ListView) findViewById(R.id.id_for_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Flips the selection flag of the tapped row; position indexes list directly
                // because the adapter was built from it.
                boolean select = list.get(position).isSelect();
                if (select) {
                    list.get(position).setSelect(false);
                } else {
                    list.get(position).setSelect(true);
                }
                // A fresh adapter over the same list redraws the rows with the new flag.
                adapter = new AppointTimeAdapter(mContext, list);
                listView.setAdapter(adapter);
            }
        });
        // The initial adapter shows all seven days unselected.
        adapter = new AppointTimeAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_set_appoint_time;
    }

    @Override
    protected void initDagger() {

    }

    @Override
    protected void initToolBar() {

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("appoint", "");
        setResult(1000, intent);
        finish();
    }
}
