/*
 * Represents one step of an installation order and turns it into the text shown for that step. All
 * fields are public and set directly. In getStepString, zdjOrderStepNo picks the message, which
 * may include supplier, reservation and phone fields. Any "null" text left by unset fields is
 * stripped, and the method then builds a clickable phone link in the given TextView or sets plain
 * text on it. getReservationTime cuts the stored reservation time down to its part before the
 * first space for use in those messages.
 */
package com.ralvolor.mvp.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.zdj.R;

import lib.common.util.tools.PhoneUtils;
import lib.common.util.tools.SpanBuilder;
import lib.common.util.tools.StringUtil;

public class InstallProcessBean {

    public String stepName;
    public String stepUserName;
    public String stepUserPhone; //施工人员手机号
    public String stepUserNo;
    public String stepResultFlg;
    public String abnormalFlg;
    public String currentStepFlg;
    public String confirmStep;
    public String lastStep;
    public String stepRemark;
    public String timeOutFlg;
    public String parentSeq;
    public String cancleFlg;
    public String timeoutStatus;
    public String timeoutStatusName;
    public String baseTime;
    public String rollbackSeq;
    public boolean isNow;
    public String isDel;
    public String corpNo;
    public String buildPushFlg;
    public String rollbackFlg;
    public String resultDesc;
    public String suplierName;
    public String positionCodes;
    public String stepMatrix;
    public String checkFlg;
    public String reservationTime;
    public String reservationName; //预约人名称
    public String resultCode;
    public String resultName;
    public String createdWhen;
    public String createdByName;
    public String lastModifiedWhen;
    public String lastModifiedByName;
    public String detailId;
    public String detailNo;
    public String followNo;
    public String followCode;
    public String followName;
    public String followSeq;
    public String orderNo;

    /**
     * Step number read by getStepString's switch; as an int, an unset value is 0 and falls to the
     * default branch with empty text.
     */
    public int zdjOrderStepNo; //是int类型的

    public String id;
    public boolean add;

    /**
     * Returns the trimmed text before its first space, so "DAY TIME" gives "DAY". A value with no
     * space is returned whole, and null becomes an empty string.
     */
    public String getReservationTime() {
        if ( !StringUtil.isEmpty(reservationTime) &&  reservationTime.contains(" ")){
            return reservationTime.trim().split(" ")[0];
        }
        return reservationTime == null ? "" : reservationTime;
    }

    public CharSequence getStepString(Context context, TextView tv) {
        String stepString = "";
        // Final and assigned in every branch, including default, so the anonymous click listener
        // below can capture it.
        final String telPhone;
        switch (zdjOrderStepNo) {
            case 1:
                stepString = "示例能源已创建订单";
                telPhone = "";
                break;
            case 2:
                stepString = "工单已分派";
                telPhone = "";
                break;
            case 3:
                // Concatenating a null suplierName yields the text "null", which the check after
                // the switch removes.
                stepString = suplierName + "已签收，联系电话";
                telPhone = stepUserPhone;
                break; //接受订单
            case 4:
                stepString = "已预约" + getReservationTime() + reservationName + "为您勘察，联系电话";
                telPhone = stepUserPhone;
                break;
            case 5:
                stepString = "施工人员已出发，联系电话";
                telPhone = stepUserPhone;
                break; //已出发
            case 6:
                stepString = "施工人员到达勘察";
                telPhone = "";
                break; //已到达
            case 7:
            case 9:
                telPhone = "";
                stepString = "本次勘察结束，请等待后续安装安排";
                break;
            case 8:
                telPhone = "";
                stepString = "施工人员正在安装";
                break;

            case 10:
                stepString = "已预约" + getReservationTime() + "为您安装，联系电话";
                telPhone = stepUserPhone;
                break; //预约安装
            case 11 :
                stepString = " 施工人员已出发联系电话";
                telPhone = stepUserPhone;
                break;
            case 12:
                // Uses the raw reservationTime rather than getReservationTime, so the full stored
                // value appears.
                stepString = reservationTime + "已为您安装完成";
                telPhone = "";
                break; //安装完成,
            default:
                telPhone = "";
                break;
        }
        // Removes every "null" produced by concatenating unset fields, for example a null
        // reservationName in step 4.
        if (!TextUtils.isEmpty(stepString) && stepString.contains("null")) {
            stepString = stepString.replaceAll("null", "");
        }
        // Only steps 3, 4, 5, 10 and 11 set telPhone, and only when stepUserPhone is non-empty. In
        // that case the phone is appended as a clickable span in the circle_theme color that calls
        // PhoneUtils.call.
        if (!TextUtils.isEmpty(telPhone)) {
            SpanBuilder builder = SpanBuilder.with(tv).append(stepString).append(telPhone)
                    .setClickable(context.getResources().getColor(R.color.circle_theme), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtils.call(telPhone);
                        }
                    }
                    );
            return builder.build();
        } else {
            tv.setText(stepString);
            return stepString;
        }
    }

}
