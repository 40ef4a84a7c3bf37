/*
 * Builds the app's HTTP requests, one static method per endpoint, each returning an RxJava
 * Observable whose request RxHttp sends only once it is subscribed. Arguments and fixed literal
 * codes go into a JSON body (postJson), a form (postForm), a query (get) or the URL path
 * (deleteJson). The reply is parsed into the named model class, a list of it, or raw text for
 * changePassword. The class keeps no fields. The only outside state is the phone that the invoice
 * and invoice-title requests read from SPUtils, plus header lines taken from Url constants on
 * three requests.
 */
package app.api;

import com.example.zdj.wxapi.WxParam;
import com.ralvolor.mvp.global.rxhttp.Url;
import com.ralvolor.mvp.model.BalanceBean;
import com.ralvolor.mvp.model.BannerBean;
import com.ralvolor.mvp.model.BillDetailModel;
import com.ralvolor.mvp.model.BillOrderBean;
import com.ralvolor.mvp.model.ChargeDetail;
import com.ralvolor.mvp.model.ChargeInfoBean;
import com.ralvolor.mvp.model.CheckOrderBean;
import com.ralvolor.mvp.model.CheckPhoneBean;
import com.ralvolor.mvp.model.CheckPileNew;
import com.ralvolor.mvp.model.CheckVersion;
import com.ralvolor.mvp.model.Company;
import com.ralvolor.mvp.model.CompanyTax;
import com.ralvolor.mvp.model.InstallProcessBean;
import com.ralvolor.mvp.model.InstallProcessNow;
import com.ralvolor.mvp.model.InvoicRecordBean;
import com.ralvolor.mvp.model.LatestVersionBean;
import com.ralvolor.mvp.model.LoginBean;
import com.ralvolor.mvp.model.MsgBean;
import com.ralvolor.mvp.model.OrderDetailBean;
import com.ralvolor.mvp.model.PileBean;
import com.ralvolor.mvp.model.PileEdit;
import com.ralvolor.mvp.model.PlugAndPlay;
import com.ralvolor.mvp.model.PrivateBindPile;
import com.ralvolor.mvp.model.PrivateCheckPile;
import com.ralvolor.mvp.model.PrivatePileBean;
import com.ralvolor.mvp.model.PrivateRecordBean;
import com.ralvolor.mvp.model.PublicOrderBean;
import com.ralvolor.mvp.model.PublicRecordBean;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.model.PublicStationDetail;
import com.ralvolor.mvp.model.RegisterBean;
import com.ralvolor.mvp.model.SaleBean;
import com.ralvolor.mvp.model.SendCodeBean;
import com.ralvolor.mvp.model.StartResultBean;
import com.ralvolor.mvp.model.TaxSuccess;
import com.ralvolor.mvp.model.UnbindResult;
import com.ralvolor.mvp.model.UserChargeInfoBean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.List;

import rxhttp.RxHttp;

/**
 * api请求定义
 */
public class ApiRequests {
    
    // ==================== 用户和登录相关 ====================
    
    /**
     * 用户登录
     */
    public static Observable<LoginBean> login(String userPhone, String userPassword, String deviceNo) {
        // This method fixes loginType to "02", so callers supply only phone, password and device
        // number. All four values go into one JSON body, which is built now but sent only when the
        // returned Observable is subscribed.
        return RxHttp.postJson("api/login")
                .add("userPhone", userPhone)
                .add("userPassword", userPassword)
                .add("loginType", "02")
                .add("deviceNo", deviceNo)
                .asResponse(LoginBean.class);
    }
    
    /**
     * 用户注册
     */
    public static Observable<RegisterBean> register(String userPhone, String password, String validCode) {
        // Shares its result type with resetPassword. The two differ in path and in the key that
        // carries the password: "password" here, "newPassword" there.
        return RxHttp.postJson("api/v1/app/cust/register")
                .add("userPhone", userPhone)
                .add("password", password)
                .add("validCode", validCode)
                .asResponse(RegisterBean.class);
    }
    
