package com.zentavia.presentation.ui;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zentavia.data.entity.ClassifiedRevenueModel;
import com.zentavia.data.entity.CustomerAnalysisModel;
import com.zentavia.data.entity.DataModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图管理：show* 用第一条线重新设置图表，add* 在已有图表上再加一条线。
 * 横坐标为数据的下标，对应的日期保存在 dates 中，点击图表时提示该日期各条线的数值。
 */
public class LineChartManager {

    private LineChart lineChart;
    /**
     * 第一条线每个下标对应的日期
     */
    private List<String> dates = new ArrayList<>();

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    /**
     * 显示营收/收支折线
     */
    public void showLineChart(List<DataModel> list, String name, int color) {
        dates.clear();
        List<Entry> entries = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                dates.add(list.get(i).getDate());
                entries.add(new Entry(i, list.get(i).getTotal().floatValue()));
            }
        }
        show(entries, name, color);
    }

    /**
     * 增加一条营收/收支折线
     */
    public void addLine(List<DataModel> list, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                entries.add(new Entry(i, list.get(i).getTotal().floatValue()));
            }
        }
        add(entries, name, color);
    }

    /**
     * 显示总病例折线
     */
    public void showCustomerChart(List<CustomerAnalysisModel.DataBeanX.DataBean.TotalCountBean> list, String name, int color) {
        dates.clear();
        List<Entry> entries = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                dates.add(list.get(i).getDate());
                entries.add(new Entry(i, Float.parseFloat(list.get(i).getTotal_medical_count())));
            }
        }
        show(entries, name, color);
    }

    /**
     * 增加新病例折线
     */
    public void addNewCustomerLine(List<CustomerAnalysisModel.DataBeanX.DataBean.NewCountBean> list, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                entries.add(new Entry(i, Float.parseFloat(list.get(i).getNew_medical_count())));
            }
        }
        add(entries, name, color);
    }

    /**
     * 增加老病例折线
     */
    public void addOldCustomerLine(List<CustomerAnalysisModel.DataBeanX.DataBean.OldCountBean> list, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                entries.add(new Entry(i, Float.parseFloat(list.get(i).getOld_medical_count())));
            }
        }
        add(entries, name, color);
    }

    /**
     * 显示分类营收的一类折线
     */
    public void showClassifiedRevenueChart(List<ClassifiedRevenueModel.DataBeanX.DataListBean.FeeBean> list, String name, int color) {
        dates.clear();
        List<Entry> entries = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                dates.add(list.get(i).getDate());
                entries.add(new Entry(i, list.get(i).getTotal().floatValue()));
            }
        }
        show(entries, name, color);
    }

    /**
     * 增加分类营收的一类折线
     */
    public void addClassifiedRevenueLine(List<ClassifiedRevenueModel.DataBeanX.DataListBean.FeeBean> list, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                entries.add(new Entry(i, list.get(i).getTotal().floatValue()));
            }
        }
        add(entries, name, color);
    }

    /**
     * 第一条线下方填充
     */
    public void setChartFillDrawable(Drawable drawable) {
        LineDataSet dataSet = (LineDataSet) lineChart.getData().getDataSets().get(0);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(drawable);
        lineChart.invalidate();
    }

    /**
     * 点击图表时提示离点击位置最近的日期，以及该日期每条线的数值
     */
    public void setMarkerView(final Activity activity) {
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && dates.size() > 0) {
                    // 按横向缩放和平移换算出点击位置在数据中的比例
                    float[] values = new float[9];
                    lineChart.getViewPortHandler().getMatrixTouch().getValues(values);
                    float scaleX = values[Matrix.MSCALE_X] <= 0 ? 1f : values[Matrix.MSCALE_X];
                    float ratio = (event.getX() - values[Matrix.MTRANS_X]) / (v.getWidth() * scaleX);
                    int index = Math.round(ratio * (dates.size() - 1));
                    index = Math.max(0, Math.min(dates.size() - 1, index));

                    DecimalFormat format = new DecimalFormat("0.##");
                    StringBuilder builder = new StringBuilder(String.valueOf(dates.get(index)));
                    for (ILineDataSet set : lineChart.getData().getDataSets()) {
                        if (index < set.getEntryCount()) {
                            builder.append("\n").append(set.getLabel()).append("：")
                                    .append(format.format(set.getEntryForIndex(index).getY()));
                        }
                    }
                    Toast.makeText(activity, builder.toString(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    private void show(List<Entry> entries, String name, int color) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(createDataSet(entries, name, color));
        lineChart.setData(new LineData(dataSets));
    }

    private void add(List<Entry> entries, String name, int color) {
        lineChart.getData().addDataSet(createDataSet(entries, name, color));
        lineChart.invalidate();
    }

    private LineDataSet createDataSet(List<Entry> entries, String name, int color) {
        LineDataSet dataSet = new LineDataSet(entries, name);
        dataSet.setLineWidth(1f);
        dataSet.setColor(color);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        return dataSet;
    }
}
