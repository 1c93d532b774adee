/*
 * Fetches one page of the user's orders and turns the JSON reply into OrderBean.ListBean objects
 * for an IOrderListMode listener. getOrderData tells the listener it is loading, posts the paging
 * values with the token header, and hands the raw reply to orderDataAnalysis. That parser ends
 * with either orderListOnSuccess or orderListOnFailure. Transport errors, server refusals, empty
 * pages and parse errors all reach the listener through orderListOnFailure, carrying either a
 * prompt text or the server's message.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.OrderBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IOrderListMode;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * description:订单列表获取
 */
public class OrderListMode {
    /**
     * All values are passed on as strings exactly as given, so currPage and pageSize are not
     * checked here. listener must be non-null, since it is used before the request is built.
     */
    public static void getOrderData(
            final IOrderListMode listener,
            String type,
            String currPage,
            String pageSize,
            String token) {
        // The loading prompt is sent before the request starts, so the listener sees its loading
        // state before any success or failure call.
        listener.loading("加载数据中");
        RequestParams params = new RequestParams(Constants.MY_ORDER_LIST_URL);
        params.addBodyParameter("type", type);
        params.addBodyParameter("currPage", currPage);
        params.addBodyParameter("pageSize", pageSize);
        params.addHeader("token", token);
        // setAsJsonContent makes xUtils send the body parameters as a JSON object instead of a
        // form, while the token travels separately as a header.
        params.setAsJsonContent(true);
        org.xutils.x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                orderDataAnalysis(listener, result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every transport-level error is reduced to the same SERVER_REQUEST_FAILED prompt,
                // whatever its cause, and the Throwable is dropped.
                listener.orderListOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to accept a cached response, so onSuccess is
                // fed by the network reply.
                return false;
            }
        });
    }


    private static void orderDataAnalysis(IOrderListMode listener, String result) {
        try {

            // Any step below that meets a missing object throws and lands in the catch. For
            // example, a reply without "code" makes code.equals throw, and the listener receives
            // DATA_PARSING_FAILED instead of a server message.
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                JSONArray jsonArrayList = jsonObjectData.getJSONArray("list");
                // An empty "list" is reported as NO_DATA, so the listener never receives an empty
                // list. A missing "list" throws instead and is reported as a parsing failure.
                if (jsonArrayList.size() != 0) {
                    ArrayList<OrderBean.ListBean> list = new ArrayList<>();
                    for (int i = 0; i < jsonArrayList.size(); i++) {
                        JSONObject data = jsonArrayList.getJSONObject(i);
                        OrderBean.ListBean orderBean = new OrderBean.ListBean();
                        // fastjson getString leaves absent fields null, while getIntValue,
                        // getLongValue and getDoubleValue return 0 for them. An order without
                        // "price" therefore shows 0.0.
                        orderBean.setComform(data.getString("comform"));
                        orderBean.setCreateTime(data.getLongValue("createTime"));
                        orderBean.setId(data.getIntValue("id"));
                        orderBean.setOrderInfo(data.getString("orderInfo"));
                        orderBean.setOrderNo(data.getString("orderNo"));
                        orderBean.setPayType(data.getString("payType"));
                        orderBean.setPhone(data.getString("phone"));
                        orderBean.setPrice(data.getDoubleValue("price"));
                        orderBean.setStatus(data.getIntValue("status"));
                        orderBean.setTargetId(data.getString("targetId"));
                        orderBean.setUpdateTime(data.getString("updateTime"));
                        orderBean.setUserId(data.getString("userId"));

                        // Each order must carry a "studyPackage" object. If one entry lacks it,
                        // studyPackage is null and the loop throws, so the whole page fails with
                        // DATA_PARSING_FAILED instead of skipping that order.
                        JSONObject studyPackage = data.getJSONObject("studyPackage");
                        OrderBean.ListBean.StudyPackageBean studyPackageBean = new OrderBean.ListBean.StudyPackageBean();
                        studyPackageBean.setAlternateImg(studyPackage.getString("alternateImg"));
                        studyPackageBean.setContent(studyPackage.getString("content"));
                        studyPackageBean.setCourseId(studyPackage.getIntValue("courseId"));
                        studyPackageBean.setCourseware(studyPackage.getString("courseware"));
                        studyPackageBean.setCreateTime(studyPackage.getString("createTime"));
                        studyPackageBean.setId(studyPackage.getIntValue("id"));
                        studyPackageBean.setLimitNumber(studyPackage.getIntValue("limitNumber"));
                        studyPackageBean.setLiveBroadcast(studyPackage.getString("liveBroadcast"));
                        studyPackageBean.setMockTest(studyPackage.getString("mockTest"));
                        studyPackageBean.setName(studyPackage.getString("name"));
                        studyPackageBean.setOverTheYears(studyPackage.getString("overTheYears"));
                        // The package price is read with getIntValue, while the order price above
                        // is read as a double.
                        studyPackageBean.setPrice(studyPackage.getIntValue("price"));
                        studyPackageBean.setQuesCate(studyPackage.getString("quesCate"));
                        studyPackageBean.setShowImg(studyPackage.getString("showImg"));
                        studyPackageBean.setStudent(studyPackage.getString("student"));
                        studyPackageBean.setTeacher(studyPackage.getString("teacher"));
                        orderBean.setStudyPackage(studyPackageBean);
                        list.add(orderBean);
                    }
                    listener.orderListOnSuccess(list);
                } else {
                    listener.orderListOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            } else {
                listener.orderListOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.orderListOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