    /**
     * 重置密码
     */
    public static Observable<RegisterBean> resetPassword(String userPhone, String newPassword, String validCode) {
        return RxHttp.postJson("api/v1/app/cust/resetpwd")
                .add("userPhone", userPhone)
                .add("newPassword", newPassword)
                .add("validCode", validCode)
                .asResponse(RegisterBean.class);
    }
    
    /**
     * 修改密码
     */
    public static Observable<String> changePassword(String userPhone, String newPassword, String oldPassword) {
        // asString hands back the raw reply text instead of parsing it into a model, so the caller
        // must read success or failure out of that string itself.
        return RxHttp.postJson("api/v1/app/cust/modifypwd")
                .add("userPhone", userPhone)
                .add("newPassword", newPassword)
                .add("oldPassword", oldPassword)
                .asString();
    }
    
    /**
     * 获取用户信息
     */
    public static Observable<UserChargeInfoBean> getUserInfo(String userPhone) {
        return RxHttp.postJson("api/v1/app/cust/custInfo")
                .add("userPhone", userPhone)
                .asResponse(UserChargeInfoBean.class);
    }
    
    /**
     * 编辑用户信息
     */
    public static Observable<UserChargeInfoBean> editUserApp(String userPhone, String custName, String birthday, String custAddr, String sex, String custNo, String filePath) {
        // new File(filePath) throws NullPointerException when filePath is null, before any
        // parameter is added, so every edit needs a path. Unlike its neighbours, this request
        // starts from RxHttp.postForm rather than RxHttp.postJson.
        rxhttp.RxHttpFormParam form = RxHttp.postForm("api/v1/app/cust/editUserApp")
                .add("userPhone", userPhone)
                .add("custName", custName)
                .add("birthday", birthday)
                .add("sex", sex)
                .add("custNo", custNo);
        // the photo goes along only when there is one: without it the screen passes "", no file
        if (new File(filePath).isFile()) form.addFile("file", new File(filePath));
        // custAddr joins the same form after the optional file part. When addFile has run, RxHttp
        // sends the form as multipart; otherwise the fields go out as an ordinary form body. The
        // reply parses into the same UserChargeInfoBean type that getUserInfo returns.
        return form
                .add("custAddr", custAddr)
                .asResponse(UserChargeInfoBean.class);
    }
    
    /**
     * 检查手机号
     */
    public static Observable<CheckPhoneBean> checkPhone(String userPhone) {
        return RxHttp.postJson("api/v1/app/cust/checkPhone")
                .add("userPhone", userPhone)
                .asResponse(CheckPhoneBean.class);
    }
    
    /**
     * 注销客户
     */
    public static Observable<Object> deleteCustomer(String custNo) {
        // Uses HTTP DELETE with custNo joined straight into the path, so a null custNo becomes the
        // literal segment "null". The reply is parsed only as a plain Object, leaving the caller
        // nothing typed to read beyond whether the Observable succeeds or errors.
        return RxHttp.deleteJson("api/v1/cust/" + custNo)
                .asResponse(Object.class);
    }
    
    // ==================== 钱包和余额相关 ====================
    
    /**
     * 获取余额
     */
    public static Observable<BalanceBean> getBalance(String userPhone, String custNo) {
        // Both identifiers come from the caller here, unlike the invoice requests below, which
        // read the phone from SPUtils.
        return RxHttp.postJson("api/v1/app/custWallet/findTBalance")
                .add("userPhone", userPhone)
                .add("custNo", custNo)
                .asResponse(BalanceBean.class);
    }
    
    // ==================== 票券和优惠相关 ====================
    
    /**
     * 获取用户可用优惠券
     */
    public static Observable<List<SaleBean>> getDeductionWays(String userPhone, String orderNo) {
        // asResponseList yields a List<SaleBean>, one entry for each item the server returns for
        // that orderNo.
        return RxHttp.postJson("api/v1/app/pileorder/deductionWay")
                .add("userPhone", userPhone)
                .add("orderNo", orderNo)
                .asResponseList(SaleBean.class);
    }
    
    // ==================== 充电协桩相关 ====================
    
