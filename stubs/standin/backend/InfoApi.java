// Stand-in for the app's backend (not available here): invoices and their records, company titles, banners,
// app versions, pile firmware (device_update host) and installation progress (zhufu host).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.backend.BackendServer.ApiError;
import standin.backend.BackendServer.Call;
import standin.backend.State.Invoice;
import standin.backend.State.Order;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InfoApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private InfoApi() {}

    static void register(BackendServer s, State st) {
        s.guarded("api/v1/app/custinvoic/uninvoicPileOrderList", c -> {
            List<Object> rows = new ArrayList<>();
            for (Order o : st.orders)
                if (o.phone.equals(c.user.phone) && "02".equals(o.pileType) && o.invoicingNo == null && !"11".equals(o.status))
                    rows.add(billOrder(o));
            return rows;
        });
        s.guarded("api/v1/app/custinvoic/addInvoice", c -> addInvoice(st, c));
        s.guarded("api/v1/app/custinvoic/invoicRecordPage", c -> {
            String status = c.str("invoicingStatus", "");
            List<Object> rows = new ArrayList<>();
            for (int i = st.invoices.size() - 1; i >= 0; i--) {
                Invoice inv = st.invoices.get(i);
                if (inv.phone.equals(c.user.phone) && (status.isEmpty() || status.equals(inv.status))) rows.add(invoiceBean(inv));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalElements", rows.size());
            m.put("content", ChargeApi.page(rows, (int) c.num("pageNum", 0), (int) c.num("pageSize", 10)));
            return m;
        });
        s.guarded("api/v1/app/custinvoic/invoicRecordFindByNo", c -> invoiceBean(ownInvoice(st, c)));
        s.guarded("api/v1/wechat_app/custinvoic/findInvoicingOrders", c -> {
            List<Object> rows = new ArrayList<>();
            for (String no : ownInvoice(st, c).orderNos) rows.add(billOrder(st.order(no)));
            return rows;
        });
        s.guarded("api/v1/app/custinvoic/findInvoiceCorp", c -> {
            String key = c.str("keyword", "");
            List<Object> rows = new ArrayList<>();
            for (JsonObject co : st.seed.companies)
                if (!key.isEmpty() && co.get("entname").getAsString().contains(key)) {
                    JsonObject r = new JsonObject();
                    r.add("entname", co.get("entname"));
                    r.add("companyid", co.get("companyid"));
                    rows.add(r);
                }
            return rows;
        });
        s.guarded("api/v1/app/custinvoic/findInvoiceTaxnumber", c -> {
            String id = c.need("companyid");
            for (JsonObject co : st.seed.companies)
                if (co.get("companyid").getAsString().equals(id)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("code", "200");
                    r.addProperty("message", "查询成功");
                    r.add("eNTNAME", co.get("entname"));
                    r.add("tAXNUMBER", co.get("taxNumber"));
                    r.add("uNCID", co.get("taxNumber"));
                    r.add("oRGCODE", co.get("orgCode"));
                    r.add("oPLOC", co.get("address"));
                    r.addProperty("gONGSH", "");
                    r.addProperty("hASUNIFY", true);
                    return r;
                }
            throw new ApiError(400, "未找到该公司");
        });
        s.open("api/v1/app/banner/findBannerList", c -> {
            List<Object> rows = new ArrayList<>();
            for (JsonObject b : st.seed.banners)
                if (b.get("bannerType").getAsString().equals(c.str("bannerType", ""))
                        && b.get("bannerStatus").getAsString().equals(c.str("bannerStatus", "ON")))
                    rows.add(b);
            return rows;
        });
        s.open("api/v1/app/appversion/findVersion", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.seed.appVersions)
                if (v.get("platform").getAsString().equals(c.str("platform", "01"))) rows.add(v);
            rows.sort((a, b) -> b.get("versionNo").getAsInt() - a.get("versionNo").getAsInt());
            List<JsonObject> page = ChargeApi.page(rows, (int) c.num("pageNum", 0), (int) c.num("pageSize", 1));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("size", page.size());
            m.put("content", page);
            return m;
        });
        s.open("api/d1/custVersion/white/getLatestVersionInfo", c -> firmware(st, c));
        s.open("api/v1/order/findzdjorder", c -> {
            String phone = c.need("phone");
            List<Object> rows = new ArrayList<>();
            for (JsonObject o : st.seed.installOrders)
                if (o.get("ownerPhone").getAsString().equals(phone)) {
                    JsonObject r = o.deepCopy();
                    r.remove("currentStep");
                    rows.add(r);
                }
            return rows;
        });
        s.open("api/v1/orderStep/findOrderStep", c -> installSteps(st, c));
    }

    private static Map<String, Object> billOrder(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", o.orderNo);
        m.put("orderAmount", o.fee);
        m.put("actPayFee", "02".equals(o.status) ? o.paidFee : 0.0);
        m.put("createdWhen", State.time(o.begin));
        m.put("payStatus", "02".equals(o.status) ? "02" : "01");
        m.put("payStatusName", "02".equals(o.status) ? "已支付" : "未支付");
        return m;
    }

    private static Object addInvoice(State st, Call c) {
        JsonElement list = c.params.get("orderList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new ApiError(400, "请选择开票订单");
        Invoice inv = new Invoice();
        for (JsonElement e : (JsonArray) list) {
            Order o = st.order(e.getAsString());
            if (o == null || !o.phone.equals(c.user.phone)) throw new ApiError(400, "订单不存在:" + e.getAsString());
            if (!"02".equals(o.status)) throw new ApiError(400, "订单未支付:" + o.orderNo);
            if (o.invoicingNo != null) throw new ApiError(400, "订单已开票:" + o.orderNo);
            inv.orderNos.add(o.orderNo);
            inv.amount += o.paidFee;
        }
        if (inv.amount <= 0) throw new ApiError(400, "开票金额须大于0");
        inv.invoicingType = c.str("invoicingType", "01");
        inv.invoicingHeaderStatus = c.str("invoicingHeaderStatus", "01");
        inv.enterpriseName = c.need("enterpriseName");
        inv.taxNumber = c.str("taxNumber", "");
        if ("02".equals(inv.invoicingHeaderStatus) && inv.taxNumber.isEmpty()) throw new ApiError(400, "请填写税号");
        inv.depositBank = c.str("depositBank", "");
        inv.bankAccount = c.str("bankAccount", "");
        inv.businessAddress = c.str("businessAddress", "");
        inv.enterprisePhone = c.str("enterprisePhone", "");
        if ("02".equals(inv.invoicingType) && (inv.depositBank.isEmpty() || inv.bankAccount.isEmpty()))
            throw new ApiError(400, "专用发票需填写开户行和账号");
        inv.custEmail = c.str("custEmail", "");
        if (!inv.custEmail.isEmpty() && !inv.custEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "邮箱格式错误");
        inv.commitRemark = c.str("commitRemark", "");
        inv.phone = c.user.phone;
        inv.invoicingNo = st.nextId("IN");
        inv.amount = State.round2(inv.amount);
        inv.createdWhen = inv.lastModifiedWhen = State.now();
        for (String no : inv.orderNos) st.order(no).invoicingNo = inv.invoicingNo;
        st.invoices.add(inv);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("invoicingNo", inv.invoicingNo);
        return m;
    }

    private static Invoice ownInvoice(State st, Call c) {
        Invoice inv = st.invoice(c.need("invoicingNo"));
        if (inv == null || !inv.phone.equals(c.user.phone)) throw new ApiError(400, "开票记录不存在");
        return inv;
    }

    private static Map<String, Object> invoiceBean(Invoice i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("invoicingId", i.invoicingNo);
        m.put("invoicingNo", i.invoicingNo);
        m.put("invoicingType", i.invoicingType);
        m.put("invoicingTypeName", "02".equals(i.invoicingType) ? "增值税专用发票" : "增值税普通发票");
        m.put("invoicingHeaderStatus", i.invoicingHeaderStatus);
        m.put("invoicingHeaderStatusName", "02".equals(i.invoicingHeaderStatus) ? "企业单位" : "个人/非企业单位");
        m.put("invoicingStatus", i.status);
        m.put("invoicingStatusName", "12".equals(i.status) ? "已开票" : "13".equals(i.status) ? "开票失败" : "开票中");
        m.put("enterpriseName", i.enterpriseName);
        m.put("taxNumber", i.taxNumber);
        m.put("depositBank", i.depositBank);
        m.put("bankAccount", i.bankAccount);
        m.put("businessAddress", i.businessAddress);
        m.put("enterprisePhone", i.enterprisePhone);
        m.put("custEmail", i.custEmail);
        m.put("custPhone", i.phone);
        m.put("commitRemark", i.commitRemark);
        m.put("reviewRemarks", i.reviewRemarks);
        m.put("invoicableAmount", i.amount);
        m.put("alreadyInvoicableAmount", "12".equals(i.status) ? i.amount : 0.0);
        m.put("surplusInvoicableAmount", "12".equals(i.status) ? 0.0 : i.amount);
        m.put("createdWhen", i.createdWhen);
        m.put("lastModifiedWhen", i.lastModifiedWhen);
        m.put("invoicTime", i.invoicTime);
        m.put("isDel", "N");
        return m;
    }

    /** materialNo is a pile model, or (from the upgrade screen) a home pile's code; the FTP location comes from properties. */
    private static Object firmware(State st, Call c) {
        String key = c.need("materialNo");
        State.HomePile pile = st.homePile(key);
        String model = pile != null ? pile.materialNo : key;
        for (JsonObject f : st.seed.firmware) {
            if (!f.get("materialNo").getAsString().equals(model)) continue;
            JsonObject r = f.deepCopy();
            r.addProperty("ftpServerPath", System.getProperty("ftp.host", "127.0.0.1"));
            r.addProperty("ftpServerPort", System.getProperty("ftp.port", "2121"));
            r.addProperty("ftpServerUser", System.getProperty("ftp.user", "anonymous"));
            r.addProperty("ftpServerPassword", System.getProperty("ftp.password", "anonymous"));
            String latest = r.get("versionNo").getAsString();
            r.addProperty("isNeedUpdate", pile == null || newer(latest, pile.firmwareVersion));
            r.addProperty("pileTypeName", model);
            return r;
        }
        throw new ApiError(400, "未找到该型号的固件");
    }

    /** Compares versions like "v1.2.30" part by part. */
    static boolean newer(String a, String b) {
        String[] x = a.replace("v", "").split("\\."), y = b.replace("v", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static Object installSteps(State st, Call c) {
        String phone = c.need("phone"), no = c.need("orderNo");
        for (JsonObject o : st.seed.installOrders) {
            if (!o.get("orderNo").getAsString().equals(no)) continue;
            int current = o.get("currentStep").getAsInt();
            // Newest first, as the app reads them; it appends the order's creation (step 1) itself.
            LocalDateTime created = LocalDateTime.parse(o.get("orderCreateTime").getAsString(), TIME);
            List<Object> steps = new ArrayList<>();
            for (int i = Math.min(current, st.seed.installSteps.size()); i > 1; i--) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", no + "-" + i);
                m.put("orderNo", no);
                m.put("zdjOrderStepNo", i);
                m.put("stepName", st.seed.installSteps.get(i - 1));
                m.put("isNow", i == current);
                m.put("currentStepFlg", i == current ? "Y" : "N");
                m.put("stepResultFlg", i < current ? "Y" : "N");
                m.put("stepUserName", o.get("installerName").getAsString());
                m.put("stepUserPhone", o.get("installerPhone").getAsString());
                m.put("suplierName", o.get("supplierName").getAsString());
                m.put("reservationTime", o.get("reservationTime").getAsString());
                m.put("reservationName", o.get("ownerName").getAsString());
                m.put("createdWhen", created.plusDays(i - 1).format(TIME));
                steps.add(m);
            }
            return steps;
        }
        throw new ApiError(400, "安装订单不存在");
    }
}
