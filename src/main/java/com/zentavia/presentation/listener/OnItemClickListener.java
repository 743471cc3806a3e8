/*
 * Reports a click as the clicked view and the position of its item.
 */
package com.zentavia.presentation.listener;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
