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

import h.e.a.b.y;
import h.i.b.o_2;

import i.a.a.b.b;

import java.io.File;
import java.util.List;

import p.i_2;

/**
 * api请求定义
 */
public class ApiRequests {
    
    // ==================== 用户和登录相关 ====================
    
    /**
     * 用户登录
     */
    public static b<LoginBean> login(String userPhone, String userPassword, String deviceNo) {
        // loginType is always "02" here. Only userPhone, userPassword and deviceNo come from the
        // caller.
        return i_2.v("api/login")
                .y("userPhone", userPhone)
                .y("userPassword", userPassword)
                .y("loginType", "02")
                .y("deviceNo", deviceNo)
                .k(LoginBean.class);
    }
    
    /**
     * 用户注册
     */
    public static b<RegisterBean> register(String userPhone, String password, String validCode) {
        return i_2.v("api/v1/app/cust/register")
                .y("userPhone", userPhone)
                .y("password", password)
                .y("validCode", validCode)
                .k(RegisterBean.class);
    }
    
    /**
     * 重置密码
     */
    public static b<RegisterBean> resetPassword(String userPhone, String newPassword, String validCode) {
        return i_2.v("api/v1/app/cust/resetpwd")
                .y("userPhone", userPhone)
                .y("newPassword", newPassword)
                .y("validCode", validCode)
                .k(RegisterBean.class);
    }
    
    /**
     * 修改密码
     */
    public static b<String> changePassword(String userPhone, String newPassword, String oldPassword) {
        return i_2.v("api/v1/app/cust/modifypwd")
                .y("userPhone", userPhone)
                .y("newPassword", newPassword)
                .y("oldPassword", oldPassword)
                .f();
    }
    
    /**
     * 获取用户信息
     */
    public static b<UserChargeInfoBean> getUserInfo(String userPhone) {
        return i_2.v("api/v1/app/cust/custInfo")
                .y("userPhone", userPhone)
                .k(UserChargeInfoBean.class);
    }
    
    /**
     * 编辑用户信息
     */
    public static b<UserChargeInfoBean> editUserApp(String userPhone, String custName, String birthday, String custAddr, String sex, String custNo, String filePath) {
        // new File(filePath) throws NullPointerException when filePath is null, before any
        // parameter is added, so every edit needs a path. Unlike its neighbours, this request
        // starts from i_2.u rather than i_2.v.
        return i_2.u("api/v1/app/cust/editUserApp")
                .y("userPhone", userPhone)
                .y("custName", custName)
                .y("birthday", birthday)
                .y("sex", sex)
                .y("custNo", custNo)
                .y("file", new File(filePath))
                .y("custAddr", custAddr)
                .k(UserChargeInfoBean.class);
    }
    
    /**
     * 检查手机号
     */
    public static b<CheckPhoneBean> checkPhone(String userPhone) {
        return i_2.v("api/v1/app/cust/checkPhone")
                .y("userPhone", userPhone)
                .k(CheckPhoneBean.class);
    }
    
    /**
     * 获取客户信息
     */
    public static b<Object> getCustomer(String custNo) {
        // custNo is joined into the path with no escaping. A null custNo yields
        // "api/v1/cust/null", and a value containing '/' adds path segments.
        return i_2.n("api/v1/cust/" + custNo)
                .k(Object.class);
    }
    
    // ==================== 钱包和余额相关 ====================
    
    /**
     * 获取余额
     */
    public static b<BalanceBean> getBalance(String userPhone, String custNo) {
        return i_2.v("api/v1/app/custWallet/findTBalance")
                .y("userPhone", userPhone)
                .y("custNo", custNo)
                .k(BalanceBean.class);
    }
    
    // ==================== 票券和优惠相关 ====================
    
    /**
     * 获取用户可用优惠券
     */
    public static b<List<SaleBean>> getDeductionWays(String userPhone, String orderNo) {
        return i_2.v("api/v1/app/pileorder/deductionWay")
                .y("userPhone", userPhone)
                .y("orderNo", orderNo)
                .l(SaleBean.class);
    }
    
    // ==================== 充电协桩相关 ====================
    
