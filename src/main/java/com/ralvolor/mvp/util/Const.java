/*
 * Collects app-wide constants as implicit public static final fields of an interface: user-facing
 * messages, keys for saving or passing values, web addresses, a page size and a password rule.
 * They are compile-time constants, so changing a value needs a rebuild of every class that reads
 * it. Renaming a key string leaves values saved under the old key unreachable.
 */
package com.ralvolor.mvp.util;

/*全局常量*/
public interface Const {
    int UPDATE_OFFLINE = 1;

    String NET_WORK_ERROR = "网络异常!";
    String REQUEST_FAILURE = "请求失败";
    String PAGE_NOT_EXIST = "页面不存在";
    String SERVER_ERROR = "系统超时，请稍后再试";
    String DATA_PARSE_EXCEPTION = "数据解析异常";
    String TAG_LOGIN = "login";
    String TAG_UPDATE_CHARGE_STATUS = "update_charge_status";
    String TAG_UPDATE_ACCOUNT_UI = "update_account_ui";
    String KEY_ZFB_CLICK = "key_zfb_click";
    String KEY_ZFB_SHOW = "key_zfb_show";
    String CAN_NOT_CONNECT_TO_SERVER = "无法连接到服务器";
    String KEY_BLE_BIND = "key_ble_bind";
    String KEY_CHARGE_PAY = "key_charge_pay";
    String KEY_PRIVACE_SCANNED = "privace_scanned";
    String KEY_CAMERA = "key_camera";
    String FIRST_USE = "first_use";
    String KEY_PHONE = "key_phone";
    /**
     * Two lookaheads require at least one digit and at least one lowercase letter anywhere, then
     * the whole input must be 8 to 16 characters. For example abc12345 matches, while abcdefgh (no
     * digit) and ab1 (too short) fail.
     */
    String REGEX_PASSWORD = "^(?=.*[0-9].*)(?=.*[a-z].*).{8,16}$";
    String KEY_USERID = "user_id";
    String PASSWORD = "YOUR_SECRET_KEY!";

    String KEY_PWD = "pwd";
    String KEY_TOKEN = "key_token";
    String KEY_BLE_LIST = "key_ble_list";
    String KEY_LOCAL_BLE = "key_local_ble";
    String KEY_BLE_MY = "key_ble_my";
    String KEY_BLE_LOGIN = "key_ble_login";
    String KEY_BLE_DETAIL = "key_ble_detail";
    String KEY_DELETE_MSG = "key_delete_msg";

    String KEY_WEEK = "key_week";
    String KEY_LAT = "last_lantitude";
    String KEY_LOT = "last_longtitude";

    String URL_PRIVACY_POLICY = "http://portal.example:6777/h5_policy";
    String CHARGING_CARD_H5 = "http://portal.example:6777/h5_chargeCardList";
    String URL_PROTOCOL = "http://portal.example:6777/h5_registerService";
    String KEY_LOCAL = "key_local";
    String KEY_SAVE_LON = "key_lon";
    String KEY_SAVE_LAT = "key_lat";

    String SHOW_LOCAL = "show_local";

    String UM_DEVICE = "um_device";

    String UPDATE_DATA = "UPDATE_DATA";

    String KEY_PILE = "KEY_pile";
    String ORDER_ID = "order_id";
    String PILE_CODE = "pile_code";
    String PILE_NAME = "pile_name";

    String BLE_NAME = "ble_name";

    String KEY_ACC = "acc";

    String USER_NAME = "user_name";
    String USER_NO = "user_no";

    /*FileUrl*/
    String FILE_URL = "file_url";

    /*Version*/
    String VERSION = "version";

    String STATUS = "status";
    /*用户协议和隐私政策*/
    String USER_AGREET = "USER_AGREET";
    String PRIVATE_CHECK = "private_check";
    String CB_CHECK = "CB_CHECK";

    String WX_PAY_SUCCESS = "wx_pay_success";
    String WX_PAY_FAILED = "wx_pay_failed";

    /**
     * Items per page. For example, 35 items span four pages, with the last page holding 5.
     */
    int PAGE_SIZE = 10;

    String ID_MALL = "123456789";
    String URL_TMALL = "tmall://page.tm/shop?shopId=";
    String URL_TAOBAO = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=";
    /**
     * Concatenated at compile time, so this address already ends with ID_MALL. URL_TMALL and
     * URL_TAOBAO stop at the query parameter and need the id appended by their caller.
     */
    String URL_MALL = "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + ID_MALL;
    String ZHIFUBAO = "https://ur.alipay.com/LINK_ID";
    String IV = "20180101Abcdefg!";

    String URL_ZDJ_PRODUCTE = "https://support.qq.com/products/PRODUCT_ID/blog/BLOG_ID";
    String HELP_SERVICE_RESET = "https://support.qq.com/embed/phone/PRODUCT_ID";
    String KEY_SMS_CODE = "sms_code";

    String HELP_SERVICE = "http://platform.example:9100/";

    String CORP_NO = "YOUR_CORP_NO";

    String net_permission = "没有网络权限";
    String time_out = "连接超时，请确认网络连接正常后重试";
}