    /**
     * 获取公桩信息
     */
    public static Observable<PileBean> getPublicPileInfo(String userPhone, String pileCode) {
        // Looks up a public pile by pileCode. Piles bound to the user are fetched through
        // getPrivatePilePage and getDefaultPile instead.
        return RxHttp.postJson("api/v1/app/pile/publicInfo")
                .add("userPhone", userPhone)
                .add("pileCode", pileCode)
                .asResponse(PileBean.class);
    }
    
    /**
     * 获取私桩充电记录分页
     */
    public static Observable<List<PrivateRecordBean>> getChargeRecordPage(String userPhone, String chargeMonth, String pileType, String pileCode, String pageNum) {
        // Page size is fixed at ten and sent as the string "10", and pageNum is also a string
        // passed by the caller. getPublicRecordPage posts to the same path with an int pageNum and
        // parses rows as PublicRecordBean.PublicRecord instead of PrivateRecordBean.
        return RxHttp.postJson("api/v1/app/pileorder/page")
                .add("userPhone", userPhone)
                .add("chargeMonth", chargeMonth)
                .add("pileType", pileType)
                .add("pileCode", pileCode)
                .add("pageNum", pageNum)
                .add("pageSize", "10")
                .asResponseList(PrivateRecordBean.class);
    }
    
    /**
     * 获取用户私人充电协桩列表分页查询
     */
    public static Observable<PrivatePileBean> getPrivatePilePage(String userPhone, int pageNo) {
        // Paging here uses the key "pageNo", not "pageNum". Both numbers are added as ints, so
        // they go out as JSON numbers rather than strings. The whole page comes back as one
        // PrivatePileBean rather than a list.
        return RxHttp.postJson("api/v1/app/custpile/page")
                .add("userPhone", userPhone)
                .add("pageNo", pageNo)
                .add("pageSize", 10)
                .asResponse(PrivatePileBean.class);
    }

    /**
     * 解绑充电桩
     */
    public static Observable<UnbindResult> unbindPile(String userPhone, String pileCode, String pileName) {
        return RxHttp.postJson("api/v1/app/custpile/unBindPile")
                .add("userPhone", userPhone)
                .add("pileCode", pileCode)
                .add("pileName", pileName)
                .asResponse(UnbindResult.class);
    }

    /**
     * 用户查询协桩充电信息
     */
    public static Observable<OrderDetailBean> getPileOrderInfo(String userPhone, String orderNo) {
        // Looks up one order by orderNo. Its result type, OrderDetailBean, is also what
        // chargeOffOrder returns.
        return RxHttp.postJson("api/v1/app/pileorder/info")
                .add("userPhone", userPhone)
                .add("orderNo", orderNo)
                .asResponse(OrderDetailBean.class);
    }
    
    /**
     * 获取当前充电订单
     */
    public static Observable<ChargeDetail> getChargeDetail(String userPhone, String pileCode) {
        // pileType is fixed to "01" here. getChargingOrder sends "02" to the same
        // currentOrder path, with an orderNo instead of a pileCode.
        return RxHttp.postJson("api/v1/app/pileorder/currentOrder")
                .add("userPhone", userPhone)
                .add("pileCode", pileCode)
                .add("pileType", "01")
                .asResponse(ChargeDetail.class);
    }
    
    /**
     * 用户查询电桩充电记录合计
     */
    public static Observable<ChargeInfoBean> getChargeRecordInfo(String userPhone, String chargeMonth, String pileType, String pileCode, String pageSize) {
        // Unlike the record page requests, this one takes pageSize from the caller as a string and
        // sends no page number. The reply is one ChargeInfoBean rather than a list.
        return RxHttp.postJson("api/v1/app/pileorder/recordInfo")
                .add("userPhone", userPhone)
                .add("chargeMonth", chargeMonth)
                .add("pileType", pileType)
                .add("pileCode", pileCode)
                .add("pageSize", pageSize)
                .asResponse(ChargeInfoBean.class);
    }
    
    // ==================== 充电桩管理相关 ====================
    
    /**
     * 获取默认电桩
     */
    public static Observable<PrivatePileBean.ContentBean> getDefaultPile(String userPhone) {
        // Parses the reply straight into the nested PrivatePileBean.ContentBean type rather than
        // the outer PrivatePileBean that getPrivatePilePage returns.
        return RxHttp.postJson("api/v1/app/custpile/defaultPileInfo")
                .add("userPhone", userPhone)
                .asResponse(PrivatePileBean.ContentBean.class);
    }
    
