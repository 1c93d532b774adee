// Stand-in for WeChat's sign-in service (the OAuth endpoints of api.weixin.qq.com that WXEntryActivity calls): the auth
// code that WeChat's app hands the app once the user agrees is traded for an access token, and the token for the user's
// WeChat profile. grant() plays the user agreeing in WeChat's app. BackendServer serves it under /sns/.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WeChatSignIn implements HttpHandler {
    private final String avatar;
    /** auth code → profile (a code is good once); access token → profile. */
    private final Map<String, JSONObject> codes = new HashMap<>(), tokens = new HashMap<>();

    WeChatSignIn(String avatar) {
        this.avatar = avatar;
    }

    /** The WeChat user nickname (sex 1 male, 2 female) agrees to sign in to the app: the auth code WeChat hands the app. */
    public synchronized String grant(String nickname, int sex) {
        String code = UUID.randomUUID().toString();
        codes.put(code, BackendServer.obj("openid", "o" + UUID.randomUUID(), "unionid", "u" + UUID.randomUUID(), "nickname", nickname,
                "sex", sex, "headimgurl", avatar));
        return code;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        JSONObject q = new JSONObject(), out;
        BackendServer.form(ex.getRequestURI().getRawQuery(), q);
        if (ex.getRequestURI().getPath().equals("/sns/oauth2/access_token")) {
            JSONObject user = codes.remove(q.getString("code"));
            String token = UUID.randomUUID().toString();
            if (user != null) tokens.put(token, user);
            out = user == null ? BackendServer.obj("errcode", 40029, "errmsg", "invalid code")
                    : BackendServer.obj("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString(),
                    "openid", user.get("openid"), "scope", "snsapi_userinfo", "unionid", user.get("unionid"));
        } else {
            out = tokens.get(q.getString("access_token"));
            if (out == null || !out.get("openid").equals(q.get("openid"))) {
                out = BackendServer.obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
            }
        }
        byte[] bytes = JSON.toJSONBytes(out);
        ex.getResponseHeaders().set("Content-Type", "application/json; encoding=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }
}