    /**
     * 获取公桩信息
     */
    public static b<PileBean> getPublicPileInfo(String userPhone, String pileCode) {
        return i_2.v("api/v1/app/pile/publicInfo")
                .y("userPhone", userPhone)
                .y("pileCode", pileCode)
                .k(PileBean.class);
    }
    
    /**
     * 获取私桩充电记录分页
     */
    public static b<List<PrivateRecordBean>> getChargeRecordPage(String userPhone, String chargeMonth, String pileType, String pileCode, String pageNum) {
        // Same path as getPublicRecordPage, but the response is read as PrivateRecordBean. pageNum
        // is a String here, and pageSize is fixed at the string "10", so callers cannot change the
        // page size.
        return i_2.v("api/v1/app/pileorder/page")
                .y("userPhone", userPhone)
                .y("chargeMonth", chargeMonth)
                .y("pileType", pileType)
                .y("pileCode", pileCode)
                .y("pageNum", pageNum)
                .y("pageSize", "10")
                .l(PrivateRecordBean.class);
    }
    
    /**
     * 获取用户私人充电协桩列表分页查询
     */
    public static b<PrivatePileBean> getPrivatePilePage(String userPhone, int pageNo) {
        // This list names its page "pageNo" and sends pageSize as the int 10, unlike the "pageNum"
        // and "10" pair of the record pages. Do not swap the names between methods.
        return i_2.v("api/v1/app/custpile/page")
                .y("userPhone", userPhone)
                .y("pageNo", pageNo)
                .y("pageSize", 10)
                .k(PrivatePileBean.class);
    }

    /**
     * 解绑充电桩
     */
    public static b<UnbindResult> unbindPile(String userPhone, String pileCode, String pileName) {
        return i_2.v("api/v1/app/custpile/unBindPile")
                .y("userPhone", userPhone)
                .y("pileCode", pileCode)
                .y("pileName", pileName)
                .k(UnbindResult.class);
    }

    /**
     * 用户查询协桩充电信息
     */
    public static b<OrderDetailBean> getPileOrderInfo(String userPhone, String orderNo) {
        return i_2.v("api/v1/app/pileorder/info")
                .y("userPhone", userPhone)
                .y("orderNo", orderNo)
                .k(OrderDetailBean.class);
    }
    
    /**
     * 获取当前充电订单
     */
    public static b<ChargeDetail> getCurrentChargeOrder(String userPhone, String pileCode) {
        // pileType is fixed to "01" here. getPublicCurrentOrder sends "02" to the same
        // currentOrder path, with an orderNo instead of a pileCode.
        return i_2.v("api/v1/app/pileorder/currentOrder")
                .y("userPhone", userPhone)
                .y("pileCode", pileCode)
                .y("pileType", "01")
                .k(ChargeDetail.class);
    }
    
    /**
     * 用户查询电桩充电记录合计
     */
    public static b<ChargeInfoBean> getChargeRecordInfo(String userPhone, String chargeMonth, String pileType, String pileCode, String pageSize) {
        // Unlike getChargeRecordPage, pageSize is supplied by the caller here and no pageNum is
        // sent.
        return i_2.v("api/v1/app/pileorder/recordInfo")
                .y("userPhone", userPhone)
                .y("chargeMonth", chargeMonth)
                .y("pileType", pileType)
                .y("pileCode", pileCode)
                .y("pageSize", pageSize)
                .k(ChargeInfoBean.class);
    }
    
    // ==================== 充电桩管理相关 ====================
    
    /**
     * 获取默认电桩
     */
    public static b<PrivatePileBean.ContentBean> getDefaultPile(String userPhone) {
        return i_2.v("api/v1/app/custpile/defaultPileInfo")
                .y("userPhone", userPhone)
                .k(PrivatePileBean.ContentBean.class);
    }
    
    /**
     * 绑定充电桩
     */
    public static b<PrivateBindPile> bindPile(String userPhone, String code, String pileName, String connectWay, String connectWayName, String pileMacId, String imei) {
        // The pile is sent under "code", not "pileCode", here and in findPileNew.
        return i_2.v("api/v1/app/custpile/bindPileNew")
                .y("userPhone", userPhone)
                .y("code", code)
                .y("pileName", pileName)
                .y("connectWay", connectWay)
                .y("connectWayName", connectWayName)
                .y("pileMacId", pileMacId)
                .y("imei", imei)
                .k(PrivateBindPile.class);
    }
    