    /**
     * 绑定充电桩
     */
    public static Observable<PrivateBindPile> bindPile(String userPhone, String code, String pileName, String connectWay, String connectWayName, String pileMacId, String imei) {
        // The pile is sent under "code", not "pileCode", here and in checkPileNew.
        return RxHttp.postJson("api/v1/app/custpile/bindPileNew")
                .add("userPhone", userPhone)
                .add("code", code)
                .add("pileName", pileName)
                .add("connectWay", connectWay)
                .add("connectWayName", connectWayName)
                .add("pileMacId", pileMacId)
                .add("imei", imei)
                .asResponse(PrivateBindPile.class);
    }
    
    /**
     * 检查订单
     */
    public static Observable<CheckOrderBean> getCheckOrder(String userPhone) {
        // pileType is fixed to "02", the same value getChargingOrder sends, so only the phone
        // varies.
        return RxHttp.postJson("api/v1/app/pileorder/checkOrder")
                .add("userPhone", userPhone)
                .add("pileType", "02")
                .asResponse(CheckOrderBean.class);
    }
    
    /**
     * 查询用户当前为绑桩设备信息
     */
    public static Observable<Object> bindPileNow(String userPhone, String pileCode) {
        // The reply parses as a plain Object, so callers get no typed fields from it.
        return RxHttp.postJson("api/v1/app/pile/bindNow")
                .add("userPhone", userPhone)
                .add("pileCode", pileCode)
                .asResponse(Object.class);
    }
    
    /**
     * 查询状态
     */
    public static Observable<CheckPileNew> checkPileNew(String userPhone, String code, String productDate, String materialNo, String imei) {
        // productDate, materialNo and imei are passed through unchanged as strings.
        return RxHttp.postJson("api/v1/app/pile/findPileNew")
                .add("userPhone", userPhone)
                .add("code", code)
                .add("productDate", productDate)
                .add("materialNo", materialNo)
                .add("imei", imei)
                .asResponse(CheckPileNew.class);
    }
    
    /**
     * 检查电桩
     */
    public static Observable<PrivateCheckPile> checkPileBlue(String userPhone, String pileCode) {
        return RxHttp.postJson("api/v1/app/custpile/checkPileBlue")
                .add("userPhone", userPhone)
                .add("pileCode", pileCode)
                .asResponse(PrivateCheckPile.class);
    }
    
    /**
     * 编辑电桩名称
     */
    public static Observable<UserChargeInfoBean> updatePileName(String userPhone, String pileCode, String pileName) {
        // Renaming a pile reuses UserChargeInfoBean as its result type, the same one the user info
        // requests return.
        return RxHttp.postJson("api/v1/app/custpile/editPileName")
                .add("userPhone", userPhone)
                .add("pileCode", pileCode)
                .add("pileName", pileName)
                .asResponse(UserChargeInfoBean.class);
    }
    
    /**
     * 编辑预约充电
     */
    public static Observable<PileEdit> chargeSetting(JsonObject params) {
        // Sends the caller's JsonObject as the whole body. addAll copies its members and this
        // method adds no keys of its own, so every field the server needs, phone and pile
        // included, must already be inside params. The charge, pay and station requests below
        // follow the same pattern.
        return RxHttp.postJson("api/v1/app/bookcharge/edit")
                .addAll(params)
                .asResponse(PileEdit.class);
    }
    
    /**
     * 设置插电即充
     */
    public static Observable<PlugAndPlay> plugAndPlay(String userPhone, String pileCode, String plugAndPlay) {
        // The plugAndPlay setting is sent as a string, not a boolean, so the caller decides its
        // exact text.
        return RxHttp.postJson("api/v1/app/pile/plugAndPlay")
                .add("userPhone", userPhone)
                .add("pileCode", pileCode)
                .add("plugAndPlay", plugAndPlay)
                .asResponse(PlugAndPlay.class);
    }
    
    // ==================== 充电操作相关 ====================
    
