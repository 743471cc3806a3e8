/*
 * Main screen after login: it sets up a toolbar and a container fragment whose bottom tabs page
 * through a view pager, registers a push alias, and checks for a newer app version. The user's
 * login type and manager flag are read into two static flags before anything else, because the
 * nested fragment's constructor and view setup build the tab set from them. When a tab is
 * selected, the fragment posts a message to the handler registered with the application, and that
 * handler sets the toolbar title or hides the toolbar. The version check runs through Retrofit and
 * Rx and may open an upgrade dialog.
 */
package com.zentavia.presentation.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zentavia.app.R;
import com.zentavia.data.entity.AuthModel;
import com.zentavia.data.entity.UpgradeModel;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.WSApplication;
import com.zentavia.presentation.adapter.ZygoteFragmentAdapter;
import com.zentavia.support.utils.AppUtils;
import com.zentavia.support.utils.L;
import com.zentavia.support.utils.LogUtil;
import com.zentavia.support.utils.MD5Utils;
import com.zentavia.support.utils.OAuthUtils;
import com.zentavia.support.utils.RecyclingUtil;

import java.util.Map;
import java.util.Set;

import me.shenfan.updateapp.UpdateService;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import daltalin.pagerslidingtabstripp.MainBottomTabLayout;
import daltalin.pagerslidingtabstripp.NoScrollViewPager;
import daltalin.pagerslidingtabstripp.TitleSelectedCallBack;

/**
 *<p/>应用的主界面。
 */
public class MainActivity extends BaseActivity {

    //PlaceholderFragment 的底部tab配置
    static boolean fOrg =false;
    /**
     * Static so the static nested fragment can read them; initData fills both from the stored user
     * info, where login type 2 sets fOrg and manager value 1 sets fAdmin.
     */
    static boolean fAdmin =false;

    Toolbar toolbar;
    TextView tvTitle;

