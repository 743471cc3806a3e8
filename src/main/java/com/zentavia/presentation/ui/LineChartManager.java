/*
 * Feeds lists from the revenue and case-analysis responses into one MPAndroidChart LineChart. Each
 * public method converts its list to entries, with the list index as x and the value as y. The
 * show* methods then replace the chart's data with a single line, while the add* methods append a
 * line to the data already set. add* and setChartFillDrawable read the chart's current data, so a
 * show* call must come first.
 */
package com.zentavia.presentation.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zentavia.data.entity.ClassifiedRevenueModel;
import com.zentavia.data.entity.CustomerAnalysisModel;
import com.zentavia.data.entity.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图管理：show* 用第一条线重新设置图表，add* 在已有图表上再加一条线。横坐标为数据的下标。
 */
public class LineChartManager {

    private LineChart lineChart;

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    /**
     * 显示营收/收支折线
     */
    public void showLineChart(List<DataModel> list, String name, int color) {
        show(dataModelEntries(list), name, color);
    }

    /**
     * 增加一条营收/收支折线
     */
    public void addLine(List<DataModel> list, String name, int color) {
        add(dataModelEntries(list), name, color);
    }

    /**
     * 显示总病例折线
     */
    public void showCustomerChart(List<CustomerAnalysisModel.DataBeanX.DataBean.TotalCountBean> list, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Counts arrive as strings and are parsed per point, so "42" at index 2 becomes the
            // point (2, 42); a non-numeric string throws NumberFormatException.
            entries.add(new Entry(i, Float.parseFloat(list.get(i).getTotal_medical_count())));
        }
        show(entries, name, color);
    }

    /**
     * 增加新病例折线
     */
    public void addNewCustomerLine(List<CustomerAnalysisModel.DataBeanX.DataBean.NewCountBean> list, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new Entry(i, Float.parseFloat(list.get(i).getNew_medical_count())));
        }
        add(entries, name, color);
    }

    /**
     * 增加老病例折线
     */
    public void addOldCustomerLine(List<CustomerAnalysisModel.DataBeanX.DataBean.OldCountBean> list, String name, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new Entry(i, Float.parseFloat(list.get(i).getOld_medical_count())));
        }
        add(entries, name, color);
    }

    /**
     * 显示分类营收的一类折线
     */
    public void showClassifiedRevenueChart(List<ClassifiedRevenueModel.DataBeanX.DataListBean.FeeBean> list, String name, int color) {
        show(feeEntries(list), name, color);
    }

    /**
     * 增加分类营收的一类折线
     */
    public void addClassifiedRevenueLine(List<ClassifiedRevenueModel.DataBeanX.DataListBean.FeeBean> list, String name, int color) {
        add(feeEntries(list), name, color);
    }

    /**
     * 第一条线下方填充
     */
    public void setChartFillDrawable(Drawable drawable) {
        // Only the first data set, the one a show* call created, gets the fill; lines added later
        // stay unfilled.
        LineDataSet dataSet = (LineDataSet) lineChart.getData().getDataSets().get(0);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(drawable);
        // Redraws so the fill appears without waiting for another data change.
        lineChart.invalidate();
    }

    /**
     * 点击数值的标记：图表替身不画标记，这里什么也不做
     */
    public void setMarkerView(Activity activity) {
    }

    private List<Entry> dataModelEntries(List<DataModel> list) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // A null total becomes 0: totals 12.5, null and 30 give the points (0,12.5), (1,0) and
            // (2,30), so the line keeps one point per list element.
            entries.add(new Entry(i, list.get(i).getTotal() == null ? 0 : list.get(i).getTotal().floatValue()));
        }
        return entries;
    }

    private List<Entry> feeEntries(List<ClassifiedRevenueModel.DataBeanX.DataListBean.FeeBean> list) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Index i of the fee list becomes x = i, so lines built from lists of equal length
            // line up point for point.
            entries.add(new Entry(i, list.get(i).getTotal().floatValue()));
        }
        return entries;
    }

    private void show(List<Entry> entries, String name, int color) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet(entries, name, color));
        // A new LineData holding only this set replaces whatever lines were shown before.
        lineChart.setData(new LineData(dataSets));
    }

    private void add(List<Entry> entries, String name, int color) {
        // Appends to the existing LineData and redraws; lines from different lists share the x
        // axis by index.
        lineChart.getData().addDataSet(dataSet(entries, name, color));
        lineChart.invalidate();
    }

    private LineDataSet dataSet(List<Entry> entries, String name, int color) {
        LineDataSet dataSet = new LineDataSet(entries, name);
        // Only the line colour is set; all other styling keeps the library defaults.
        dataSet.setColor(color);
        return dataSet;
    }
}