    /**
     * 启动充电
     */
    public static Observable<StartResultBean> chargeOn(JsonObject params) {
        // The reply parses into StartResultBean, the same type that chargeOff uses.
        return RxHttp.postJson("api/v1/app/ota/chargeon")
                .addAll(params)
                .asResponse(StartResultBean.class);
    }
    
    /**
     * 停止充电
     */
    public static Observable<OrderDetailBean> chargeOffOrder(JsonObject params) {
        // chargeOffOrder and chargeOff build the same request to the same path from params alone.
        // They differ only in the class the reply is parsed into: OrderDetailBean here and
        // StartResultBean in chargeOff. Pick the one whose fields the caller reads.
        return RxHttp.postJson("api/v1/app/ota/chargeoff")
                .addAll(params)
                .asResponse(OrderDetailBean.class);
    }
    
    /**
     * 停止充电
     */
    public static Observable<StartResultBean> chargeOff(JsonObject params) {
        return RxHttp.postJson("api/v1/app/ota/chargeoff")
                .addAll(params)
                .asResponse(StartResultBean.class);
    }
    
    // ==================== 支付相关 ====================
    
    /**
     * 支付
     */
    public static Observable<WxParam> payOrder(JsonObject params) {
        // The reply is parsed into WxParam from the wxapi package, and all request fields come
        // from params.
        return RxHttp.postJson("api/v1/app/pileorder/payOrder")
                .addAll(params)
                .asResponse(WxParam.class);
    }
    
    // ==================== 充电站相关 ====================
    
    /**
     * 获取充电站信息
     */
    public static Observable<PublicStationDetail> getPublicStationInfo(JsonObject params) {
        return RxHttp.postJson("api/v1/app/station/info")
                .addAll(params)
                .asResponse(PublicStationDetail.class);
    }
    
    /**
     * 获取充电站列表
     */
    public static Observable<List<PublicStationBean>> getPublicStationList(JsonObject params) {
        // Station detail and station list both take their whole query from params. The list
        // version parses each entry of the reply into PublicStationBean.
        return RxHttp.postJson("api/v1/app/station/list")
                .addAll(params)
                .asResponseList(PublicStationBean.class);
    }
    
    /**
     * 获取公桩充电记录分页
     */
    public static Observable<List<PublicRecordBean.PublicRecord>> getPublicRecordPage(String userPhone, String chargeMonth, String pileType, String pileCode, int pageNum) {
        // pageNum is an int here, so it is sent as a JSON number, while pageSize stays the string
        // "10". A caller moving between this method and getChargeRecordPage must change the type
        // of the page argument.
        return RxHttp.postJson("api/v1/app/pileorder/page")
                .add("userPhone", userPhone)
                .add("chargeMonth", chargeMonth)
                .add("pileType", pileType)
                .add("pileCode", pileCode)
                .add("pageNum", pageNum)
                .add("pageSize", "10")
                .asResponseList(PublicRecordBean.PublicRecord.class);
    }
    
    /**
     * 获取公桩充电中订单
     */
    public static Observable<PublicOrderBean> getChargingOrder(String userPhone, String orderNo) {
        return RxHttp.postJson("api/v1/app/pileorder/currentOrder")
                .add("userPhone", userPhone)
                .add("pileType", "02")
                .add("orderNo", orderNo)
                .asResponse(PublicOrderBean.class);
    }
    
    /**
     * 电桩历史消息分页查询
     */
    public static Observable<List<MsgBean.DataDTO>> getPileMessages(String userPhone, String pileCode) {
        // Only the phone and pileCode are sent, and each message in the reply becomes a
        // MsgBean.DataDTO.
        return RxHttp.postJson("api/v1/app/pageQueryMsg")
                .add("userPhone", userPhone)
                .add("pileCode", pileCode)
                .asResponseList(MsgBean.DataDTO.class);
    }
    
    // ==================== 发票相关 ====================
    
