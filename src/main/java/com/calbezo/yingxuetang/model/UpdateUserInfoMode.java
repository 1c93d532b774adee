/*
 * Updates any of nickname, sex and avatar for the logged-in user, and reports each changed field
 * back separately. modifyUserInfo signals loading, adds to the JSON body only the fields that are
 * non-null and non-empty, attaches the token header, and posts through xUtils. On code "200" the
 * response handler repeats the same checks on the captured arguments, so the fields reported match
 * the fields sent. Code "401" and other codes go to the failure callback with different texts.
 */
package com.calbezo.yingxuetang.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IUpdateUserInfoMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateUserInfoMode {

    /**
     * 修改昵称、性别、头像
     */
    public static void modifyUserInfo(final IUpdateUserInfoMode iUpdateUserInfoMode, @Nullable String nickname, @Nullable String sex,
                                      @Nullable String avatar, String token){

        iUpdateUserInfoMode.upDateUserInfoOnLoading("修改数据中~");

        RequestParams requestParams = new RequestParams(Constants.MODIFY_USER_INFORMATION_URL);

        // Null or empty fields are left out of the body. For example, sex "1" with the other two
        // null sends a body containing only sex.
        if (nickname != null && !TextUtils.isEmpty(nickname)){
            //昵称
            requestParams.addBodyParameter("nickname", nickname);
        }

        if (sex != null && !TextUtils.isEmpty(sex)){
            //性别
            requestParams.addBodyParameter("sex", sex);
        }

        if (avatar != null && !TextUtils.isEmpty(avatar)){
            //头像
            requestParams.addBodyParameter("avatar", avatar);
        }

        // The token goes in the header, separate from the optional body fields.
        requestParams.addHeader("token", token);

        requestParams.setAsJsonContent(true );

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject param = JSON.parseObject(result);
                    String code = param.getString("code");
                    String message = param.getString("message");

                    // On success the callback fires once per field that was sent, tagged NickName,
                    // Sex or Avatar. If nickname and avatar were both given, it fires twice, in
                    // that order. If no field was given, it does not fire at all.
                    if (code.equals("200")){
                        //修改成功

                        if (nickname != null && !TextUtils.isEmpty(nickname)){
                            //昵称
                            iUpdateUserInfoMode.upDateUserInfoOnSuccess(nickname, "NickName");
                        }

                        if (sex != null && !TextUtils.isEmpty(sex)){
                            //性别
                            iUpdateUserInfoMode.upDateUserInfoOnSuccess(sex, "Sex");
                        }

                        if (avatar != null && !TextUtils.isEmpty(avatar)){
                            //头像
                            iUpdateUserInfoMode.upDateUserInfoOnSuccess(avatar, "Avatar");
                        }

                    }else if (code.equals("401")){
                        // For 401 the failure callback receives the code string "401" itself
                        // rather than the server message, so the caller can tell it apart from
                        // other failures.
                        iUpdateUserInfoMode.upDateUserInfoOnFailure(code);
                    } else {
                        //修改失败
                        iUpdateUserInfoMode.upDateUserInfoOnFailure(message);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Logger.e("修改用户信息数据解析失败e=="+e);
                    // Any parse error, including a missing code, is reported with the parsing
                    // prompt.
                    iUpdateUserInfoMode.upDateUserInfoOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e("修改用户信息失败ex=="+ex);
                // Transport errors are logged as concatenated text and reported with the
                // server-failure prompt.
                iUpdateUserInfoMode.upDateUserInfoOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

}
