// Stand-in for Android-PickerView's OptionsPickerView, written for this project (not the library's code).
// A Dialog with a NumberPicker over the options and a 确定 button that reports the picked index and closes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Unlike the library's picker, which draws its own wheel views with cancel and confirm buttons,
 * this stub shows a platform NumberPicker in a Dialog with only a 确定 button.
 */
public class OptionsPickerView<T> extends Dialog {

    /** 选项选择器和确定按钮的 id。 */
    public static final int ID_OPTIONS = View.generateViewId();
    public static final int ID_CONFIRM = View.generateViewId();

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final NumberPicker numberPicker;

    private OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        numberPicker = new NumberPicker(context);
        numberPicker.setId(ID_OPTIONS);
        layout.addView(numberPicker);
        Button confirm = new Button(context);
        confirm.setId(ID_CONFIRM);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onOptionsSelect(numberPicker.getValue(), 0, 0, v);
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setPicker(List<T> options) {
        String[] values = new String[options.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(options.get(i));
        }
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }
}
