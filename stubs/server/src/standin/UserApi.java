/*
 * Stand-in for the app's backend (stubs/server): accounts, login, dynamic codes, passwords,
 * version, push binding and the message centre.
 */
package standin;

import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.util.*;

import static standin.StandInServer.*;

class UserApi {
    static final long CODE_VALID_MS = 5 * 60_000L;
    static final SecureRandom RND = new SecureRandom();

    static void routes(StandInServer s) {
        State st = s.st;
        s.route("GET", "/mobile-url/test", false, r -> o("code", "", "mobileUrl", s.mobileUrl));
        s.route("POST", "/mobile/login", false, r -> login(st, r));
        s.route("POST", "/mobile/dynamicCode", false, r -> {
            State.Account a = mobile(st, r.need("mobile"));
            String code = String.format("%06d", RND.nextInt(1_000_000));
            st.codes.put(a.mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_VALID_MS)});
            st.lastCodes.put(a.mobile, code);
            System.out.println("[stand-in] dynamic code for " + a.mobile + ": " + code);
            return o("code", "", "message", "验证码已发送");
        });
        s.route("POST", "/mobile/checkDynamicCode", false, r -> {
            checkCode(st, mobile(st, r.need("mobile")), r.need("dynamicCode"));
            return ok("验证码正确");
        });
        s.route("PUT", "/mobile/resetPassword", false, r -> {
            State.Account a = mobile(st, r.need("mobile"));
            checkCode(st, a, r.need("dynamicCode"));
            a.password = newPassword(r.need("password"), r.s("passAgain"));
            st.codes.remove(a.mobile);
            return ok("密码已重置");
        });
        s.route("PUT", "/v3/mobile/modifyPassword", true, r -> {
            if (!r.user.password.equals(r.need("oldPassword"))) throw new ApiError(400, "WRONG_PASSWORD", "原密码错误");
            r.user.password = newPassword(r.need("password"), r.s("passAgain"));
            return ok("密码修改成功");
        });
        s.route("PUT", "/v1/base/employee/pay-password", true, r -> {
            if (r.user.payPassword == null) throw new ApiError(400, "NO_PAY_PASSWORD", "尚未设置支付密码");
            if (!r.user.payPassword.equals(r.need("oldPayPassword"))) throw new ApiError(400, "WRONG_PASSWORD", "原支付密码错误");
            r.user.payPassword = newPassword(r.need("payPassword"), null);
            return ok("支付密码修改成功");
        });
        s.route("PUT", "/v1/base/employee/init-pay-password", true, r -> {
            if (!r.user.mobile.equals(r.need("mobile"))) throw new ApiError(400, "WRONG_MOBILE", "手机号与账号不符");
            checkCode(st, r.user, r.need("dynamicCode"));
            r.user.payPassword = newPassword(r.need("payPassword"), r.s("payPasswordAgain"));
            st.codes.remove(r.user.mobile);
            return ok("支付密码设置成功");
        });
        s.route("GET", "/v3/mobile/account/info", true, r -> {
            Map<String, String> org = st.organization;
            return o("code", "", "accountId", "" + r.user.id, "mobile", r.user.mobile, "mobileValidate", "1",
                    "email", r.user.email, "emailValidate", "0", "status", org.get("status"),
                    "enterpriseId", org.get("id"), "enterpriseName", org.get("name"),
                    "contactPerson", org.get("contactPerson"), "contactMobile", org.get("contactMobile"),
                    "contactEmail", org.get("email"), "cardNumber", org.get("cardNumber"),
                    "banlance", org.get("banlance"), "creditLine", org.get("creditLine"));
        });
        s.route("GET", "/v3/mobile/version/{product}/{platform}", true, r -> {
            State.Version v = st.version;
            return o("id", v.id, "version", s.version, "type", r.p(2), "product", v.product,
                    "downloadUrl", v.downloadUrl, "updateDescription", v.updateDescription);
        });
        s.route("POST", "/v3/mobile/bindPush/{device}", true, r -> {
            JsonElement b = r.body;
            String code = b == null || b.isJsonNull() ? "" : b.isJsonPrimitive() ? b.getAsString() : b.toString();
            st.pushBinds.put(r.p(1), new String[]{r.user.loginName, code});
            return o("code", "OK", "message", "推送绑定成功：" + r.p(1));
        });
        s.route("DELETE", "/v3/mobile/bindPush/{device}", true, r -> {
            if (st.pushBinds.remove(r.p(1)) == null) throw new ApiError(404, "NOT_BOUND", "该设备未绑定推送");
            return o("code", "OK", "message", "推送解绑成功：" + r.p(1));
        });
        s.route("GET", "/v3/mobile/messageCenter", true, r -> {
            int type = r.qi("type", 3);
            if (type < 1 || type > 3) throw bad("消息类型错误");
            List<State.Msg> list = new ArrayList<>();
            for (State.Msg m : st.messages)
                if (m.status != 2 && (type == 3 || (type == 1) == (m.type == 1))) list.add(m);
            list.sort((a, b) -> Long.compare(b.time, a.time));
            List<Object> out = new ArrayList<>();
            for (State.Msg m : list) out.add(message(st, m));
            return page(out, r.qi("page", 1), r.qi("pageSize", 10), "message");
        });
        s.route("PUT", "/v3/mobile/messageCenter", true, r -> {
            int status = r.i("status", -1);
            if (status != 1 && status != 2) throw bad("消息状态错误");
            if (!r.obj().has("ids") || !r.obj().get("ids").isJsonArray() || r.obj().getAsJsonArray("ids").size() == 0)
                throw bad("请选择消息");
            List<State.Msg> hit = new ArrayList<>();
            for (JsonElement id : r.obj().getAsJsonArray("ids")) hit.add(msg(st, id.getAsString()));
            for (State.Msg m : hit) m.status = status;
            return ok(status == 1 ? "已标记为已读" : "已删除");
        });
        s.route("GET", "/v3/mobile/messageCenter/{messageId}", true, r -> message(st, msg(st, r.p(1))));
    }

    private static Object login(State st, Req r) {
        String name = r.need("loginName"), pw = r.need("password");
        State.Account a = st.account(name.trim());
        if (a == null || !a.password.equals(pw)) throw new ApiError(401, "LOGIN_FAILED", "用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        st.sessions.put(token, a);
        Map<String, String> org = st.organization;
        return o("code", "", "message", "登录成功", "token", token, "id", a.id,
                "account", o("id", a.id, "organizationId", org.get("id"), "loginName", a.loginName, "mobile", a.mobile,
                        "email", a.email, "mobileValidate", "1", "emailValidate", "0", "wechatOpenId", ""),
                "employee", o("id", a.id, "organizationId", org.get("id"), "name", a.name, "mobile", a.mobile,
                        "email", a.email, "position", a.position, "status", 1),
                "organization", o("id", org.get("id"), "name", org.get("name"), "contactPerson", org.get("contactPerson"),
                        "contactMobile", org.get("contactMobile"), "email", org.get("email"), "address", org.get("address")),
                "tabs", a.tabs, "QR", a.QR);
    }

    private static State.Account mobile(State st, String mobile) {
        State.Account a = st.byMobile(mobile.trim());
        if (a == null) throw new ApiError(404, "UNKNOWN_MOBILE", "该手机号未注册");
        return a;
    }

    private static void checkCode(State st, State.Account a, String code) {
        String[] c = st.codes.get(a.mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw new ApiError(400, "CODE_EXPIRED", "验证码已失效，请重新获取");
        if (!c[0].equals(code.trim())) throw new ApiError(400, "WRONG_CODE", "验证码错误");
    }

    private static String newPassword(String pw, String again) {
        if (again != null && !pw.equals(again)) throw new ApiError(400, "PASSWORD_MISMATCH", "两次输入的密码不一致");
        return pw;
    }

    private static State.Msg msg(State st, String id) {
        for (State.Msg m : st.messages) if (m.id.equals(id) && m.status != 2) return m;
        throw notFound("消息不存在");
    }

    /** A MessageEntity: the device, module and reading it points at. */
    static Map<String, Object> message(State st, State.Msg m) {
        State.Hw h = st.hw(m.hw);
        State.Mod mod = h.mod(m.module);
        String text;
        if (m.type == 1) text = "设备离线，最后上报时间 " + State.fmt("yyyy-MM-dd HH:mm", Math.min(m.time, st.lastTime(h))) + "，最后读数 ";
        else if (mod.t.max != null && m.value > mod.t.max) text = mod.name + "超出上限 " + State.num(mod.t.max) + mod.t.symbol;
        else if (mod.t.min != null && m.value < mod.t.min) text = mod.name + "低于下限 " + State.num(mod.t.min) + mod.t.symbol;
        else text = mod.name + "波动异常";
        if (m.type != 1) text += "，当前值 ";
        return o("messageId", m.id, "status", m.status, "messageType", m.type, "productTitle", h.alias,
                "description", text + State.num(m.value) + mod.t.symbol, "createTime", m.time,
                "value", m.value, "unitValue", mod.t.symbol, "unitName", mod.t.unitName,
                "deviceId", h.dtu() + "#1", "moduleId", mod.id, "productId", h.productId(), "dtuBindHardwareId", h.id);
    }
}
