/*
 * Cross-fades between two icons stacked in one LayerDrawable. init must run before transformPage,
 * which sets the normal icon's alpha from the offset and the selected icon's alpha from its
 * complement.
 */
package daltalin.pagerslidingtabstripp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 底部tab图标：两张图叠放，按偏移量渐变。offset 为 0 显示选中图，为 1 显示普通图。
 */
public class TabIconView extends ImageView {

    private Drawable mNormal;
    private Drawable mSelected;

    public TabIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param normalRes   未选中时的图标
     * @param selectedRes 选中时的图标
     */
    public void init(int normalRes, int selectedRes) {
        // mutate gives each drawable its own state, so changing alpha here does not alter other
        // drawables loaded from the same resource.
        mNormal = getResources().getDrawable(normalRes).mutate();
        mSelected = getResources().getDrawable(selectedRes).mutate();
        setImageDrawable(new LayerDrawable(new Drawable[]{mNormal, mSelected}));
        // Starts at offset 1, so only the normal icon is visible.
        transformPage(1f);
    }

    public void transformPage(float offset) {
        // For example, offset 0.25 gives alphas 63 and 191, because the int cast truncates 63.75
        // and 191.25.
        mNormal.setAlpha((int) (255 * offset));
        mSelected.setAlpha((int) (255 * (1 - offset)));
        invalidate();
    }
}