    /**
     * Runs on the main thread and is handed to the application in onCreate, so the fragment can
     * reach it through the application. Message code 10000 carries, in obj, the name of the page
     * to show, as sent by response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    L.d(TAG, "当前显示的fragment=" + (String) msg.obj);
                    // The first page keeps the toolbar hidden, so its title is never processed
                    // here.
                    if ("WelcomeFragment".equalsIgnoreCase((String) msg.obj)) {
                        //第一个Fragment不能显示toolbar
                        toolbar.setVisibility(View.GONE);
                    } else {
                        tvTitle.setText(processTitle((String) msg.obj));
                        toolbar.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Maps a page name to a toolbar title, ignoring case. For example, "ManageFragment" gives "管理"
     * and "UserInfoFragment" gives "我"; any name not listed gives an empty string.
     */
    private String processTitle(String obj) {
        String output = "";

        if (obj.equalsIgnoreCase("GroupReportFragment")) {
            AuthModel.DataInfo dInfo = OAuthUtils.getInstance().getUserInfo(mContext);
            // Falls back to a fixed title when no user info is stored.
            if (dInfo == null) {
                output = "小暖";
            } else {
                output = dInfo.getOrg_title();
            }
        } else if (obj.equalsIgnoreCase("UserInfoFragment")) {
            output = "我";
        } else if (obj.equalsIgnoreCase("ManageFragment")) {
            output = "管理";
        }else if (obj.equalsIgnoreCase("WelcomeFragment")){
            AuthModel.DataInfo dataInfo = OAuthUtils.getInstance().getUserInfo(mContext);
            output =dataInfo.getOrg_title();
        }
        return output;
    }
    private static final String TAG = "MainActivity";
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        mContext = this;
        // Must run before super.onCreate, because on recreation the framework rebuilds
        // PlaceholderFragment inside super.onCreate, and its constructor reads fOrg and fAdmin.
        initData();
        super.onCreate(savedInstanceState);
        WSApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_main);
        // 重建时 FragmentManager 已恢复容器里的 fragment，不再添加
        if (savedInstanceState == null) {
            // Assigned only on first creation; after recreation the static field keeps whatever it
            // held before.
            placeholderFragment = new PlaceholderFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, placeholderFragment)
                    .commit();
        }

        //toolbar 头初始化
        tvTitle = (TextView) findViewById(R.id.id_for_toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // commit() is asynchronous, so the toolbar views and this handler are in place before the
        // fragment's view is built and calls response.
        WSApplication.getInstance().setHandler(handler);


        //注册推送服务。
        final String keys = MD5Utils.crypt(OAuthUtils.getInstance().getUserInfo(mContext).getApp_uid());
        // The alias is the MD5 of the user's app uid. It is set on a separate thread, and the
        // outcome is reported to mAliasCallback.
        if (!TextUtils.isEmpty(keys)) {
            // 调用JPush API设置Alias
            new Thread(new Runnable() {

                @Override
                public void run() {
                    JPushInterface.setAliasAndTags(getApplicationContext(), keys, null, mAliasCallback);
                }
            }).start();
        }
        // Starts the version check; onDestroy cancels it through verSubscription.
        checkVer(mContext);
    }

    /**
     * Only logs the push registration result: 0 is logged as success, 6002 as a timeout, and any
     * other code with its number.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "TagAliasCallback Set tag and alias success";
                    break;

                case 6002:
                    logs = "TagAliasCallback Failed to set alias and tags due to timeout. Try again after 60s.";

                    break;

                default:
                    logs = "TagAliasCallback Failed with errorCode = " + code;
            }
            LogUtil.error(logs);
        }
    };
    /**
     * 初始化bootomTab的配置信息
     *  login_type=2 表示机构
     *
     *   is_manager=1 管理员
     */
    void initData() {
        // Runs before the fragment exists. For example, login type 1 with manager value 1 gives
        // fOrg false and fAdmin true.
        AuthModel.DataInfo data = OAuthUtils.getInstance().getUserInfo(mContext);
        fOrg = (data.getLogin_type() == 2);
        fAdmin = (data.getIs_manager() == 1);
    }

    @Override
    protected void onDestroy() {
        WSApplication.getInstance().popActivity(this);//移除activity
        //离开页面后不再处理版本检查的结果
        if (verSubscription != null) {
            // Unsubscribing stops onNext from opening the upgrade dialog after this activity is
            // gone.
            verSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * 容器fragment
     */
    public static PlaceholderFragment placeholderFragment;

    /**
     * A placeholder fragment containing the bottom tabs and their pager.
     */
    public static class PlaceholderFragment extends Fragment implements TitleSelectedCallBack {

        /**
         * 按当前用户类型设置底部tab
         */
        public PlaceholderFragment() {
            //底部tab设置
            initConfig(fOrg, fAdmin);
        }

        private View rootView;
        /**
         * 页签Adapter
         */
        private ZygoteFragmentAdapter mAdapter;
        /**
         * Viewpager
         */
        private NoScrollViewPager mPager;
        /**
         * 页签布局
         */
        public static MainBottomTabLayout mTabLayout;

        /**
         * 配置bootomLayout
         *
         * @param isOrg   是否是机构用户
         * @param isAdmin 是否是管理员
         */
        private void initConfig(boolean isOrg, boolean isAdmin) {
            // Writes the adapter's static tab labels before the adapter is built: organization
            // users get two labels, non-organization managers get three, and everyone else gets
            // two.
            if (isOrg) {//机构用户
                ZygoteFragmentAdapter.CONTENT = new String[]{"A", "B"};
            } else if (!isOrg && isAdmin) {
                ZygoteFragmentAdapter.CONTENT = new String[]{"A", "B", "C"};
            } else {
                ZygoteFragmentAdapter.CONTENT = new String[]{"A", "B"};
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            // Uses the same static flags as the constructor, so the labels and the pager agree on
            // the tab set.
            setupViews(rootView, fOrg, fAdmin);//底部tab配置
            return rootView;
        }

        /**
         * 设置tab组件
         *
         * @param view
         */
        private void setupViews(final View view, final boolean isOrg, final boolean isAdmin) {
            //ztab 配置
            mAdapter = new ZygoteFragmentAdapter(getFragmentManager(), getActivity(), isOrg, isAdmin);
            mPager = (NoScrollViewPager) view.findViewById(R.id.tab_pager);
            mPager.setAdapter(mAdapter);
            // Keeps one page on each side of the current page alive.
            mPager.setOffscreenPageLimit(1);
            mPager.setCurrentItem(0);
            mTabLayout = (MainBottomTabLayout) view.findViewById(R.id.id_for_main_bottom_tab_layout);
            // The tab layout reads the same flags as the adapter, so the tabs and the pages line
            // up.
            mTabLayout.setViewPager(mPager, isOrg, isAdmin);
            //给tab 添加点击事件
            mTabLayout.setTitleSelectedCallBack(this);
            // Sets the initial toolbar state; "小暖" maps to WelcomeFragment, so the toolbar starts
            // hidden.
            response("小暖");
        }

        /**
         * toolbar中间显示文本
         *
         * @param titleIcon
         */
        @Override
        public void response(String titleIcon) {
            // Turns a tab title into the page name that handleMessage expects. For example, "我"
            // becomes "UserInfoFragment", and the handler then shows the toolbar with the title
            // "我". Titles not listed here leave obj unset.
            Message msg = new Message();
            msg.what = 10000;
            L.d(TAG, "传过来的标题=" + titleIcon);
            if (titleIcon.equals("小暖")) {
                msg.obj = "WelcomeFragment";
            } else if (titleIcon.equals("管理")) {
                msg.obj = "ManageFragment";
            } else if (titleIcon.equals("我")) {
                msg.obj = "UserInfoFragment";
            }
            WSApplication.getInstance().getHandler().sendMessage(msg);
        }
    }

    Subscription verSubscription;

    public void checkVer(final Context mContext) {
        // Builds the common request parameters for the "Ass_Basic.initApp" interface before
        // calling chkVer.
        Map<String, String> map = BaseParamsUtil.getInstance().appendInterface(mContext, "Ass_Basic.initApp");
        Observable<UpgradeModel> observable = RetrofitManager.getInstance().getAPIService().chkVer(map);

        verSubscription = observable
                .subscribeOn(Schedulers.io()) //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread()) //请求成功后的处理在主线程

                .subscribe(new Subscriber<UpgradeModel>() {
                    @Override
                    public void onCompleted() {
                        //请求完成
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                    }

                    @Override
                    public void onNext(UpgradeModel model) {
                        LogUtil.error("checkVer ");
                        // Only a response code of 200 opens the dialog; other codes and request
                        // errors are ignored.
                        if (model.getCode() == 200) {
                            //当前版本过低需要更新
                            showUpgradeDialog(mContext, model.getData().getVer());
                        }
                    }
                });
    }

    /**
     * 弹出升级对话框
     *
     * @param mContext 上下文
     * @param verInfo  升级模型data
     */
    private void showUpgradeDialog(final Context mContext, final UpgradeModel.DataInfo.VerInfo verInfo) {
        String btnMsg;
        // Type 202 is treated as a forced upgrade, so the second button uses the exit label
        // instead of the "later" label.
        if (verInfo.getType() == 202) {//强制升级

            btnMsg = mContext.getString(R.string.update_app_upgrade_exit);
        } else {
            //提示升级直到不升级为止
            btnMsg = mContext.getString(R.string.update_app_upgrade_next);
        }


        // setCancelable(false) means the dialog cannot be dismissed with back or an outside touch;
        // the user must pick one of the two buttons.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("升级提示")
                .setMessage(verInfo.getFeature())
                .setCancelable(false)
                .setPositiveButton("去升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        downloadUpdate(verInfo);
                        Toast.makeText(mContext, "可以在通知栏中查看下载进度...", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(btnMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // For type 202, declining shuts down through RecyclingUtil and the
                        // application's exit; for any other type it only closes the dialog.
                        if (verInfo.getType() == 202) {
                            //从后台杀掉进程
                            RecyclingUtil.getInstance().recyclingAll(mContext);
                            WSApplication.getInstance().exit();
                        }
                    }
                })
                .create();
        alertDialog.show();
        // The width is changed after show(), because the dialog window's attributes are read from
        // the shown window; it is set to 360 dp converted to pixels.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = AppUtils.dip2px(this, 360.0F);
        alertDialog.getWindow().setAttributes(params);
    }

    public void downloadUpdate(UpgradeModel.DataInfo.VerInfo verInfo) {

        // Hands the download address to the update library's service, started by build(this), with
        // files stored under "update/flag".
        UpdateService.Builder.create(verInfo.getDownload())
                .setStoreDir("update/flag")
                .setDownloadSuccessNotificationFlag(-1)
                .setDownloadErrorNotificationFlag(-1)
                .build(this);
    }
}
