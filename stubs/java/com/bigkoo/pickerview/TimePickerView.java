// Stand-in for the Android-PickerView fork's TimePickerView, written for this project (not the library's code).
// A Dialog with an android.widget.DatePicker (TimePicker for HOURS_MINS), a second one in multi mode,
// and a 确定 button that hands the picked Date(s) to the listener and closes the dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Unlike the library, which draws its own wheels, this stub reads platform DatePicker and
 * TimePicker widgets in a Dialog; YEAR_MONTH reports the first of the month at midnight, and
 * HOURS_MINS keeps today's date with the picked hour and minute and zero seconds.
 */
public class TimePickerView extends Dialog {

    /** 第一个（开始）选择器、第二个（结束，仅 multi）选择器和确定按钮的 id。 */
    public static final int ID_FIRST = View.generateViewId();
    public static final int ID_SECOND = View.generateViewId();
    public static final int ID_CONFIRM = View.generateViewId();

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, Date date2, View v);
    }

    private final Type type;
    private final View first;
    private final View second;

    private TimePickerView(Context context, final OnTimeSelectListener listener, Type type, boolean multi) {
        super(context);
        this.type = type;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        first = createPicker(context, ID_FIRST);
        layout.addView(first);
        second = multi ? createPicker(context, ID_SECOND) : null;
        if (second != null) {
            layout.addView(second);
        }
        Button confirm = new Button(context);
        confirm.setId(ID_CONFIRM);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = readDate(first);
                Date date2 = second == null ? null : readDate(second);
                dismiss();
                listener.onTimeSelect(date, date2, v);
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    private View createPicker(Context context, int id) {
        View picker;
        if (type == Type.HOURS_MINS) {
            TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            picker = timePicker;
        } else {
            picker = new DatePicker(context);
        }
        picker.setId(id);
        return picker;
    }

    private Date readDate(View picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (picker instanceof TimePicker) {
            TimePicker timePicker = (TimePicker) picker;
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        } else {
            DatePicker datePicker = (DatePicker) picker;
            int day = type == Type.YEAR_MONTH ? 1 : datePicker.getDayOfMonth();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), day, 0, 0);
        }
        return calendar.getTime();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private boolean multi;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** 单位标签：系统选择器自带年月日/时分的显示，这里不再使用。 */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setMulti(boolean multi) {
            this.multi = multi;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(context, listener, type, multi);
        }
    }
}
