/*
 * Renders push-notification settings rows, one per PushConfigModel.DataInfo, through
 * BaseQuickAdapter's convert callback. Each row has an on/off switch, a title chosen from the item
 * type, and a formatted value field. Taps on the switch and on the value are passed to the
 * InterfacePushClick given to the constructor, along with the bound item. The two extract methods
 * map types 1 to 3 to their labels.
 */
package com.zentavia.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.zentavia.app.R;
import com.zentavia.data.entity.PushConfigModel;
import com.zentavia.support.utils.MathUtil;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<PushConfigModel.DataInfo, BaseViewHolder> {

    public interface InterfacePushClick {
        /**
         * Called on a switch tap with the bound item and the switch's checked state as read at tap
         * time; the view argument is passed as null.
         */
        void onSimpleItemClick(View view, Object item, boolean isCheck);
        /**
         * Called on a tap of the value text with the bound item; the view argument is passed as
         * null.
         */
        void onSimpleItemContentClick(View view, Object item);
    }
    public NoticeAdapter(List<PushConfigModel.DataInfo> data, InterfacePushClick click) {
        super(R.layout.item_for_notice_push_content, data);
        interfacePushClick = click;
    }
    InterfacePushClick interfacePushClick;
    @Override
    protected void convert(BaseViewHolder helper, final PushConfigModel.DataInfo item) {
        if (item != null) {
            helper.addOnClickListener(R.id.id_for_notice_switch);
            final SwitchButton sb = helper.getView(R.id.id_for_notice_switch);
            // The listener is rebuilt on every bind so it captures the item now in this row; a
            // recycled row would otherwise report the item it showed before.
            sb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interfacePushClick != null)
                        interfacePushClick.onSimpleItemClick(null, item, sb.isChecked());
                }
            });
            // The switch state is set from is_push, where 1 means on and any other value means
            // off. This fires no click listener, so binding never calls back into
            // InterfacePushClick.
            sb.setChecked(item.getIs_push() == 1);
            final TextView tvPushValue = helper.getView(R.id.id_for_push_value);
            tvPushValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interfacePushClick != null)
                        interfacePushClick.onSimpleItemContentClick(null, item);
                }
            });
            // push_value must be numeric text such as "5000"; Double.parseDouble throws on null or
            // non-numeric text before the value reaches MathUtil for display.
            String value = MathUtil.getInstance().decimalFormat(Double.parseDouble(item.getPush_value()));
            tvPushValue.setText(value);
            TextView tvTitle = helper.getView(R.id.id_for_notice_switch_title);
            tvTitle.setText(extractSwitchTitle(item.getType()));
            TextView tvContentTitle = helper.getView(R.id.id_for_push_value_title);
            tvContentTitle.setText(extractPushValueTitle(item.getType()));
            // Type 1 has no threshold, so its value row is hidden; a recycled row shows it again.
            if (item.getType() == 1){
                helper.getView(R.id.id_for_push_value_rl).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.id_for_push_value_rl).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the label above the value row. Type 2 gets the daily-turnover standard and type 3
     * the monthly one; type 1 and any unknown type get an empty string. The ifs are not chained,
     * but the types exclude each other, so at most one assignment runs.
     */
    private String extractPushValueTitle(int type) {
        String ret = "";
        if (type == 1){
            ret = "";
        }
        if (type == 2){
            ret = "日营业额标准";
        }
        if (type == 3){
            ret = "月营业额标准";
        }
        return ret;
    }

    /**
     * Returns the switch label using the same mapping: type 1 is the incoming-payment alert, 2 the
     * daily target alert and 3 the monthly target alert. Any other type leaves the title empty.
     */
    private String extractSwitchTitle(int type) {
        String ret = "";
        if (type == 1){
            ret = "进账提醒";
        }
        if (type == 2){
            ret = "日营业额达标提醒";
        }
        if (type == 3){
            ret = "月营业额达标提醒";
        }
        return ret;
    }
}
