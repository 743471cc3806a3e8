/*
 * Sends profile changes and image uploads to the server and reports each result to the attached
 * view. updateProfile copies fields from a DataInfo into the Ass_User.Update parameters and turns
 * the gender text into a numeric code. upload wraps a local image file as a multipart body for
 * Ass_File.Upload. Both run the request on the io scheduler, observe on the main thread, and pass
 * the response model or an ExceptionModel to refreshUI, so attachView must come first.
 */
package com.zentavia.presentation.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lzy.imagepicker.bean.ImageItem;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.zentavia.data.entity.UploadModel;
import com.zentavia.data.entity.UserInfoModel;
import com.zentavia.data.exception.ExceptionModel;
import com.zentavia.data.exception.ExceptionUtil;
import com.zentavia.data.net.BaseParamsUtil;
import com.zentavia.data.net.RetrofitManager;
import com.zentavia.presentation.interactor.MyProfileContract;
import com.zentavia.presentation.ui.view.BaseView;
import com.zentavia.support.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProfilePresenter implements MyProfileContract.Presenter {
    private Context mContext;
    MyProfileContract.View view;
    private ACProgressFlower loadingDialog;

    public MyProfilePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(BaseView v) {
        view = (MyProfileContract.View)v;
    }

    @Override
    public void detachView() {
    }

    @Override
    public void updateProfile(UserInfoModel.DataInfo dataInfo) {

        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Ass_User.Update");
        // An empty or null uphoto leaves the photo key out of the request.
        if (!TextUtils.isEmpty(dataInfo.getUphoto())) {
            params.put("photo", dataInfo.getUphoto());
        }
        params.put("realname", dataInfo.getRealname());
        params.put("gender", processGender(dataInfo.getGender()));
        params.put("birthday", dataInfo.getBirthday());
        // String.valueOf turns the phone number into text because the parameter map holds strings
        // only.
        params.put("phonenumber", String.valueOf(dataInfo.getPhonenumber()));

        Observable<UserInfoModel> observable =  RetrofitManager.getInstance().getAPIService().update(params);
        // The request runs on the io scheduler and the callbacks on the main thread, as in upload.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the view as an ExceptionModel through the same refreshUI as
                        // a success.
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        view.refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(UserInfoModel userInfoModel) {
                        view.refreshUI(userInfoModel);
                    }
                });
    }

    // Maps the displayed gender text to the server's gender code
    private String processGender(String gender) {
        // Compares without case against the two gender texts. The first gives "1070", the second
        // gives "1069", and anything else, including null, gives "1071".
        return "男".equalsIgnoreCase(gender) ? String.valueOf(1070) : ("女".equalsIgnoreCase(gender) ? String.valueOf(1069) : String.valueOf(1071));
    }
    @Override
    public void upload(ImageItem imageItem) {
        BaseParamsUtil baseParamsUtil = BaseParamsUtil.getInstance();
        Map<String, String> params = baseParamsUtil.appendInterface(mContext, "Ass_File.Upload");
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // imageItem.path must name a readable local file, because the RequestBody reads the file
        // when the request is written.
        File file = new File(imageItem.path);

        // For a file named "My Photo.JPG" the extension is "jpg" and the MIME type is
        // "image/jpeg". The file name becomes part of the multipart key below.
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        // A name with no dot makes lastIndexOf return -1, so the whole lowercased name becomes the
        // extension. getMimeTypeFromExtension returns null for an extension it doesn't know.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        LogUtil.error("upload nefix - mimeType " + extension + "-" + mimeType);
        // The body's content type is the MIME type looked up from the extension.
        RequestBody rbImages = RequestBody.create(MediaType.parse(mimeType), file);
        // Key carries the multipart filename so Retrofit emits it in Content-Disposition
        requestBodyMap.put("file\"; filename=\"" + file.getName(), rbImages);

        // The interface parameters and the file part go to uploadFile together in one request.
        Observable<UploadModel> observable =  RetrofitManager.getInstance().getAPIService().uploadFile(params, requestBodyMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionModel exceptionModel = ExceptionUtil.getInstance().getExceptionObj(mContext, e);
                        view.refreshUI(exceptionModel);
                    }

                    @Override
                    public void onNext(UploadModel model) {
                        // On success the view gets the UploadModel, while updateProfile sends a
                        // photo only from DataInfo's uphoto, so passing the uploaded result on is
                        // up to the caller.
                        view.refreshUI(model);
                    }
                });
    }
}
