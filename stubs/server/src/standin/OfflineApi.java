/*
 * Stand-in for the app's backend (stubs/server): the calls of the offline download tasks, served
 * minimally from the seed: the product list and product data the monitor task reads, delivery
 * tasks and their stops (task status 3 待执行, 4 执行中, 5 完成; stop status 3 待到站 -> 4 已到站
 * -> 7 加液中 -> 9 待确认 (by weight) -> 8 待结束 -> 5 完成; starting the task and finishing a stop
 * bring the next stop to 4), monthly meter reading of enterprises, and the gas station look-ups.
 */
package standin;

import java.util.*;

import static standin.StandInServer.*;

class OfflineApi {
    static void routes(StandInServer s) {
        State st = s.st;
        s.route("GET", "/v3/mobile/product/page", true, r -> {
            List<Object> out = new ArrayList<>();
            for (State.Hw h : MonitorApi.filter(st, r))
                out.add(o("productId", h.productId(), "productName", h.alias, "statusTitle", h.status,
                        "statusInfo", h.productName, "alarm", "" + "报警".equals(h.status), "online", "" + !"离线".equals(h.status),
                        "deviceIds", Collections.singletonList(h.dtu()), "pushMessage", true, "haveSimpleData", true));
            return page(out, r.qi("page", 1), r.qi("pagesize", 10), "products");
        });
        s.route("GET", "/v3/mobile/product/{id}/simpledata", true, r -> {
            State.Hw h = MonitorApi.product(st, r.p(1));
            return o("location", h.location, "modules", MonitorApi.modules(st, h));
        });
        s.route("GET", "/v2/mobile/dispatch/task/list", true, r -> {
            List<Object> out = new ArrayList<>();
            for (State.Task t : st.tasks) out.add(o("taskNum", t.taskNum, "time", time(st, t), "status", t.status));
            return o("taskList", out);
        });
        s.route("GET", "/v2/mobile/dispatch/task/{tasknum}/details", true, r -> {
            State.Task t = task(st, r.p(1));
            List<Object> out = new ArrayList<>();
            for (State.Detail d : t.details)
                out.add(o("detailId", d.detailId, "detailStatus", d.detailStatus, "customerName", d.customerName,
                        "phoneNum", d.phoneNum, "planTime", d.planTime, "address", d.address, "planVolume", d.planVolume,
                        "realVolume", d.detailStatus == 5 ? d.endVolume - d.beginVolume : 0, "beginVolume", d.beginVolume,
                        "endVolume", d.endVolume, "beginTime", d.beginTime, "endTime", d.endTime, "type", d.type,
                        "addLiquidType", d.addLiquidType, "taskNum", t.taskNum));
            return o("taskNum", t.taskNum, "time", time(st, t), "status", t.status, "remark", t.remark, "detailData", out);
        });
        s.route("PUT", "/v2/mobile/dispatch/task/{tasknum}", true, r -> {
            State.Task t = task(st, r.p(1));
            if (t.status != 3) throw new ApiError(409, "TASK_STARTED", "任务已开始");
            t.status = 4;
            arrive(t);
            return o("code", "OK", "taskNum", t.taskNum, "status", t.status);
        });
        s.route("PUT", "/v2/mobile/dispatch/task/detail/last", true, r -> {
            State.Detail d = detail(st, r.need("detailId"));
            if (d.detailStatus != 8) throw new ApiError(409, "DETAIL_NOT_ENDED", "该配送点未结束加液");
            d.beginVolume = volume(r.need("beginVolume"));
            d.endVolume = volume(r.need("endVolume"));
            d.detailStatus = 5;
            for (State.Task t : st.tasks)
                if (t.details.contains(d)) {
                    boolean all = true;
                    for (State.Detail x : t.details) all &= x.detailStatus == 5;
                    if (all) t.status = 5; else arrive(t);
                }
            return o("detailId", d.detailId, "beginVolume", (int) d.beginVolume, "endVolume", (int) d.endVolume);
        });
        s.route("PUT", "/v2/mobile/dispatch/task/detail/{detailid}", true, r -> {
            State.Detail d = detail(st, r.p(1));
            if (d.detailStatus != 4) throw new ApiError(409, "DETAIL_NOT_ARRIVED", "该配送点未到站或已开始");
            d.beginVolume = volume(r.need("beginVolume"));
            d.beginTime = System.currentTimeMillis();
            d.detailStatus = 7;
            return o("code", "OK", "beginVolume", (int) d.beginVolume, "beginTime", d.beginTime);
        });
        s.route("PUT", "/v2/mobile/dispatch/task/detail/{detailid}/temp", true, r -> {
            State.Detail d = detail(st, r.p(1));
            if (d.detailStatus != 7) throw new ApiError(409, "DETAIL_NOT_STARTED", "该配送点未在加液");
            d.endTime = System.currentTimeMillis();
            d.detailStatus = d.addLiquidType == 1 ? 8 : 9;   // by flow meter no confirmation is needed
            return o("code", "OK", "detailId", d.detailId, "endTime", d.endTime);
        });
        s.route("PUT", "/v2/mobile/dispatch/task/detail/{detailid}/form", true, r -> {
            State.Detail d = detail(st, r.p(1));
            if (d.detailStatus != 9) throw new ApiError(409, "DETAIL_NOT_WAITING", "该配送点无需确认");
            d.endVolume = volume(r.need("endVolume"));
            d.detailStatus = 8;
            return o("detailId", d.detailId, "beginVolume", (int) d.beginVolume, "endVolume", (int) d.endVolume);
        });
        s.route("GET", "/v2/mobile/monthpay/enterprise/list", true, r -> {
            String index = r.q("index") == null ? "" : r.q("index").trim();
            List<Object> out = new ArrayList<>();
            for (State.Enterprise e : st.enterprises)
                if (e.name.contains(index) || e.flowMeterName.contains(index))
                    out.add(o("id", e.id, "name", e.name, "flowMeterName", e.flowMeterName, "address", e.address,
                            "latestMonthPayTime", e.lastPay, "flowMeterId", e.flowMeterId, "productId", e.productId));
            return o("code", "OK", "enterprises", out);
        });
        s.route("GET", "/v2/mobile/monthpay/enterprise/{id}/product/{productid}/flow/{flowmeterid}", true, r -> {
            State.Enterprise e = enterprise(st, r.p(1), r.p(2), r.p(3));
            return o("hasRecord", true, "id", "" + e.id, "name", e.name, "code", "OK", "operator", r.user.name,
                    "flowMeterId", e.flowMeterId, "meterName", e.flowMeterName, "address", e.address, "productid", e.productId,
                    "price", e.price, "flow", e.flow, "unitSymbol", "m³", "unit", "立方米", "latestMonthPayTime", e.lastPay);
        });
        s.route("GET", "/v2/mobile/monthpay/enterprise/{id}/product/{productid}/flow/{flowmeterid}/last", true, r ->
                o("code", "OK", "ticket", enterprise(st, r.p(1), r.p(2), r.p(3)).ticket));
        s.route("POST", "/v2/mobile/monthpay/enterprise/{id}/product/{productid}", true, r -> {
            State.Enterprise e = enterprise(st, r.p(1), r.p(2), r.need("flowMeterId"));
            double flow = volume(r.need("flow"));
            if (flow < e.flow) throw bad("读数不能小于上次读数 " + State.num(e.flow));
            double use = flow - e.flow, money = use * Double.parseDouble(e.price);
            e.lastPay = System.currentTimeMillis();
            e.ticket = "抄表凭证：" + e.name + "，流量计" + e.flowMeterName + "，上次读数" + State.num(e.flow) + "，本次读数"
                    + State.num(flow) + "，用量" + State.num(use) + "立方米，金额" + State.num(money) + "元，时间"
                    + State.fmt("yyyy-MM-dd HH:mm", e.lastPay);
            e.flow = flow;
            return o("code", "OK", "ticket", e.ticket);
        });
        s.route("PUT", "/v2/mobile/monthpay/enterprise/{id}/product/{productid}", true, r -> {
            State.Enterprise e = enterprise(st, r.p(1), r.p(2), r.need("flowMeterId"));
            double oldEnd = volume(r.need("flow"));
            String remark = r.s("remark") == null ? "" : r.s("remark");
            e.lastPay = System.currentTimeMillis();
            e.ticket = "换表凭证：" + e.name + "，流量计" + e.flowMeterName + "，旧表读数" + State.num(oldEnd) + "，备注" + remark
                    + "，时间" + State.fmt("yyyy-MM-dd HH:mm", e.lastPay);
            return o("code", "OK", "ticket", e.ticket);
        });
        s.route("GET", "/v2/mobile/gs/enterprise", true, r -> {
            for (Map<String, String> c : st.cars) if (c.get("carplate").equals(r.q("carplate"))) return c;
            throw notFound("未找到该车牌的登记企业");
        });
        s.route("GET", "/v2/mobile/gs/gasstation", true, r -> st.gasStation);
    }

    /** The driver reaches the next stop of a running task. */
    static void arrive(State.Task t) {
        for (State.Detail x : t.details) if (x.detailStatus == 3) { x.detailStatus = 4; return; }
    }

    static long time(State st, State.Task t) { return st.hour0 - t.hoursAgo * State.HOUR; }

    static State.Task task(State st, String num) {
        for (State.Task t : st.tasks) if (("" + t.taskNum).equals(num)) return t;
        throw notFound("任务不存在");
    }

    static State.Detail detail(State st, String id) {
        for (State.Task t : st.tasks) for (State.Detail d : t.details) if (("" + d.detailId).equals(id)) return d;
        throw notFound("配送点不存在");
    }

    static State.Enterprise enterprise(State st, String id, String productId, String flowMeterId) {
        for (State.Enterprise e : st.enterprises)
            if (("" + e.id).equals(id) && e.productId.equals(productId) && e.flowMeterId.equals(flowMeterId)) return e;
        throw notFound("企业或流量计不存在");
    }

    static double volume(String v) {
        try { double d = Double.parseDouble(v.trim()); if (d >= 0) return d; } catch (NumberFormatException ignored) { }
        throw bad("数量格式错误");
    }
}
