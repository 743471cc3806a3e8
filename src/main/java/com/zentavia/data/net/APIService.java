package com.zentavia.data.net;

import com.squareup.okhttp.RequestBody;
import com.zentavia.data.entity.AuthModel;
import com.zentavia.data.entity.CheckCaptchaModel;
import com.zentavia.data.entity.ClassifiedRevenueModel;
import com.zentavia.data.entity.CustomerAnalysisModel;
import com.zentavia.data.entity.DeleteModel;
import com.zentavia.data.entity.DoctorPerformanceModel;
import com.zentavia.data.entity.EmployeeRecordsModel;
import com.zentavia.data.entity.ExpanditureDetailModel;
import com.zentavia.data.entity.ExpanditureModel;
import com.zentavia.data.entity.FixOutModel;
import com.zentavia.data.entity.GetCaptchaModel;
import com.zentavia.data.entity.HoustonRecordsModel;
import com.zentavia.data.entity.IncomeStatementModel;
import com.zentavia.data.entity.NoticeModel;
import com.zentavia.data.entity.OrgInfoModel;
import com.zentavia.data.entity.PushConfigModel;
import com.zentavia.data.entity.PushNoticeModel;
import com.zentavia.data.entity.RevenueTrendModel;
import com.zentavia.data.entity.SelectTypeModel;
import com.zentavia.data.entity.SetAuthModel;
import com.zentavia.data.entity.SetNoticeModel;
import com.zentavia.data.entity.SetSpecialWorkSaturationModel;
import com.zentavia.data.entity.SetWorkSaturationModel;
import com.zentavia.data.entity.SimpleModel;
import com.zentavia.data.entity.SpecialEmployeeTimeLineModel;
import com.zentavia.data.entity.TeegonTokenModel;
import com.zentavia.data.entity.UpdateAuthModel;
import com.zentavia.data.entity.UpgradeModel;
import com.zentavia.data.entity.UploadModel;
import com.zentavia.data.entity.UserInfoModel;
import com.zentavia.data.entity.WelcomeModel;
import com.zentavia.data.entity.WorkListModel;
import com.zentavia.data.entity.WorkManageAuthModel;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * 所有接口都 POST 到服务地址根路径，参数 service 指定接口名（见 BaseParamsUtil）。
 */
public interface APIService {

    //登录
    @FormUrlEncoded
    @POST("/")
    Observable<AuthModel> doLogin(@FieldMap Map<String, String> params);

    //版本检查
    @FormUrlEncoded
    @POST("/")
    Observable<UpgradeModel> chkVer(@FieldMap Map<String, String> params);

    //个人资料
    @FormUrlEncoded
    @POST("/")
    Observable<UserInfoModel> info(@FieldMap Map<String, String> params);

    //修改个人资料
    @FormUrlEncoded
    @POST("/")
    Observable<UserInfoModel> update(@FieldMap Map<String, String> params);

    //消息通知开关状态
    @FormUrlEncoded
    @POST("/")
    Observable<NoticeModel> noticeStatus(@FieldMap Map<String, String> params);

    //推送配置
    @FormUrlEncoded
    @POST("/")
    Observable<PushConfigModel> getPushConfig(@FieldMap Map<String, String> params);

    //设置消息通知开关
    @FormUrlEncoded
    @POST("/")
    Observable<SetNoticeModel> setNotice(@FieldMap Map<String, String> params);

    //设置推送开关
    @FormUrlEncoded
    @POST("/")
    Observable<SimpleModel> userSetPush(@FieldMap Map<String, String> params);

    //设置推送值
    @FormUrlEncoded
    @POST("/")
    Observable<PushNoticeModel> userSetPushValue(@FieldMap Map<String, String> params);

    //退出登录
    @FormUrlEncoded
    @POST("/")
    Observable<SimpleModel> logout(@FieldMap Map<String, String> params);

    //获取短信验证码
    @FormUrlEncoded
    @POST("/")
    Observable<GetCaptchaModel> getCode(@FieldMap Map<String, String> params);

    //校验短信验证码
    @FormUrlEncoded
    @POST("/")
    Observable<CheckCaptchaModel> checkCode(@FieldMap Map<String, String> params);

