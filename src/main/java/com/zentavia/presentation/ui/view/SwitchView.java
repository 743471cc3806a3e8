package com.zentavia.presentation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件。点击时自己不改变状态，只通知监听者：关闭时回调 toggleToOn，打开时回调 toggleToOff，
 * 由监听者调用 toggleSwitch / setState 决定显示的状态。
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    private boolean isOpened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 直接设置状态
     */
    public void setState(boolean isOpened) {
        this.isOpened = isOpened;
        invalidate();
    }

    /**
     * 切换到指定状态（立即生效，之后的 setState 决定最终状态）
     */
    public void toggleSwitch(boolean isOpened) {
        setState(isOpened);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (isOpened) {
            listener.toggleToOff();
        } else {
            listener.toggleToOn();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        // 底色：打开为绿色，关闭为灰色
        paint.setColor(isOpened ? Color.rgb(76, 217, 100) : Color.rgb(221, 221, 221));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 白色圆形按钮：打开在右边，关闭在左边
        paint.setColor(Color.WHITE);
        float cx = isOpened ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