    /**
     * 检查订单
     */
    public static b<CheckOrderBean> checkOrder(String userPhone) {
        return i_2.v("api/v1/app/pileorder/checkOrder")
                .y("userPhone", userPhone)
                .y("pileType", "02")
                .k(CheckOrderBean.class);
    }
    
    /**
     * 查询用户当前为绑桩设备信息
     */
    public static b<Object> bindPileNow(String userPhone, String pileCode) {
        return i_2.v("api/v1/app/pile/bindNow")
                .y("userPhone", userPhone)
                .y("pileCode", pileCode)
                .k(Object.class);
    }
    
    /**
     * 查询状态
     */
    public static b<CheckPileNew> findPileNew(String userPhone, String code, String productDate, String materialNo, String imei) {
        return i_2.v("api/v1/app/pile/findPileNew")
                .y("userPhone", userPhone)
                .y("code", code)
                .y("productDate", productDate)
                .y("materialNo", materialNo)
                .y("imei", imei)
                .k(CheckPileNew.class);
    }
    
    /**
     * 检查电桩
     */
    public static b<PrivateCheckPile> checkPileBlue(String userPhone, String pileCode) {
        return i_2.v("api/v1/app/custpile/checkPileBlue")
                .y("userPhone", userPhone)
                .y("pileCode", pileCode)
                .k(PrivateCheckPile.class);
    }
    
    /**
     * 编辑电桩名称
     */
    public static b<UserChargeInfoBean> editPileName(String userPhone, String pileCode, String pileName) {
        return i_2.v("api/v1/app/custpile/editPileName")
                .y("userPhone", userPhone)
                .y("pileCode", pileCode)
                .y("pileName", pileName)
                .k(UserChargeInfoBean.class);
    }
    
    /**
     * 编辑预约充电
     */
    public static b<PileEdit> editBookCharge(o_2 params) {
        return i_2.v("api/v1/app/bookcharge/edit")
                .z(params)
                .k(PileEdit.class);
    }
    
    /**
     * 设置插电即充
     */
    public static b<PlugAndPlay> plugAndPlay(String userPhone, String pileCode, String plugAndPlay) {
        return i_2.v("api/v1/app/pile/plugAndPlay")
                .y("userPhone", userPhone)
                .y("pileCode", pileCode)
                .y("plugAndPlay", plugAndPlay)
                .k(PlugAndPlay.class);
    }
    
    // ==================== 充电操作相关 ====================
    
    /**
     * 启动充电
     */
    public static b<StartResultBean> chargeOn(o_2 params) {
        return i_2.v("api/v1/app/ota/chargeon")
                .z(params)
                .k(StartResultBean.class);
    }
    
    /**
     * 停止充电
     */
    public static b<OrderDetailBean> chargeOffOrder(o_2 params) {
        // chargeOffOrder and chargeOff use the same chargeoff path with the same params. They
        // differ only in the type the response is read as: OrderDetailBean here, StartResultBean
        // below.
        return i_2.v("api/v1/app/ota/chargeoff")
                .z(params)
                .k(OrderDetailBean.class);
    }
    
    /**
     * 停止充电
     */
    public static b<StartResultBean> chargeOff(o_2 params) {
        return i_2.v("api/v1/app/ota/chargeoff")
                .z(params)
                .k(StartResultBean.class);
    }
    
    // ==================== 支付相关 ====================
    
    /**
     * 支付
     */
    public static b<WxParam> payOrder(o_2 params) {
        return i_2.v("api/v1/app/pileorder/payOrder")
                .z(params)
                .k(WxParam.class);
    }
    
    // ==================== 充电站相关 ====================
    
    /**
     * 获取充电站信息
     */
    public static b<PublicStationDetail> getPublicStationInfo(o_2 params) {
        return i_2.v("api/v1/app/station/info")
                .z(params)
                .k(PublicStationDetail.class);
    }
    
    /**
     * 获取充电站列表
     */
    public static b<List<PublicStationBean>> getPublicStationList(o_2 params) {
        return i_2.v("api/v1/app/station/list")
                .z(params)
                .l(PublicStationBean.class);
    }
    