    /**
     * 获取未开票订单列表
     */
    public static Observable<List<BillOrderBean>> getUninvoicedOrders(String userPhone) {
        // Each invoice and invoice-title request sends the same fixed corpNo literal and the phone
        // stored under "key_phone". That phone is read from SPUtils when the method runs, not when
        // the Observable is subscribed. All of them except getInvoicingOrders start their path
        // with a slash.
        return RxHttp.postJson("/api/v1/app/custinvoic/uninvoicPileOrderList")
                .add("corpNo", "CO1524100773815")
                .add("userPhone", SPUtils.getInstance().getString("key_phone"))
                .asResponseList(BillOrderBean.class);
    }
    
    /**
     * 获取开票记录列表
     */
    public static Observable<InvoicRecordBean> getInvoiceRecordPage(String invoicingStatus, String pageNum, String pageSize) {
        // The phone here comes from SPUtils.getInstance().getString("key_phone") under the name "custPhone", not from an
        // argument. The other invoice requests send the same value as "userPhone".
        return RxHttp.postJson("/api/v1/app/custinvoic/invoicRecordPage")
                .add("corpNo", "CO1524100773815")
                .add("custPhone", SPUtils.getInstance().getString("key_phone"))
                .add("invoicingStatus", invoicingStatus)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(InvoicRecordBean.class);
    }
    
    /**
     * 获取发票详情
     */
    public static Observable<BillDetailModel> getInvoiceRecordDetail(String invoicingNo) {
        // Fetches one invoicing record by invoicingNo. getInvoicingOrders uses the same number to
        // list that record's orders.
        return RxHttp.postJson("/api/v1/app/custinvoic/invoicRecordFindByNo")
                .add("corpNo", "CO1524100773815")
                .add("userPhone", SPUtils.getInstance().getString("key_phone"))
                .add("invoicingNo", invoicingNo)
                .asResponse(BillDetailModel.class);
    }
    
    /**
     * 开具发票
     */
    public static Observable<TaxSuccess> addInvoice(List<String> orderList, JsonObject params) {
        // orderList is added as a list, so it goes out as a JSON array of strings. params is
        // merged in through addAll after the fixed keys.
        return RxHttp.postJson("/api/v1/app/custinvoic/addInvoice")
                .add("corpNo", "CO1524100773815")
                .add("orderList", orderList)
                .add("userPhone", SPUtils.getInstance().getString("key_phone"))
                .addAll(params)
                .asResponse(TaxSuccess.class);
    }

    /**
     * 获取开票单订单详情
     */
    public static Observable<List<BillOrderBean>> getInvoicingOrders(String invoicingNo) {
        // This one uses the wechat_app path and starts from RxHttp.get rather than RxHttp.postJson, unlike the
        // other invoice requests.
        return RxHttp.get("api/v1/wechat_app/custinvoic/findInvoicingOrders")
                .add("corpNo", "CO1524100773815")
                .add("userPhone", SPUtils.getInstance().getString("key_phone"))
                .add("invoicingNo", invoicingNo)
                .asResponseList(BillOrderBean.class);
    }
    
    // ==================== 发票抬头相关 ====================
    
    /**
     * 获取发票抬头列表
     */
    public static Observable<List<Company>> searchCompanies(String keyword) {
        // The keyword is passed through as given, and each match in the reply becomes a Company.
        return RxHttp.postJson("/api/v1/app/custinvoic/findInvoiceCorp")
                .add("corpNo", "CO1524100773815")
                .add("userPhone", SPUtils.getInstance().getString("key_phone"))
                .add("keyword", keyword)
                .asResponseList(Company.class);
    }
    
    /**
     * 获取公司的税号
     */
    public static Observable<CompanyTax> getCompanyTax(String companyId) {
        // The server key is "companyid" in lower case, even though the argument is named
        // companyId.
        return RxHttp.postJson("/api/v1/app/custinvoic/findInvoiceTaxnumber")
                .add("corpNo", "CO1524100773815")
                .add("userPhone", SPUtils.getInstance().getString("key_phone"))
                .add("companyid", companyId)
                .asResponse(CompanyTax.class);
    }
    
    // ==================== 轮播图相关 ====================
    
