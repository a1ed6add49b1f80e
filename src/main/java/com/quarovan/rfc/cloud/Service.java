/*
 * Retrofit interface listing the backend endpoints, each with an absolute address in its
 * annotation and each answering with an ApiResponse envelope whose data type varies per call.
 * Callers build the parameter maps, typically through RfcParams, and pass the returned Call to an
 * APICallBack. Most calls are POSTs that still send their parameters through @QueryMap, so values
 * go in the query string rather than the body. The exceptions are getRecordList, which is a GET,
 * and updateFamily, which is form-encoded with @FieldMap and sends its values in the request body.
 * login and getcode hit the same endpoint and differ only in the map contents and the expected
 * data type.
 */
package com.quarovan.rfc.cloud;

import com.quarovan.rfc.model.AddPersonBean;
import com.quarovan.rfc.model.AgreementMoudel;
import com.quarovan.rfc.model.LoginResponse;
import com.quarovan.rfc.model.PolicyBean;
import com.quarovan.rfc.model.RecordResponse;
import com.quarovan.rfc.model.UpdateData;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * service 缩写
 */

public interface Service {

    //登录
    @POST("https://backend.example:443/RFC/api/login.do")
    Call<ApiResponse<LoginResponse>> login(@QueryMap Map<String, String> map);

    //获取验证码
    @POST("https://backend.example:443/RFC/api/login.do")
    Call<ApiResponse<Object>> getcode(@QueryMap Map<String, String> map);

    //更新
    @POST("https://backend.example:443/RFC/version/getVersion.do")
    Call<ApiResponse<UpdateData>> getUpdate();

    //服务条款
    @POST("https://backend.example:443/RFC/agreement/query.do")
    Call<ApiResponse<AgreementMoudel>> introductionQuery();

    //添加政保
    @POST("https://backend.example:443/RFC/apiPolicy/add.do")
    Call<ApiResponse<PolicyBean>> addPolicy(@QueryMap Map<String, Object> map);

    //获取政保列表
    @POST("https://backend.example:443/RFC/apiPolicy/findAll.do")
    Call<ApiResponse<ArrayList<PolicyBean>>> getPolicyList(@QueryMap Map<String, Object> map);

    //修改政保
    @POST("https://backend.example:443/RFC/apiPolicy/update.do")
    Call<ApiResponse<PolicyBean>> updatePolicy(@QueryMap Map<String, Object> map);

    //添加成员
    @POST("https://backend.example:443/RFC/apiPerson/add.do")
    Call<ApiResponse<AddPersonBean>> addPerson(@QueryMap Map<String, Object> map);

    //成员列表
    @POST("https://backend.example:443/RFC/apiPerson/findAll.do")
    Call<ApiResponse<ArrayList<AddPersonBean>>> getPersonList(@QueryMap Map<String, Object> map);

    //修改成员
    @POST("https://backend.example:443/RFC/apiPerson/update.do")
    Call<ApiResponse<AddPersonBean>> updatePerson(@QueryMap Map<String, Object> map);

    //添加家庭
    @POST("https://backend.example:443/RFC/apiRecord/add.do")
    Call<ApiResponse<RecordResponse>> addFamily(@QueryMap Map<String, Object> map);
    /**
     * Shares addFamily's parameter style and RecordResponse result but posts to the separate
     * addRecord endpoint.
     */
    @POST("https://backend.example:443/RFC/apiRecord/addRecord.do")
    Call<ApiResponse<RecordResponse>> addFamilyWang(@QueryMap Map<String, Object> map);
    //查询家庭
    @GET("https://backend.example:443/RFC/apiRecord/findAll.do")
    Call<ApiResponse<ArrayList<RecordResponse>>> getRecordList(@QueryMap Map<String, Object> map);

    //修改家庭
    @FormUrlEncoded
    @POST("https://backend.example:443/RFC/apiRecord/update.do")
    Call<ApiResponse<ArrayList<RecordResponse>>> updateFamily(@FieldMap Map<String, Object> params);

    //删除家庭
    @POST("https://backend.example:443/RFC/apiRecord/del.do")
    Call<ApiResponse<String>> deleteFamily(@QueryMap Map<String, Object> map);

    //删除保单
    @POST("https://backend.example:443/RFC/apiPolicy/delete.do")
    Call<ApiResponse<String>> delPolicy(@QueryMap Map<String, Object> map);

    //根据id获取用户信息
    @POST("https://backend.example:443/RFC/user/getById.do")
    Call<ApiResponse<LoginResponse>> getUserInfoById(@QueryMap Map<String, Object> map);

}
