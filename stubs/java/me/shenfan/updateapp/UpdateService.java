// Stand-in for UpdateAppUtil's UpdateService (me.shenfan.updateapp), written for this project (not the library's code).
// Downloads the given URL on a background thread into <external files dir>/<storeDir>/<file name>,
// logs the result, keeps it in lastDownload / lastError and stops itself. No notification, no install.
package me.shenfan.updateapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UpdateService extends Service {

    private static final String TAG = "UpdateService";
    private static final String DOWNLOAD_URL = "downloadUrl";
    private static final String STORE_DIR = "storeDir";

    /** 最近一次下载成功的文件 */
    public static volatile File lastDownload;
    /** 最近一次下载失败的原因 */
    public static volatile String lastError;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra(DOWNLOAD_URL);
        final String storeDir = intent.getStringExtra(STORE_DIR);
        lastDownload = null;
        lastError = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(url, storeDir);
                    lastDownload = file;
                    Log.i(TAG, "下载完成: " + file);
                } catch (IOException e) {
                    lastError = String.valueOf(e);
                    Log.e(TAG, "下载失败: " + url, e);
                } finally {
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url, String storeDir) throws IOException {
        File dir = new File(getExternalFilesDir(null), storeDir);
        dir.mkdirs();
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        InputStream in = new URL(url).openStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    public static class Builder {
        private final String downloadUrl;
        private String storeDir;

        private Builder(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setStoreDir(String storeDir) {
            this.storeDir = storeDir;
            return this;
        }

        /** 通知设置：替身不显示通知 */
        public Builder setDownloadSuccessNotificationFlag(int flag) {
            return this;
        }

        /**
         * The error flag is ignored too, unlike the library, which uses it to choose the
         * notification shown when a download fails.
         */
        public Builder setDownloadErrorNotificationFlag(int flag) {
            return this;
        }

        /** 启动下载服务 */
        public Builder build(Context context) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(DOWNLOAD_URL, downloadUrl);
            intent.putExtra(STORE_DIR, storeDir);
            context.startService(intent);
            return this;
        }
    }
}
