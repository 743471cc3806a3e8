/*
 * Lists the permissions of one role, each row showing an icon, a title and a SwitchView. When a
 * switch is toggled, the row is updated and the change is reported to InterfaceStatusChange with
 * the adapter's fixed roleId, the row's power_id and the new state. getView reuses rows through a
 * tagged ViewHolder and rebinds the state, listener and icon every time.
 */
package com.zentavia.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentavia.app.R;
import com.zentavia.data.entity.UpdateAuthModel;
import com.zentavia.presentation.ui.view.SwitchView;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.LogUtil;

import java.util.List;

public class RolePowerAdapter extends BaseAdapter {

    public interface InterfaceStatusChange {
        /**
         * has_power is 1 when the switch is turned on and 2 when it is turned off.
         */
        void onStateChangedListener(int role_id, int power_id, int has_power);
    }
    private int roleId;
    private Context mContext;
    private List<UpdateAuthModel.DataInfo.PowerInfo> mList;
    private LayoutInflater mLayoutInflater;
    InterfaceStatusChange interfaceStatusChange;
    public RolePowerAdapter(Context context, List<UpdateAuthModel.DataInfo.PowerInfo> mList, InterfaceStatusChange change, int role) {
        this.mContext = context;
        this.mList = mList;
        interfaceStatusChange = change;
        roleId = role;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UpdateAuthModel.DataInfo.PowerInfo powerInfo = mList.get(position);
        ViewHolder viewHolder;
        // A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row is
        // inflated into the parent without attaching it.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_for_special_employee_auth, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_for_auth_manage_icon);
            viewHolder.content = (TextView) convertView.findViewById(R.id.id_for_auth_manage_content);
            viewHolder.switchView = (SwitchView) convertView.findViewById(R.id.id_for_auth_manage_switch_view);
            convertView.setTag(viewHolder);
        }
        String content = powerInfo.getTitle();
        viewHolder.content.setText(content);
        // A has_power of 1 shows the switch on; any other value shows it off.
        viewHolder.switchView.setState(powerInfo.getHas_power() == 1);
        final ViewHolder holder = viewHolder;
        // The listener is replaced on each bind so it captures this row's powerInfo and holder.
        // Recycled rows therefore report the correct power_id.
        viewHolder.switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                LogUtil.error("toggle toggleToOn");
                // The switch is set to its new state here, before the callback runs. The callback
                // is then told 1 for on, with the role and power ids.
                holder.switchView.toggleSwitch(false);
                holder.switchView.setState(true);
                if (interfaceStatusChange != null) {
                    interfaceStatusChange.onStateChangedListener(roleId, powerInfo.getPower_id(), 1);
                }
            }

            @Override
            public void toggleToOff() {
                LogUtil.error("toggle toggleToOff");
                // This mirrors toggleToOn for the off direction, reporting 2 to the callback.
                holder.switchView.toggleSwitch(true);
                holder.switchView.setState(false);
                if (interfaceStatusChange != null) {
                    interfaceStatusChange.onStateChangedListener(roleId, powerInfo.getPower_id(), 2);
                }
            }
        });

        // The icon is loaded from powerInfo.getIcon() and sized to 20dp square in pixels for the
        // device density.
        Glide.with(mContext).load(powerInfo.getIcon()).override(AppUtils.dip2px(mContext, 20), AppUtils.dip2px(mContext, 20)).into(viewHolder.icon);
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView content;
        SwitchView switchView;
    }
}
