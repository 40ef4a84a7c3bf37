/*
 * Sends commands to a BLE device and turns its notifications back into listener calls. Each send
 * method builds bytes through MessageUtil and passes them to writeBytes. connectWithCallback
 * registers the one listener, then requests an MTU and enables notifications on timers, with
 * MyBleNotifyCallback as the shared receiver. Incoming chunks go from onChanged to handleMessage.
 * handleMessage uses handlePacket1 to join split frames in the shared fields receivedData,
 * packetList, merging, complete and expectedLength, then dispatches on the message ID. That parse
 * state is reset each time notifications come up.
 */
package app.ble.protocol

import android.bluetooth.BluetoothGattCharacteristic
import android.widget.Toast
import cn.com.heaton.blelibrary.ble.BleLog
import cn.com.heaton.blelibrary.ble.model.BleDevice
import app.util.ThreadUtil
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * 蓝牙指令收发：分包合并，并按消息ID分发回调
 */
object BleUtils {
    /**
     * The single listener for all incoming messages; a later setCallback or connectWithCallback
     * replaces it, and while it is null every dispatch is skipped.
     */
    private var callback: ZdNotifyCallBack? = null
    /**
     * The library singleton, fetched on first use rather than when the object is initialised.
     */
    private val ble: cn.com.heaton.blelibrary.ble.Ble<BleDevice> by lazy {
        cn.com.heaton.blelibrary.ble.Ble.getInstance()
    }

    /**
     * Hex text of the current frame, built up across chunks while merging; handleMessage reads the
     * message ID and fields from it.
     */
    private var receivedData = ""
    /**
     * True while a frame's length field says more chunks are still due.
     */
    private var merging = false
    /**
     * Set once a merged frame reaches its expected length, so the header check in handlePacket1 is
     * not run again on the joined text.
     */
    private var complete = false
    /**
     * Target length in hex-text characters, twice the frame's length field; zero when not merging.
     */
    private var expectedLength = 0
    /**
     * Raw bytes of each chunk in arrival order, joined by mergeResult.
     */
    private val packetList: ArrayList<ByteArray> = arrayListOf()

    fun setCallback(zdNotifyCallBack: ZdNotifyCallBack) {
        callback = WeakReference(zdNotifyCallBack).get()
    }

    fun clearCallback() {
        callback = null
    }

    /**
     * With no device it shows a toast and sends nothing; only write success is handled, so a
     * failed write leaves no log here.
     */
    fun writeBytes(content: ByteArray, bleDevice: BleDevice?) {
        if (bleDevice == null) {
            Toast.makeText(ble.getContext(), "请先连接蓝牙设备", Toast.LENGTH_SHORT).show()
            return
        }
        BleLog.i("BleUtils", "writeByUuid:::" + bleDevice.getBleName())
        ble.write(bleDevice, content, object : cn.com.heaton.blelibrary.ble.callback.BleWriteCallback<BleDevice>() {
            override fun onWriteSuccess(device: BleDevice?, characteristic: BluetoothGattCharacteristic?) {
                ThreadUtil.runOnUiThread {
                    BleLog.i("BleUtils", "写入成功:${HexCodec.bytesToHexString(characteristic!!.value)}")
                }
            }
        })
    }