    //角色列表
    @FormUrlEncoded
    @POST("/")
    Observable<WorkManageAuthModel> getRoles(@FieldMap Map<String, String> params);

    //角色权限
    @FormUrlEncoded
    @POST("/")
    Observable<UpdateAuthModel> getRolePower(@FieldMap Map<String, String> params);

    //设置角色权限
    @FormUrlEncoded
    @POST("/")
    Observable<SetAuthModel> setRolePower(@FieldMap Map<String, String> params);

    //医院信息
    @FormUrlEncoded
    @POST("/")
    Observable<OrgInfoModel> orgInfo(@FieldMap Map<String, String> params);

    //上传文件
    @Multipart
    @POST("/")
    Observable<UploadModel> uploadFile(@QueryMap Map<String, String> params, @PartMap Map<String, RequestBody> files);

    //首页
    @FormUrlEncoded
    @POST("/")
    Observable<WelcomeModel> indexInfo(@FieldMap Map<String, String> params);

    //新增支出
    @FormUrlEncoded
    @POST("/")
    Observable<SimpleModel> expendAdd(@FieldMap Map<String, String> params);

    //支出类别
    @FormUrlEncoded
    @POST("/")
    Observable<SelectTypeModel> expendTypes(@FieldMap Map<String, String> params);

    //支出详情
    @FormUrlEncoded
    @POST("/")
    Observable<ExpanditureDetailModel> expendDetail(@FieldMap Map<String, String> params);

    //删除支出
    @FormUrlEncoded
    @POST("/")
    Observable<DeleteModel> delete(@FieldMap Map<String, String> params);

    //固定支出
    @FormUrlEncoded
    @POST("/")
    Observable<FixOutModel> fixedList(@FieldMap Map<String, String> params);

    //支出列表
    @FormUrlEncoded
    @POST("/")
    Observable<ExpanditureModel> expendList(@FieldMap Map<String, String> params);

    //损益表
    @FormUrlEncoded
    @POST("/")
    Observable<IncomeStatementModel> expendInfo(@FieldMap Map<String, String> params);

    //收入记录
    @FormUrlEncoded
    @POST("/")
    Observable<HoustonRecordsModel> incomeDetail(@FieldMap Map<String, String> params);

    //员工工作记录
    @FormUrlEncoded
    @POST("/")
    Observable<EmployeeRecordsModel> workProgress(@FieldMap Map<String, String> params);

    //员工工作日志
    @FormUrlEncoded
    @POST("/")
    Observable<SpecialEmployeeTimeLineModel> workLogs(@FieldMap Map<String, String> params);

    //工作饱和度员工列表
    @FormUrlEncoded
    @POST("/")
    Observable<WorkListModel> staffWorkUsers(@FieldMap Map<String, String> params);

    //员工工作饱和度配置
    @FormUrlEncoded
    @POST("/")
    Observable<SetWorkSaturationModel> staffWorkConfigs(@FieldMap Map<String, String> params);

    //设置员工工作饱和度
    @FormUrlEncoded
    @POST("/")
    Observable<SetSpecialWorkSaturationModel> staffSetWorkConfig(@FieldMap Map<String, String> params);

    //收钱宝授权
    @FormUrlEncoded
    @POST("/")
    Observable<TeegonTokenModel> getToken(@FieldMap Map<String, String> params);

    //刷新收钱宝授权
    @FormUrlEncoded
    @POST("/")
    Observable<TeegonTokenModel> refreshToken(@FieldMap Map<String, String> params);

    //分类营收
    @FormUrlEncoded
    @POST("/")
    Observable<ClassifiedRevenueModel> classifiedRevenue(@FieldMap Map<String, String> params);

    //病例分析
    @FormUrlEncoded
    @POST("/")
    Observable<CustomerAnalysisModel> customerAnalysis(@FieldMap Map<String, String> params);

    //医生业绩
    @FormUrlEncoded
    @POST("/")
    Observable<DoctorPerformanceModel> doctorPerformance(@FieldMap Map<String, String> params);

    //营收趋势
    @FormUrlEncoded
    @POST("/")
    Observable<RevenueTrendModel> revenueTrend(@FieldMap Map<String, String> params);
}
