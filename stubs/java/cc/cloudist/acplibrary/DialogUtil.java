// Stand-in for the app's DialogUtil in the ACProgressLite package, written for this project (not the library's code).
package cc.cloudist.acplibrary;

import android.content.Context;
import android.support.annotation.StringRes;

public class DialogUtil {

    /**
     * 创建加载对话框（不显示，由调用方 show）。
     */
    public ACProgressFlower showOperateProgress(Context ctx, @StringRes int stringResId) {
        return new ACProgressFlower(ctx, ctx.getString(stringResId));
    }
}
