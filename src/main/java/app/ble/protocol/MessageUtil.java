/*
 * Builds outgoing frames for a BLE charger protocol and reads fields from incoming ones, working
 * on hex text. Each builder forms a body hex string, a checksum over the body bytes only, a
 * four-digit byte-count prefix and a six-digit encoded version. It then joins 7e, command code,
 * flag word, encryption byte, reserved 0000, version, length, body, checksum and 7e, converts the
 * result to bytes and escapes it. Incoming bytes go through unescape and toHexUnescaped. The
 * readers then take fixed hex offsets, either from the whole frame or from extractPayload's body,
 * and parseChargeInfo turns a status frame into a ChargeInfo.
 */
package app.ble.protocol;

import android.bluetooth.BluetoothDevice;

import app.ble.LogUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageUtil {
    // 0x7D 转义字符，0x7E 帧标志；转义后分别为 0x7D 0x01 与 0x7D 0x02
    public static byte escapeByte = 125;
    public static byte escapeSuffix = 1;
    public static byte flagEscapeSuffix = 2;
    public static byte flagByte = 126;

    /**
     * Reads one byte at hex chars 36–37 of the whole frame. Frames shorter than 38 chars throw
     * StringIndexOutOfBoundsException.
     */
    public static boolean isType05(String content){
        String substring = content.substring(36,38);
        LogUtil.log("MsgUtil",substring);
        return "05".equals(substring);
    }

    /**
     * Compares the first two payload bytes with 0001. A payload under 4 chars throws
     * StringIndexOutOfBoundsException, and that includes the empty string extractPayload returns
     * for frames under 30 chars.
     */
    public static boolean isSuccessResult(String content){
        String body = extractPayload(content);
        String substring = body.substring(0, 4);
        return "0001".equals(substring);
    }

    /**
     * Returns the first payload byte, which is 00 in the sample below.
     */
    public static String getMessageType(String content){
        String body = extractPayload(content);
        LogUtil.log("MsgUtil", "消息体: " + body);
        //00 0000 1000 60569142 0103 0000 00 000000
        String substring = body.substring(0,2);
        LogUtil.log("MsgUtil",substring);
        return substring;
    }

    /**
     * Returns the fifth payload byte, chars 8–9. In the sample below these are the last two digits
     * of the 1000 group, so the result is 00.
     */
    public static String getStatusCode(String content){
        String body = extractPayload(content);
        LogUtil.log("MsgUtil", "消息体: " + body);
        //00 0000 1000 60569142 0103 0000 00 000000
        String substring = body.substring(8,10);
        LogUtil.log("MsgUtil",substring);
        return substring;
    }

    public static boolean isStatusOk(String content){
        String body = extractPayload(content);
        LogUtil.log("MsgUtil", "消息体: " + body);
        //00 0000 1000 60569142 0103 0000 00 000000
        if (body.length() < 6) {
            return false;
        }
        // The status byte sits at payload chars 4–5, the tail of the 0000 group in the sample.
        // Only 00 counts as OK.
        String substring = body.substring(4,6);
        LogUtil.log("MsgUtil",substring);
        return "00".equals(substring);
    }

    /**
     * Returns false only when the status byte is 00 and whole-frame chars 44–45 are also 00. Once
     * the status check passes, a frame shorter than 46 chars throws.
     */
    public static boolean isResultSuccess(String content){
        String subString = "01";
        if(isStatusOk(content)){
            subString = content.substring(44, 46);
        }
        LogUtil.log("MsgUtil",subString);
        return !"00".equals(subString);
    }

    /**
     * Length and checksum are taken from the body before the header is added. Escaping runs last
     * over the whole frame, so both values describe the body as it is before escaping. Version
     * 1.2.23 encodes to 010223.
     */
    public static byte[] buildLoginResponse(Boolean success){
        int sum;
        //消息体
        String body = buildLoginContent(success);
        //消息长度
        String len = getLengthPrefix(body);
        //校验码
        byte[] b = HexCodec.hexToBytes(body);
        sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //协议版本
        String v = encodeVersion("1.2.23");
        String temp = "" +
                "7e" +
                CommandCode.BLE_LOGIN_RESPONSE.getCode() +
                getFlagHex(false) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                body +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","登录应答8001: "+temp);
        return escape(HexCodec.hexToBytes(temp));
    }

    /**
     * 解析指令中可能被转义的字符
     * 0x7D 01 -> 0x7D
     * 0x7D 02 -> 0x7E
     */
    public static byte[] unescape(byte[] bytes){
        // Indices are found once in the incoming array. A 7D followed by 01 keeps the 7D and drops
        // the 01, so 7D 01 7D 01 becomes 7D 7D. A 7D followed by any other byte except 02 is left
        // as it is.
        List<Integer> indices = findByteIndices(bytes, escapeByte);
        if(indices.size()>0){
            int move = 0;
            Iterator<Integer> iterator = indices.iterator();
            while(iterator.hasNext()){
                Integer indice = iterator.next();
                // move counts the bytes already removed. Each removal shifts later bytes left by
                // one, so every original index is corrected by subtracting move.
                int index = indice + 1;
                if(escapeSuffix == bytes[index-move]){
                    bytes = ByteUtils.removeByteAt(bytes, index - move);
                    move++;
                }
                else if(flagEscapeSuffix == bytes[index - move]){
                    // The 7D is overwritten with 7E and the 02 after it is dropped, so 7E 11 7D 02
                    // 22 7E becomes 7E 11 7E 22 7E.
                    bytes[indice - move] = flagByte;
                    bytes = ByteUtils.removeByteAt(bytes, index - move);
                    move++;
                }
            }
        }
        return bytes;
    }

    /**
     * 构建开始预约充电指令
     */
    public static byte[] buildScheduleChargeCommand(int time1,int time2){
        //根据命令类型 获取命令
        String body = buildScheduleContent(time1, time2);
        //参数转换成byte数组格式
        byte[] b = HexCodec.hexToBytes(body);
        // The body is 01, each int written as four bytes in hex by intToBytes, then 01. It is
        // framed with version 1.2.19.
        int sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //消息长度
        String len = getLengthPrefix(body);
        //协议版本
        String v = encodeVersion("1.2.19");
        String cmd = "" +
                "7e" +
                CommandCode.SCHEDULE_CHARGING.getCode() +
                getFlagHex(false) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                body +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","开始预约充电0035: "+cmd);
        return escape(HexCodec.hexToBytes(cmd));
    }

    /**
     * The body is a fixed prefix followed by start, end and repeat exactly as given, so each must
     * already be hex text with an even number of digits. The checksum and length cover all of it.
     */
    public static byte[] buildScheduleChargeWithData(String start,String end,String repeat){
        //根据命令类型 获取命令
        String body = buildScheduleData(start, end,repeat);
        //参数转换成byte数组格式
        byte[] b = HexCodec.hexToBytes(body);
        int sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //消息长度
        String len = getLengthPrefix(body);
        //协议版本
        String v = encodeVersion("1.2.23");
        String cmd = "" +
                "7e" +
                CommandCode.SCHEDULE_CHARGING.getCode() +
                getFlagHex(false) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                body +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","开始预约充电0035: "+cmd);
        return escape(HexCodec.hexToBytes(cmd));
    }

    /**
     * 构建充电、停止充电指令
     * @param protocolVersion 协议版本
     */
    public static byte[] buildChargeCommand(String option, boolean isFirst, String protocolVersion) {
        //根据命令类型 获取命令
        String body = buildChargeContent(option, isFirst, ChargeMode.BY_FREE, 0);
        //参数转换成byte数组格式
        byte[] b = HexCodec.hexToBytes(body);
        // isFirst sets both the start/stop byte in the body (01 or 00) and the frame flag word
        // (0001 or 0022). The body always uses BY_FREE and a zero parameter, and the version comes
        // from the caller.
        int sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //消息长度
        String len = getLengthPrefix(body);
        //协议版本
        String v = encodeVersion(protocolVersion);
        String cmd = "" +
                "7e" +
                CommandCode.CHARGE.getCode() +
                getFlagHex(isFirst) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                body +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","(停止或)充电指令: "+cmd);
        return escape(HexCodec.hexToBytes(cmd));
    }

    public static byte[] buildOtaSettingRequest(String version,String totalBagNum ,String nowBagNum,String planLength,byte[] data){
        // The data length goes in as unpadded hex and buildOtaBody pads it to four digits, so 200
        // bytes give c8 and then 00c8. The version string is placed at the start of the body as
        // given, without encodeVersion.
        String bodyStr =  buildOtaBody(version, totalBagNum, nowBagNum, Integer.toHexString(data.length),data);
        byte[] bodyBytes = HexCodec.hexToBytes(bodyStr);
        // nowBagNum is parsed as hex only for this log line, and text that is not hex throws
        // NumberFormatException here.
        LogUtil.log("MsgUtil", "Ota请求设置0048 nowBagNum: "+Integer.valueOf(nowBagNum,16));
        LogUtil.log("MsgUtil", "Ota请求设置0048 Content: "+bodyStr);
        LogUtil.log("MsgUtil", "Ota请求设置0048 Content 字节长度: "+bodyBytes.length);
        //校验
        int sum = ByteUtils.checksum(bodyBytes);
        // Pads a one-digit checksum to two digits, so 0xa becomes 0a.
        String checkCode = sum < 0x10 ? "0" +Integer.toHexString(sum) : Integer.toHexString(sum);
        //长度
        String lengthPrefix = getLengthPrefix(bodyStr);
        //协议版本
        String e = encodeVersion("1.2.30");
        StringBuilder builder = new StringBuilder();
        builder.append("7e")
                .append(CommandCode.SEND_FILE_REQUEST.getCode())
                .append(getFlagHex(false))
                .append(getBoolHex(false)).append(getDefaultFlag())
                .append(e)
                .append(lengthPrefix)
                .append(bodyStr)
                .append(checkCode).append("7e");
        String temp = builder.toString();
        LogUtil.log("MsgUtil","Ota请求设置0048: "+temp);
        LogUtil.log("MsgUtil","Ota请求设置0048字节长度: "+HexCodec.hexToBytes(temp).length);
        return escape(HexCodec.hexToBytes(temp));
    }

    public static String floatToHex(float value) {
        return HexCodec.floatToHex(value);
    }

    public static byte[] buildSetIpCommand(Boolean ipIsOk) {
        //根据命令类型 获取命令
        String body = buildIpContent(ipIsOk);
        //参数转换成byte数组格式
        byte[] b = HexCodec.hexToBytes(body);
        int sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //消息长度
        String len = getLengthPrefix(body);
        //协议版本
        String v = encodeVersion("1.2.25");
        String cmd = "" +
                "7e" +
                CommandCode.UP_IP.getCode() +
                getFlagHex(false) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                body +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","设置ip0047: "+cmd);
        return escape(HexCodec.hexToBytes(cmd));
    }

    /**
     * Only buildChargeCommand passes a caller value. Every other builder here passes false and so
     * sends 0022.
     */
    public static String getFlagHex(boolean isFirst) {
        return isFirst ? "0001" : "0022";
    }

    public static byte[] buildOtaRequest(String version,int totalBagNum,int bagNum){
        // The body is the encoded version, the total packet count as four hex digits and the
        // current packet as at least two. For example, 1.2.30, 300 and 5 give 010230, 012c and 05.
        StringBuilder body = new StringBuilder();
        body.append(buildOtaContent(version, totalBagNum, bagNum));
        LogUtil.log("MsgUtil", "Ota请求设置0205 Content: "+body.toString());
        String bodyStr =  body.toString();
        byte[] bodyBytes = HexCodec.hexToBytes(bodyStr);
        //校验
        int sum = ByteUtils.checksum(bodyBytes);
        String checkCode = sum < 0x10 ? "0" +Integer.toHexString(sum) : Integer.toHexString(sum);
        //长度
        String lengthPrefix = getLengthPrefix(bodyStr);
        //协议版本
        String e = encodeVersion("1.2.30");
        StringBuilder builder = new StringBuilder();
        builder.append("7e")
                .append(CommandCode.OTA_REQUEST.getCode())
                .append(getFlagHex(false))
                .append(getBoolHex(false)).append(getDefaultFlag())
                .append(e)
                .append(lengthPrefix)
                .append(bodyStr)
                .append(checkCode).append("7e");
        String temp = builder.toString();
        LogUtil.log("MsgUtil","Ota请求设置0205: "+temp);
        return escape(HexCodec.hexToBytes(temp));
    }

    /**
     * Reads whole-frame hex chars 30–31 and returns true only when they are 00.
     */
    public static boolean isCode00(String content){
        String substring = content.substring(30,32);
        LogUtil.log("MsgUtil",substring);
        return "00".equals(substring);
    }

    /**
     * Indices come back in ascending order. No match gives an empty list, which escape and
     * unescape both treat as nothing to change.
     */
    public static List<Integer> findByteIndices(byte[] sourceBytes, byte targetByte){
        List<Integer> indices = new ArrayList<>();
        for(int i = 0;i < sourceBytes.length;i++){
            if(targetByte == sourceBytes[i]){
                indices.add(i);
            }
        }
       return indices;
    }

    /**
     * 首先0x7D 替换为0x7D 0x01
     * 首尾的flag保留, 中间的Flag替换为0x7D 0x02
     */
    public static byte[] escape(byte[] bytes) {
        // Two passes that must run in this order: first every 7D gets a 01 after it, then interior
        // 7E bytes become 7D 02. If the order were reversed, the 7D bytes written for flags would
        // be escaped again.
        int insert = 0;
        List<Integer> indices5 = findByteIndices(bytes, escapeByte);
        if(indices5.size() > 0){
            for(int i = 0; i < indices5.size(); i++){
                // Indices were taken before any insertion, and each earlier insertion shifts later
                // positions by one, hence the +i. For example, 7E 7D 7D 7E becomes 7E 7D 01 7D 01
                // 7E.
                bytes = ByteUtils.insertByteAt(bytes, escapeSuffix, indices5.get(i) + i);
            }
        }

        // Flags are searched after the 7D pass. With two or fewer 7E bytes there is nothing
        // between the delimiters to replace.
        List<Integer> indexByte8 = findByteIndices(bytes, flagByte);
        if(indexByte8.size() > 2){
            for(int i = 0;i < indexByte8.size(); i++){
                // The first and last 7E are the frame delimiters, and any 7E between them becomes
                // 7D 02. For example, 7E 11 7E 22 7E becomes 7E 11 7D 02 22 7E, and insert shifts
                // later indices by one for each added byte.
                if(i != 0 && i != indexByte8.size()-1){
                    bytes[indexByte8.get(i) + insert] = escapeByte;
                    bytes = ByteUtils.insertByteAt(bytes, flagEscapeSuffix, indexByte8.get(i) + insert);
                    insert++;
                }
            }
        }
        return bytes;
    }


    /**
     * Calls BluetoothDevice.removeBond through reflection because it is not part of the public
     * SDK. Any exception is logged with its message and swallowed.
     */
    public static void removeBond(BluetoothDevice bluetoothDevice){
        try {
            Method removeBond = bluetoothDevice.getClass().getMethod("removeBond",(Class<?> [])null);
            removeBond.invoke(bluetoothDevice,(Object[]) null);
        } catch (Exception e) {
            LogUtil.log("MsgUtil",e.getMessage());
        }
    }


    /**
     * bleName is used as the whole body, so it must be hex text with an even number of digits. The
     * checksum and length are taken from its bytes.
     */
    public static byte[] buildBleBindRequest(String bleName) {
        //校验
        int sum = ByteUtils.checksum(HexCodec.hexToBytes(bleName));
        String checkCode = HexCodec.toHex(sum);
        //命令长度
        String len = getLengthPrefix(bleName);
        //协议版本
        String v = encodeVersion("1.2.19");

        StringBuilder builder = new StringBuilder();
        builder.append("7e") //起始标志
                .append(CommandCode.BLE_BIND_REQUEST.getCode()) //命令
                .append(getFlagHex(false)) //是否分包
                .append(getBoolHex(false)) //是否加密
                .append(getDefaultFlag()) //保留
                .append(v) //版本号
                .append(len) //命令长度
                .append(bleName) //命令内容
                .append(checkCode)
                .append("7e");
        String temp = builder.toString();
        LogUtil.log("MsgUtil","蓝牙绑定请求指令: "+temp);
        return escape(HexCodec.hexToBytes(temp));
    }

    /**
     * 登录应答消息体：0000 + 结果(00/05) + 1000 + 当前秒级时间戳 + 0078 + 001e + 填充0
     */
    public static String buildLoginContent(Boolean success) {
        // The timestamp is the current epoch time in seconds, cast to int and written as four
        // bytes, which gives eight hex digits.
        StringBuilder builder = new StringBuilder();
        builder.append("0000");
        String ok = success ? "00" : "05";
        builder.append(ok);
        builder.append("1000");
        String currtime = ByteUtils.bytesToHex(ByteUtils.intToBytes((int) (System.currentTimeMillis()/1000), 4)).trim();
        builder.append(currtime);
        builder.append("0078");
        builder.append("001e");
        builder.append("000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        return builder.toString();
    }

    /**
     * The body is the single byte 01, so the length prefix is 0001.
     */
    public static byte[] buildScheduleCancelCommand(){
        //参数转换成byte数组格式
        byte[] b = HexCodec.hexToBytes("01");
        int sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //消息长度
        String len = getLengthPrefix("01");
        //协议版本
        String v = encodeVersion("1.2.19");
        String cmd = "" +
                "7e" +
                CommandCode.SCHEDULE_CHARGING_CANCEL.getCode() +
                getFlagHex(false) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                "01" +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","取消预约充电0036: "+cmd);
        return escape(HexCodec.hexToBytes(cmd));
    }

    /**
     * The card body is 0000, 00000000 and the result byte, seven bytes in all, so the length
     * prefix is 0007.
     */
    public static byte[] buildCardResponse(Boolean success){
        int sum;
        //消息体
        String body = buildCardContent(success);
        //消息长度
        String len = getLengthPrefix(body);
        //校验码
        byte[] b = HexCodec.hexToBytes(body);
        sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //协议版本
        String v = encodeVersion("1.2.19");
        String temp = "" +
                "7e" +
                CommandCode.CARD_RESPONSE.getCode() +
                getFlagHex(false) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                body +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","刷卡应答8007: "+temp);
        return escape(HexCodec.hexToBytes(temp));
    }

    /**
     * 刷卡应答消息体：0000 00000000 01(成功)/00(失败)
     */
    public static String buildCardContent(Boolean success) {
        StringBuilder builder = new StringBuilder();
        builder.append("0000");
        String number = "00000000";
        builder.append(number);
        String boolResult = success ? "01" : "00";
        builder.append(boolResult);
        return builder.toString();
    }

    public static String buildIpContent(Boolean ipIsOk) {
        StringBuilder builder = new StringBuilder();
        // The fixed fields total ten bytes. With the final byte, 01 when ipIsOk and 00 otherwise,
        // the body is eleven bytes and the length prefix is 000b.
        builder.append("00000000");
        builder.append("01");
        builder.append("0005");
        builder.append("01");
        builder.append("0001");
        if(ipIsOk){
            builder.append("01");
        }else{
            builder.append("00");
        }
        return builder.toString();
    }

    public static String buildScheduleContent(int time1, int time2) {
        byte[] b1 = ByteUtils.intToBytes(time1,4);
        byte[] b2 = ByteUtils.intToBytes(time2,4);
        String bytesHex1 = ByteUtils.bytesToHex(b1).trim();
        String bytesHex2 = ByteUtils.bytesToHex(b2).trim();
        return "01"+bytesHex1+bytesHex2+"01";
    }

    public static String buildScheduleData(String startTime, String endTime,String repeat) {
        // The ten-byte prefix is fixed, and the three arguments follow it unchanged.
        return "01000000000000000003" +
                startTime +
                endTime +
                repeat;
    }

    public static String buildPileStatusData(String status) {
        // The length counts characters, not bytes, and is written as hex with a leading 0 when
        // below 16, so 10 characters give 0a. Each character then follows in hex.
        String length = Integer.toHexString(status.length());
        StringBuilder builder = new StringBuilder();
        builder.append("01");
        if(status.length()<16){
            builder.append("0");
        }
        builder.append(length);
        char[] chars = HexCodec.toCharArray(status);
        for(int i=0; i<chars.length; i++){
            String hex = HexCodec.toHex(chars[i]);
            builder.append(hex);
        }
        return builder.toString();
    }

    public static byte[] buildPileStatusRequest(String status){
        //根据命令类型 获取命令
        String body = buildPileStatusData(status);
        //参数转换成byte数组格式
        byte[] b = HexCodec.hexToBytes(body);
        int sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //消息长度
        String len = getLengthPrefix(body);
        //协议版本
        String v = encodeVersion("1.2.19");
        String cmd = "" +
                "7e" +
                CommandCode.PILE_STATUS_REQUEST.getCode() +
                getFlagHex(false) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                body +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","0051: "+cmd);
        return escape(HexCodec.hexToBytes(cmd));
    }

    public static String buildUpIpContent() {
        // A fixed eight-byte body, so buildUpIpCommand sends the length prefix 0008.
        StringBuilder builder = new StringBuilder();
        builder.append("0000");
        builder.append("0000");
        builder.append("0000");
        builder.append("0901");
        return builder.toString();
    }

    public static String buildChargeContent(String cardTime, boolean startOrStop, ChargeMode mode, float param) {
        StringBuilder builder = new StringBuilder();
        // Pads a one-character value to two, so 5 becomes 05. Longer values pass unchanged.
        if(cardTime.length()<2){
            builder.append("0");
        }
        builder.append(cardTime);
        // startOrStop gives 01 or 00, followed by the two-digit mode code and the parameter in
        // float hex.
        builder.append(startOrStop ? "01" : "00");
        builder.append(mode.getCode());
        builder.append(MessageUtil.floatToHex(param));
        return builder.toString();
    }

    public static String getStatusHex(String content){
        String body = extractPayload(content);
        LogUtil.log("MsgUtil", "消息体: " + body);
        //00 0000 1000 60569142 0103 0000 00 000000
        String substring = body.substring(4,6);
        LogUtil.log("MsgUtil",substring);
        return substring;
    }

    public static String getBoolHex(boolean param){
        return param ? "01" : "00";
    }

    public static String extractPayload(String content) {
        // Frames under 30 chars give an empty string. Otherwise the method drops 26 leading chars
        // and the last 4, which are the checksum and the closing 7e. With a four-digit command
        // code, the 26 chars are 7e, code, flag word, encryption byte, reserved word, version and
        // length.
        if (content == null || content.length() < 30) {
            return "";
        }
        return content.substring(26, content.length() - 4);
    }

    public static String getLengthPrefix(String content){
        // Counts bytes, not hex chars, and pads the hex count to four digits. An 11-byte body
        // gives b and then 000b, and a 300-byte body gives 012c.
        String body2Len = Integer.toHexString(HexCodec.hexToBytes(content).length);
        StringBuilder builder = new StringBuilder();
        switch (body2Len.length()) {
            case 1:
                builder.append("000");
                break;
            case 2:
                builder.append("00");
                break;
            case 3:
                builder.append("0");
                break;
        }
        return builder.append(body2Len).toString();
    }

    /**
     * Returns hex chars 2–5, the two bytes right after the opening 7e.
     */
    public static String getSubstring2To6(String content){
        return content.substring(2,6);
    }

    public static String buildOtaContent(String version,int totalBagNum,int bagNum) {
        StringBuilder builder = new StringBuilder();
        builder.append(encodeVersion(version));
        String totalBagNumHex = Integer.toHexString(totalBagNum);
        switch (totalBagNumHex.length()) {
            case 1:
                builder.append("000");
                break;
            case 2:
                builder.append("00");
                break;
            case 3:
                builder.append("0");
                break;
        }
        builder.append(totalBagNumHex);
        // Packet numbers below 0x10 get a leading 0 to fill two digits.
        String nowBag = bagNum < 0x10 ? "0" + Integer.toHexString(bagNum) : Integer.toHexString(bagNum);
        builder.append(nowBag);
        return builder.toString();
    }

    public static String buildOtaBody(String offset,
                                      String totalBagNum,
                                      String nowBagNum,
                                      String sendDataLength,
                                      byte[] data){
        // offset is copied as given. The three count fields go through padLength, and the data
        // follows as hex.
        StringBuilder builder = new StringBuilder();
        builder.append(offset);
        builder.append(padLength(totalBagNum));
        builder.append(padLength(nowBagNum));
        builder.append(padLength(sendDataLength));
        builder.append(HexCodec.bytesToHexString(data));
        return builder.toString();
    }

    /**
     * 长度为1到3位时左侧补0到4位
     */
    public static String padLength(String num){
        // Strings of four or more characters, and the empty string, pass through unchanged.
        StringBuilder builder = new StringBuilder();
        switch (num.length()) {
            case 1:
                builder.append("000");
                break;
            case 2:
                builder.append("00");
                break;
            case 3:
                builder.append("0");
                break;
        }
        builder.append(num);
        return builder.toString();
    }

    public static String parseReceivedCommand(byte[] data) {
        // Returns an empty string for null or for data under 45 bytes. Otherwise it takes the
        // copyRange from 13 to 16, converts it to text and trims it.
        if (data == null || data.length < 45) {
            return "";
        }
        byte[] cmdByte = ByteUtils.copyRange(data, 13, 16);
        LogUtil.log("MsgUtil", "桩码转换前:" + cmdByte);
        String cmdStr = ByteUtils.bytesToString(cmdByte);
        LogUtil.log("MsgUtil", "接收到的指令为:" + cmdStr.trim());
        return cmdStr.trim();
    }

    /**
     * Offsets index the raw hex frame, header included. Returns null for content too short for the
     * fields it reads.
     */
    public static ChargeInfo parseChargeInfo(String content) {
        if(content.length()<86){
            return null;
        }
        // One byte at 38–39; 01 marks the info as enabled.
        String signal = content.substring(38, 40);
        // Status byte at 72–73, parsed as hex into the status code.
        String connection = content.substring(72, 74);
        // A nonzero byte at 54–55 selects the layout with three voltage values, which moves the
        // current field.
        String reserve1 = content.substring(54, 56);
        String reserve = content.substring(50, 52);
        ChargeInfo info = new ChargeInfo();
        int status = Integer.parseInt(connection, 16);

        BigDecimal voltage;
        BigDecimal current;
        // reserve1 不为 00 时电压取三个值之和
        if (!reserve1.equals("00")) {
            // This layout reads up to char 94, past the 86 checked on entry.
            if (content.length() < 94) {
                return null;
            }
            // Three two-byte values at 74–85 are summed in steps of 0.1. For example, three times
            // 0898 gives 6600 × 0.1 = 660.0.
            voltage = new BigDecimal((Integer.parseInt(content.substring(74, 78), 16)
                    + Integer.parseInt(content.substring(78, 82), 16)
                    + Integer.parseInt(content.substring(82, 86), 16)) * 0.1).setScale(1, RoundingMode.HALF_UP);

            // The four-byte current is offset by 400000 in steps of 0.001. For example, 000623e0
            // is 402400, which gives 2.400. Raw values below 400000 come out negative.
            current = new BigDecimal((Integer.parseInt(content.substring(86, 94), 16) - 400000) * 0.001)
                    .setScale(3, RoundingMode.HALF_UP);
        } else {
            // For example, 0898 is 2200 × 0.1 = 220.0. The double product can carry binary noise
            // such as 220.00000000000003, which setScale with HALF_UP rounds away.
            voltage = new BigDecimal(Integer.parseInt(content.substring(74, 78), 16) * 0.1)
                    .setScale(1, RoundingMode.HALF_UP);
            current = new BigDecimal((Integer.parseInt(content.substring(78, 86), 16) - 400000) * 0.001)
                    .setScale(3, RoundingMode.HALF_UP);
        }

        info.setReserved("01".equals(reserve));
        info.setStatus(status);
        info.setVoltage(voltage);
        info.setCurrent(current);
        info.setEnabled("01".equals(signal));
        // len excludes the trailing checksum and closing 7e, and the schedule fields below are
        // counted back from there.
        int len = content.length() - 4;
        // The schedule type byte is parsed in base 10, so digits a–f throw NumberFormatException.
        int timePeriod = Integer.parseInt(content.substring(len - 28, len - 26));
        info.setConnected(true);
        // Types other than 0, 1 and 3 leave the constructor's 00:00 times, mode 1 and empty
        // message, with connected still true.
        switch (timePeriod) {
            case 0:
                info.setConnected(false);
                break;
            case 1:
                // The last eight bytes are start and end as four-byte epoch seconds, shown as
                // HH:mm in the default time zone. An end of 0 means no end, which gives mode 1 and
                // an empty end time.
                String start = content.substring(len - 16, len - 8);
                String end = content.substring(len - 8, len);
                Long startTime = Long.parseLong(start, 16);
                Long endTime = Long.parseLong(end, 16);
                info.setStartTime(DateUtil.formatTime(1000 * startTime, "HH:mm"));
                if (endTime == 0) {
                    info.setMode(1);
                    info.setEndTime("");
                } else {
                    info.setMode(5);
                    info.setEndTime(DateUtil.formatTime(1000 * endTime, "HH:mm"));
                }
                break;
            case 3:
                // Hour and minute fields are taken as text, so 08 and 30 give 08:30.
                String beginHour = content.substring(len - 26, len - 24);
                String beginMinute = content.substring(len - 24, len - 22);
                String durationHour = content.substring(len - 22, len - 20);
                String durationMinute = content.substring(len - 20, len - 18);
                String modeAndRepeat = content.substring(len - 18, len - 16);

                info.setStartTime(beginHour + ":" + beginMinute);
                try {
                    if (durationHour.equals("00") && durationMinute.equals("00")) {
                        info.setMode(1);
                        info.setEndTime("");
                    } else {
                        info.setMode(5);
                        // A nonzero duration is added to today's date at the start time, hours
                        // then minutes, in base 10. For example, a start of 08:30 plus 02 and 15
                        // gives 10:45. Any exception here falls back to mode 1 with no end time.
                        long start1 = DateUtil.parseDefault(DateUtil.formatDefault(System.currentTimeMillis()).split(" ")[0] + " "
                                + beginHour + ":" + beginMinute + ":00");
                        long endHour = DateUtil.addOffset(start1, Integer.parseInt(durationHour), 3600000);
                        long endMinute = DateUtil.addOffset(endHour, Integer.parseInt(durationMinute), 60000);
                        info.setEndTime(DateUtil.formatTime(endMinute, "HH:mm"));
                    }
                } catch(Exception e){
                    info.setMode(1);
                    info.setEndTime("");
                }
                if (modeAndRepeat.equals("00")) {
                    info.setMessage("");
                } else {
                    // The repeat byte is read as a bitmask. Bit k for k ≥ 1 adds the digit k and
                    // bit 0 adds 7, scanning from the highest bit. For example, 0x41, binary
                    // 1000001, gives 67, and 0x03 gives 17.
                    int repeat = Integer.parseInt(modeAndRepeat, 16);
                    String bi = Integer.toBinaryString(repeat);
                    StringBuilder builder = new StringBuilder();
                    int length = bi.length() - 1;
                    for (int i = 0; i < bi.length(); i++) {
                        String number = String.valueOf(bi.charAt(i));
                        boolean numberBoolean = number.equals("1");
                        if (i == bi.length() - 1) {
                            if (numberBoolean)
                                builder.append("7");
                        } else {
                            if (numberBoolean)
                                builder.append(length - i);
                        }
                    }
                    info.setMessage(builder.toString());
                }
                break;
        }
        return info;
    }


    public static String toHexUnescaped(byte[] bytes) {
        // Unescapes before converting, so the offsets that readers take from this hex match the
        // frame as it was before escaping.
        final byte[] unescape = unescape(bytes);
        return HexCodec.bytesToHexString(unescape);
    }

    /**
     * The reserved header word is 0000 in every frame built here.
     */
    public static String getDefaultFlag() {
            return "0000";
        }

        public static String encodeVersion(String verText) {
            // Needs exactly three dot-separated parts of one or two characters each, and pads each
            // part to two, so 1.2.30 gives 010230. Text without a dot, with an empty part or with
            // a three-character part throws.
            try {
                if (!verText.contains(".")) {
                    throw new Exception("protocol version is error! versionNo:  " + verText);
                }

                String[] split = verText.split("\\.");
                if (split.length != 3) {
                    throw new Exception("protocol version is error! versionNo:  " + verText);
                }

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < split.length; i++) {
                    int length = split[i].length();
                    if (length > 2 || length < 1) {
                        throw new Exception("protocol version is error:  " + verText);
                    }

                    if (length < 2) {
                        builder.append("0").append(split[i]);
                    } else {
                        builder.append(split[i]);
                    }
                }
                return builder.toString();
            } catch (Throwable throwable) {
                // Rethrows the caught exception unchanged, without wrapping it and without
                // declaring it.
                throw rethrow(throwable);
            }
        }

    public static byte[] buildUpIpCommand() {
        //根据命令类型 获取命令
        String body = buildUpIpContent();
        //参数转换成byte数组格式
        byte[] b = HexCodec.hexToBytes(body);
        // Sends the same UP_IP command code as buildSetIpCommand, but with the fixed body from
        // buildUpIpContent.
        int sum = ByteUtils.checksum(b);
        String checkCode = HexCodec.toHex(sum);
        //消息长度
        String len = getLengthPrefix(body);
        //协议版本
        String v = encodeVersion("1.2.25");
        String cmd = "" +
                "7e" +
                CommandCode.UP_IP.getCode() +
                getFlagHex(false) +
                getBoolHex(false) +
                getDefaultFlag() +
                v +
                len +
                body +
                checkCode +
                "7e";
        LogUtil.log("MsgUtil","设置ip0047: "+cmd);
        return escape(HexCodec.hexToBytes(cmd));
    }

    /**
     * The cast to T is erased at runtime, so x is thrown as it is. The RuntimeException return
     * type lets callers write throw rethrow(x) so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T)x;
    }
}