    /**
     * 根据类型查询轮播图
     */
    public static Observable<List<BannerBean>> getBannerList(String userPhone) {
        // getBannerList, getBannersType02 and getMessageList post to the same path with
        // bannerStatus "ON". They differ only in bannerType: "01", "02" and "03" in that order.
        return RxHttp.postJson("api/v1/app/banner/findBannerList")
                .add("userPhone", userPhone)
                .add("bannerType", "01")
                .add("bannerStatus", "ON")
                .asResponseList(BannerBean.class);
    }
    
    /**
     * 根据类型查询轮播图
     */
    public static Observable<List<BannerBean>> getBannersType02(String userPhone) {
        return RxHttp.postJson("api/v1/app/banner/findBannerList")
                .add("userPhone", userPhone)
                .add("bannerType", "02")
                .add("bannerStatus", "ON")
                .asResponseList(BannerBean.class);
    }
    
    /**
     * 根据类型查询轮播图
     */
    public static Observable<List<BannerBean>> getMessageList(String userPhone) {
        return RxHttp.postJson("api/v1/app/banner/findBannerList")
                .add("userPhone", userPhone)
                .add("bannerType", "03")
                .add("bannerStatus", "ON")
                .asResponseList(BannerBean.class);
    }
    
    // ==================== 安装进度相关 ====================
    
    /**
     * 获取现在的安装进度
     */
    public static Observable<List<InstallProcessNow>> getNowInstallProcess(String phone) {
        // Both installation-progress requests pass Url.URL_ZHUFU to addHeader(...). The requests above
        // pass no Url constant. This one starts from RxHttp.get, the next from RxHttp.postJson.
        return RxHttp.get("api/v1/order/findzdjorder")
                .addHeader(Url.URL_ZHUFU)
                .add("phone", phone)
                .asResponseList(InstallProcessNow.class);
    }
    
    /**
     * 获取安装进度
     */
    public static Observable<List<InstallProcessBean>> getInstallProcess(String phone, String orderNo) {
        // Sends the same Url.URL_ZHUFU header as getNowInstallProcess, but is posted as JSON and
        // narrowed by orderNo. Each entry in the reply parses into InstallProcessBean.
        return RxHttp.postJson("api/v1/orderStep/findOrderStep")
                .addHeader(Url.URL_ZHUFU)
                .add("phone", phone)
                .add("orderNo", orderNo)
                .asResponseList(InstallProcessBean.class);
    }
    
    // ==================== 其他功能 ====================
    
    /**
     * 检查版本
     */
    public static Observable<CheckVersion> findVersion(String userPhone) {
        // Asks for a single entry: pageNum 0 and pageSize 1 go out as JSON numbers, and platform
        // is fixed to "01".
        return RxHttp.postJson("api/v1/app/appversion/findVersion")
                .add("userPhone", userPhone)
                .add("pageNum", 0)
                .add("pageSize", 1)
                .add("platform", "01")
                .asResponse(CheckVersion.class);
    }
    
    /**
     * 检查最新版本
     */
    public static Observable<LatestVersionBean> getLatestVersion(String materialNo) {
        // Uses the Url.URL_DEVICE_UPDATE header line and a path under api/d1 rather than api/v1.
        // It sends no phone, only the materialNo.
        return RxHttp.postJson("api/d1/custVersion/white/getLatestVersionInfo")
                .addHeader(Url.URL_DEVICE_UPDATE)
                .add("materialNo", materialNo)
                .asResponse(LatestVersionBean.class);
    }
    
    // ==================== 验证码相关 ====================
    
    /**
     * 图形验证
     */
    public static Observable<SendCodeBean> getImageCaptcha(String mobile) {
        // The captcha requests key the phone as "mobile" rather than "userPhone".
        return RxHttp.postJson("api/v1/app/cust/getImageNew")
                .add("mobile", mobile)
                .asResponse(SendCodeBean.class);
    }
    
    /**
     * 图形验证码
     */
    public static Observable<SendCodeBean> sendImageCode(String mobile, String verificationCode) {
        // Sends the code the user typed back together with the same mobile. The reply shares the
        // SendCodeBean type with getImageCaptcha.
        return RxHttp.postJson("api/v1/app/cust/ImageVerification")
                .add("mobile", mobile)
                .add("verificationCode", verificationCode)
                .asResponse(SendCodeBean.class);
    }
}