    /**
     * 获取公桩充电记录分页
     */
    public static b<List<PublicRecordBean.PublicRecord>> getPublicRecordPage(String userPhone, String chargeMonth, String pileType, String pileCode, int pageNum) {
        // Same path and parameters as getChargeRecordPage, except that pageNum is an int. Results
        // are read as PublicRecordBean.PublicRecord.
        return i_2.v("api/v1/app/pileorder/page")
                .y("userPhone", userPhone)
                .y("chargeMonth", chargeMonth)
                .y("pileType", pileType)
                .y("pileCode", pileCode)
                .y("pageNum", pageNum)
                .y("pageSize", "10")
                .l(PublicRecordBean.PublicRecord.class);
    }
    
    /**
     * 获取公桩充电中订单
     */
    public static b<PublicOrderBean> getPublicCurrentOrder(String userPhone, String orderNo) {
        return i_2.v("api/v1/app/pileorder/currentOrder")
                .y("userPhone", userPhone)
                .y("pileType", "02")
                .y("orderNo", orderNo)
                .k(PublicOrderBean.class);
    }
    
    /**
     * 电桩历史消息分页查询
     */
    public static b<List<MsgBean.DataDTO>> getPileMessages(String userPhone, String pileCode) {
        return i_2.v("api/v1/app/pageQueryMsg")
                .y("userPhone", userPhone)
                .y("pileCode", pileCode)
                .l(MsgBean.DataDTO.class);
    }
    
    // ==================== 发票相关 ====================
    
    /**
     * 获取未开票订单列表
     */
    public static b<List<BillOrderBean>> getUninvoicedOrders(String userPhone) {
        // Every invoice and invoice-title request sends this same corpNo literal, seven in all. A
        // change must be made in each of them.
        return i_2.v("/api/v1/app/custinvoic/uninvoicPileOrderList")
                .y("corpNo", "CO1524100773815")
                .y("userPhone", y.c().g("key_phone"))
                .l(BillOrderBean.class);
    }
    
    /**
     * 获取开票记录列表
     */
    public static b<InvoicRecordBean> getInvoiceRecordPage(String invoicingStatus, String pageNum, String pageSize) {
        // The phone here comes from y.c().g("key_phone") under the name "custPhone", not from an
        // argument. The other invoice requests send the same value as "userPhone".
        return i_2.v("/api/v1/app/custinvoic/invoicRecordPage")
                .y("corpNo", "CO1524100773815")
                .y("custPhone", y.c().g("key_phone"))
                .y("invoicingStatus", invoicingStatus)
                .y("pageNum", pageNum)
                .y("pageSize", pageSize)
                .k(InvoicRecordBean.class);
    }
    
    /**
     * 获取发票详情
     */
    public static b<BillDetailModel> getInvoiceRecordDetail(String invoicingNo) {
        return i_2.v("/api/v1/app/custinvoic/invoicRecordFindByNo")
                .y("corpNo", "CO1524100773815")
                .y("userPhone", y.c().g("key_phone"))
                .y("invoicingNo", invoicingNo)
                .k(BillDetailModel.class);
    }
    
    /**
     * 开具发票
     */
    public static b<TaxSuccess> addInvoice(List<String> orderList, o_2 params) {
        return i_2.v("/api/v1/app/custinvoic/addInvoice")
                .y("corpNo", "CO1524100773815")
                .y("orderList", orderList)
                .y("userPhone", y.c().g("key_phone"))
                .z(params)
                .k(TaxSuccess.class);
    }

    /**
     * 获取开票单订单详情
     */
    public static b<List<BillOrderBean>> getInvoicingOrders(String invoicingNo) {
        // This one uses the wechat_app path and starts from i_2.q rather than i_2.v, unlike the
        // other invoice requests.
        return i_2.q("api/v1/wechat_app/custinvoic/findInvoicingOrders")
                .y("corpNo", "CO1524100773815")
                .y("userPhone", y.c().g("key_phone"))
                .y("invoicingNo", invoicingNo)
                .l(BillOrderBean.class);
    }
    
    // ==================== 发票抬头相关 ====================
    
    /**
     * 获取发票抬头列表
     */
    public static b<List<Company>> searchCompanies(String keyword) {
        return i_2.v("/api/v1/app/custinvoic/findInvoiceCorp")
                .y("corpNo", "CO1524100773815")
                .y("userPhone", y.c().g("key_phone"))
                .y("keyword", keyword)
                .l(Company.class);
    }
    