    /**
     * 设置回调，并延时设置MTU和开启通知
     */
    fun connectWithCallback(bleDevice: BleDevice?, zdNotifyCallBack: ZdNotifyCallBack) {
        callback = WeakReference(zdNotifyCallBack).get()
        // 延迟设置MTU
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // Runs 700 ms after the call and asks for an MTU of 512; a non-zero status
                // disconnects every device.
                ble.setMTU(bleDevice!!.getBleAddress(), 512, object : cn.com.heaton.blelibrary.ble.callback.BleMtuCallback<BleDevice>() {
                    override fun onMtuChanged(device: BleDevice, mtu: Int, status: Int) {
                        super.onMtuChanged(device, mtu, status)
                        if (status == 0) {
                            BleLog.i("BleUtils", "成功设置MTU:$mtu")
                        } else {
                            BleLog.i("BleUtils", "设置MTU失败:")
                            ble.disconnectAll()
                        }
                    }
                })
            }
        }, 700)

        // 延迟开启通知
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // Runs at 1200 ms, after the MTU request was issued at 700 ms, and registers the
                // shared singleton so every notification reaches the same parse state.
                ble.enableNotifyByUuid(
                    bleDevice,
                    true,
                    UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                    MyBleNotifyCallback.instance
                )
            }
        }, 1200)
    }

    /**
     * 通知回调，接收到的数据在这里处理
     */
    class MyBleNotifyCallback : cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback<BleDevice>() {
        companion object {
            /**
             * One receiver for all devices; onNotifyCanceled re-registers this same instance.
             */
            val instance: MyBleNotifyCallback by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                MyBleNotifyCallback()
            }
        }

        override fun onNotifySuccess(device: BleDevice) {
            super.onNotifySuccess(device)
            BleLog.i(
                "BleUtils",
                "currentThread::onNotifySuccess::" + Thread.currentThread().name
            )
            // Clears any half-merged frame left from an earlier session before telling the
            // listener, so the first new chunk starts a fresh frame.
            ThreadUtil.runOnUiThread {
                receivedData = ""
                merging = false
                complete = false
                expectedLength = 0
                packetList.clear()
                BleLog.i("BleUtils", "onNotifySuccess: " + device.getBleName())
                callback?.onNotifySuccess()
            }
        }

        override fun onNotifyFailed(device: BleDevice?, status: Int) {
            super.onNotifyFailed(device, status)
            // Unlike the other handlers, this calls the listener directly, without going through
            // ThreadUtil.runOnUiThread.
            callback?.onNotifyFailed()
        }

        override fun onNotifyCanceled(device: BleDevice?) {
            super.onNotifyCanceled(device)
            ThreadUtil.runOnUiThread {
                BleLog.i("BleUtils", "onNotifyCanceled: " + device!!.getBleName())
                // Turns notifications back on with the same service and characteristic UUIDs, so a
                // cancel does not stop data from arriving.
                ble.enableNotifyByUuid(
                    device,
                    true,
                    UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                    UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                    instance
                )
            }
        }

        override fun onChanged(device: BleDevice?, characteristic: BluetoothGattCharacteristic?) {
            BleLog.i(
                "BleUtils",
                "currentThread::onChanged::" + Thread.currentThread().name
            )
            // Parsing goes through ThreadUtil.runOnUiThread, the same path as the reset in
            // onNotifySuccess, so the shared fields change in the order the work is posted.
            ThreadUtil.runOnUiThread {
                val content = characteristic!!.value
                BleLog.i("BleUtils", "onChanged:消息===" + HexCodec.bytesToHex(content, true))
                // 分类消息并回调
                handleMessage(content)
            }
        }
    }

    /**
     * Returns true when handleMessage must stop: the chunk is dropped, a frame still waits for
     * more chunks, or the text is under 6 characters. Example: a first chunk starting with 7e,
     * longer than 26 characters and not ending in 7e, whose characters 22 to 25 read 000a, gives
     * 10. expectedLength then becomes 20, and merging goes on until the joined text is exactly 50
     * characters long.
     */
    private fun handlePacket1(content: ByteArray): Boolean {
        val packetByte = content
        //解析合包
        val packetStr = MessageUtil.toHexUnescaped(packetByte)
        // This exact chunk is ignored and leaves all state as it was.
        if (packetStr == "01 0a") {
            return true
        }
        if (merging) {
            packetList.add(HexCodec.hexToBytes(packetStr))
            receivedData += packetStr
            BleLog.i("BleUtils", "合包后接收到的指令为:$receivedData")
            BleLog.i("BleUtils", "合并后长度为:${receivedData.length}")
            // Ends the merge only on an exact length match; text that overshoots but stays at or
            // under 200 characters keeps merging.
            if (receivedData.length == expectedLength + 30) {
                merging = false
                complete = true
                expectedLength = 0
            } else if (receivedData.length > 200) {
                merging = false
                complete = true
                expectedLength = 0
                receivedData = ""
                return true
            }
        } else {
            // Not merging, so this chunk starts a new frame and replaces the previous one.
            packetList.clear()
            packetList.add(HexCodec.hexToBytes(packetStr))
            receivedData = packetStr
            complete = false
            BleLog.i("BleUtils", "接收到的指令为:$receivedData")
        }
        if (receivedData.startsWith("7e") && receivedData.length > 26 && !complete) {
            if (!receivedData.endsWith("7e")) {
                val lengthStr = receivedData.substring(22, 26)
                val lengthRest = lengthStr.toInt(16)
                // A length of 5 or less never starts a merge, so such a frame is treated as
                // complete in one chunk.
                if (lengthRest > 5) {
                    expectedLength = lengthRest * 2
                    BleLog.i("BleUtils", "进行合包处理：总长度为$expectedLength")
                    merging = true
                }
            }
        }
        if (merging) {
            return true
        }
        if (receivedData.length < 6) {
            return true
        }
        return false
    }

    // 按接收顺序拼接所有分包
    private fun mergeResult(): ByteArray {
        // Sums the chunk sizes first so that one array of the exact size is filled in arrival
        // order; for example, chunks of 20 and 12 bytes give 32 bytes, with the second copied in
        // from index 20.
        var allLength = 0
        for (a in packetList)
            allLength += a.size
        val allByte = ByteArray(allLength)
        BleLog.i("BleUtils", "合并后byte[]长度为:$allLength")
        BleLog.i("BleUtils", "需要合并的次数:${packetList.size}")
        var start = 0
        for (process in packetList) {
            BleLog.i("BleUtils", "开始拷贝byte[]长度为:${process.size}")
            System.arraycopy(process, 0, allByte, start, process.size)
            start += process.size
        }
        return allByte
    }

    private fun handlePileCode() {
        // Parses the raw chunk bytes rather than receivedData, and clears packetList afterwards.
        val content = mergeResult()
        val pileCode = MessageUtil.parseReceivedCommand(content)
        BleLog.i("BleUtils", "获取到桩ID：" + pileCode)
        packetList.clear()
        callback?.onPileCode(pileCode)
    }

    /**
     * 按消息ID分类，通过回调反馈
     */
    private fun handleMessage(content: ByteArray) {
        if (handlePacket1(content)) {
            return
        }

        // The ID comes from the joined hex text, so split frames are classified only after merging
        // ends.
        val messageId = MessageUtil.getSubstring2To6(receivedData)
        BleLog.i("BleUtils", "msgId==$messageId")

        // 清空状态
        complete = false
        // Flags are cleared before dispatch, so the next chunk is taken as the start of a new
        // frame.
        merging = false

        // IDs that match no branch are ignored without any listener call.
        when {
            messageId == CommandCode.UP_IP_RESULT.code -> {
                // A type check on the frame picks between the result and failure listener methods;
                // each gets a boolean read from receivedData.
                if (MessageUtil.isType05(receivedData)) {
                    val isSuccess = MessageUtil.isCode00(receivedData)
                    callback?.onUpIpResult(isSuccess)
                } else {
                    val isSuccess = MessageUtil.isResultSuccess(receivedData)
                    callback?.onUpIpFailure(isSuccess)
                }
            }
            messageId == CommandCode.BLE_LOGIN_REQUEST.code -> {
                BleLog.i("BleUtils", "充电桩登录请求")
                handlePileCode()
            }
            messageId == CommandCode.PILE_STATUS_RESPONSE.code -> {
                BleLog.i("BleUtils", "收到8051")
                val status = MessageUtil.parseChargeInfo(receivedData)
                BleLog.i("BleUtils", "pileStatus==$status")
                callback?.onPileStatus(status)
            }
            messageId == CommandCode.BLE_BIND_RESPONSE.code -> {
                callback?.onBindResponse()
            }
            messageId == CommandCode.CARD_REQUEST.code -> {
                callback?.onCardRequest()
            }
            messageId == CommandCode.CHARGE_REPLY.code -> {
                BleLog.i("BleUtils", "开启/停止充电应答")
                val spinResult = MessageUtil.isStatusOk(receivedData)
                // Both branches pass the same status flag; a separate result check decides which
                // listener method runs.
                if (MessageUtil.isSuccessResult(receivedData)) {
                    callback?.onSuccessResult(spinResult)
                } else {
                    callback?.onFailureResult(spinResult)
                }
            }
            messageId == CommandCode.WIFI_REPLAY.code -> {
                val spinResult = MessageUtil.isStatusOk(receivedData)
                callback?.onWifiReply(spinResult)
            }
            messageId == CommandCode.SCHEDULE_CHARGING_RESPONSE.code -> {
                val dateString = MessageUtil.getStatusHex(receivedData)
                callback?.onScheduleCharge(dateString)
            }
            messageId == CommandCode.SCHEDULE_CHARGING_CANCEL_RESPONSE.code -> {
                val dateString = MessageUtil.getStatusHex(receivedData)
                callback?.onScheduleCancel(dateString)
            }
            messageId == CommandCode.OTA_RESPONSE.code -> {
                callback?.onOtaResponse(MessageUtil.getStatusHex(receivedData))
            }
            messageId == CommandCode.SEND_FILE_RESPONSE.code -> {
                val statusCode = MessageUtil.getStatusCode(receivedData)
                callback?.onSendFileResponse(statusCode)
            }
        }
    }


    fun sendChargeStatus(status: Boolean, bleDevice: BleDevice?) {
        // The first and third arguments are fixed; only status varies between calls.
        val content = MessageUtil.buildChargeCommand("01", status, "1.2.23")
        writeBytes(content, bleDevice)
    }

    fun sendSchedule(startTime: Int, endTime: Int, mBleDevice: BleDevice?) {
        val schedule = MessageUtil.buildScheduleChargeCommand(startTime, endTime)
        writeBytes(schedule, mBleDevice)
    }

    fun sendScheduleNew(startTime: String, chargeHours: String, weeks: String, mBleDevice: BleDevice?) {
        val schedule = MessageUtil.buildScheduleChargeWithData(startTime, chargeHours, weeks)
        writeBytes(schedule, mBleDevice)
    }

    fun sendCancelSchedule(mBleDevice: BleDevice?) {
        val schedule = MessageUtil.buildScheduleCancelCommand()
        writeBytes(schedule, mBleDevice)
    }

    //发送设置IP指令
    fun sendSetIp(setNow: Boolean, mBleDevice: BleDevice?) {
        val command = MessageUtil.buildSetIpCommand(setNow)
        writeBytes(command, mBleDevice)
    }

    //获取白名单
    fun sendGetWhite(bleDevice: BleDevice?) {
        val command = MessageUtil.buildUpIpCommand()
        writeBytes(command, bleDevice)
    }

    /**
     * 发送BLE绑定消息
     */
    fun sendBind(mBleDevice: BleDevice?) {
        // The bind builder always gets the fixed result "01".
        val result = "01"
        val bindCommand = MessageUtil.buildBleBindRequest(result)
        writeBytes(bindCommand, mBleDevice)
    }

    /**
     * 发送OTA升级请求
     */
    fun sendOtaRequest(ver: String, bagNum: Int, code: Int, mBleDevice: BleDevice?) {
        val otaCommand = MessageUtil.buildOtaRequest(ver, bagNum, code)
        writeBytes(otaCommand, mBleDevice)
    }

    /**
     * 发送文件分包
     */
    fun sendFile2(
        fileType: String,
        bagTotalNum: String,
        nowBagNum: String,
        dataLength: String,
        content: ByteArray,
        mBleDevice: BleDevice?
    ) {
        val otaSettingCommand = MessageUtil.buildOtaSettingRequest(fileType, bagTotalNum, nowBagNum, dataLength, content)
        writeBytes(otaSettingCommand, mBleDevice)
    }

    /**
     * 发送检查桩的状态
     */
    fun sendCheckStatus(pileCode: String, mBleDevice: BleDevice?) {
        val statusCommand = MessageUtil.buildPileStatusRequest(pileCode)
        writeBytes(statusCommand, mBleDevice)
    }

    /**
     * 发送登录应答
     */
    fun sendLoginAnswer(checkSuccess: Boolean, mBleDevice: BleDevice?) {
        val loginCommand = MessageUtil.buildLoginResponse(checkSuccess)
        writeBytes(loginCommand, mBleDevice)
    }

    /**
     * 发送卡请求应答
     */
    fun sendCardAnswer(success: Boolean, mBleDevice: BleDevice?) {
        val cardCommand = MessageUtil.buildCardResponse(success)
        writeBytes(cardCommand, mBleDevice)
    }
}