    /**
     * 获取公司的税号
     */
    public static b<CompanyTax> getCompanyTax(String companyId) {
        return i_2.v("/api/v1/app/custinvoic/findInvoiceTaxnumber")
                .y("corpNo", "CO1524100773815")
                .y("userPhone", y.c().g("key_phone"))
                .y("companyid", companyId)
                .k(CompanyTax.class);
    }
    
    // ==================== 轮播图相关 ====================
    
    /**
     * 根据类型查询轮播图
     */
    public static b<List<BannerBean>> getBannersType01(String userPhone) {
        // The three banner requests differ only in bannerType ("01", "02", "03"). All of them send
        // bannerStatus "ON".
        return i_2.v("api/v1/app/banner/findBannerList")
                .y("userPhone", userPhone)
                .y("bannerType", "01")
                .y("bannerStatus", "ON")
                .l(BannerBean.class);
    }
    
    /**
     * 根据类型查询轮播图
     */
    public static b<List<BannerBean>> getBannersType02(String userPhone) {
        return i_2.v("api/v1/app/banner/findBannerList")
                .y("userPhone", userPhone)
                .y("bannerType", "02")
                .y("bannerStatus", "ON")
                .l(BannerBean.class);
    }
    
    /**
     * 根据类型查询轮播图
     */
    public static b<List<BannerBean>> getBannersType03(String userPhone) {
        return i_2.v("api/v1/app/banner/findBannerList")
                .y("userPhone", userPhone)
                .y("bannerType", "03")
                .y("bannerStatus", "ON")
                .l(BannerBean.class);
    }
    
    // ==================== 安装进度相关 ====================
    
    /**
     * 获取现在的安装进度
     */
    public static b<List<InstallProcessNow>> getNowInstallProcess(String phone) {
        // Both installation-progress requests pass Url.URL_ZHUFU to i(...). The requests above
        // pass no Url constant. This one starts from i_2.q, the next from i_2.v.
        return i_2.q("api/v1/order/findzdjorder")
                .i(Url.URL_ZHUFU)
                .y("phone", phone)
                .l(InstallProcessNow.class);
    }
    
    /**
     * 获取安装进度
     */
    public static b<List<InstallProcessBean>> getInstallProcess(String phone, String orderNo) {
        return i_2.v("api/v1/orderStep/findOrderStep")
                .i(Url.URL_ZHUFU)
                .y("phone", phone)
                .y("orderNo", orderNo)
                .l(InstallProcessBean.class);
    }
    
    // ==================== 其他功能 ====================
    
    /**
     * 检查版本
     */
    public static b<CheckVersion> findVersion(String userPhone) {
        // pageNum and pageSize are fixed ints, 0 and 1. platform is always "01".
        return i_2.v("api/v1/app/appversion/findVersion")
                .y("userPhone", userPhone)
                .y("pageNum", 0)
                .y("pageSize", 1)
                .y("platform", "01")
                .k(CheckVersion.class);
    }
    
    /**
     * 检查最新版本
     */
    public static b<LatestVersionBean> getLatestVersion(String materialNo) {
        // Passes Url.URL_DEVICE_UPDATE and uses a "d1" path rather than "v1", unlike every other
        // request in this class.
        return i_2.v("api/d1/custVersion/white/getLatestVersionInfo")
                .i(Url.URL_DEVICE_UPDATE)
                .y("materialNo", materialNo)
                .k(LatestVersionBean.class);
    }
    
    // ==================== 验证码相关 ====================
    
    /**
     * 图形验证
     */
    public static b<SendCodeBean> getImageCaptcha(String mobile) {
        // getImageCaptcha and sendImageCode send the number as "mobile", not "userPhone" as
        // elsewhere.
        return i_2.v("api/v1/app/cust/getImageNew")
                .y("mobile", mobile)
                .k(SendCodeBean.class);
    }
    
    /**
     * 图形验证码
     */
    public static b<SendCodeBean> sendImageCode(String mobile, String verificationCode) {
        return i_2.v("api/v1/app/cust/ImageVerification")
                .y("mobile", mobile)
                .y("verificationCode", verificationCode)
                .k(SendCodeBean.class);
    }
}
