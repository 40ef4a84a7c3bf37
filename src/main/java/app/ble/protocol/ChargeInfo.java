/*
 * Holds one charger status snapshot that MessageUtil.parseChargeInfo builds: a numeric status
 * code, voltage and current as BigDecimal, connection and enable flags, schedule start and end
 * text, a repeat-day message, a mode and a priority. The getters and setters read and write the
 * public fields directly. getStatusText turns the status code into a display label. As a
 * Parcelable it writes a marker int and then each field, and CREATOR rebuilds an instance by
 * reading them back in that order.
 */
package app.ble.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public final class ChargeInfo implements Parcelable {
    /**
     * Numeric status code that parseChargeInfo fills from one hex byte, so it ranges from 0 to
     * 255. setStatus writes it, getClockStatus returns it and getStatusText maps it to a label.
     */
    public int connected;
    public BigDecimal voltage;
    public BigDecimal current;
    /**
     * Backs isConnected and setConnected. parseChargeInfo sets it to true and clears it only when
     * the schedule type byte is 0.
     */
    public boolean connectedFlag;
    public boolean enabled;
    /**
     * Schedule start and end as HH:mm text. The constructor sets both to 00:00, and the parser may
     * set endTime to an empty string when the schedule has no end.
     */
    public String startTime;
    public String endTime;
    /**
     * Repeat days from parseChargeInfo as a run of digits, for example 17, or empty when the frame
     * carries none.
     */
    public String message;
    /**
     * parseChargeInfo sets 5 when the schedule has an end time and 1 otherwise; the constructor
     * default is also 1.
     */
    public int mode;
    public int priority;

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int value) {
        this.mode = value;
    }

    /**
     * 保留位
     */
    public final void setReserved(boolean value) {
    }

    public final boolean isConnected() {
        return this.connectedFlag;
    }

    public final void setConnected(boolean value) {
        this.connectedFlag = value;
    }

    public final int getClockStatus() {
        return this.connected;
    }

    public final void setStatus(int value) {
        this.connected = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final BigDecimal getVoltage() {
        return this.voltage;
    }

    public final void setVoltage(BigDecimal value) {
        this.voltage = value;
    }

    public final BigDecimal getCurrent() {
        return this.current;
    }

    public final void setCurrent(BigDecimal value) {
        this.current = value;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(String value) {
        this.startTime = value;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(String value) {
        this.endTime = value;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String value) {
        this.message = value;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * Codes 3, 4, 5 and 9 each have their own label. Every other value, including the initial 0,
     * falls to the default label.
     */
    public final String getStatusText() {
        String text;
        switch (this.connected) {
            case 3:
                text = "枪已连接车";
                break;
            case 4:
                text = "充电等待中";
                break;
            case 5:
                text = "充电中";
                break;
            case 9:
                text = "预约中";
                break;
            default:
                text = "待机";
        }
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 写到包裹中
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A marker int is written first, then every field. Reads in createFromParcel must mirror
        // the writes here, in the same order.
        out.writeInt(1);
        out.writeInt(this.connected);
        out.writeSerializable(this.voltage);
        out.writeSerializable(this.current);
        // Booleans travel as the ints 1 and 0, and the reader takes any nonzero value as true.
        out.writeInt(this.connectedFlag ? 1 : 0);
        out.writeInt(this.enabled ? 1 : 0);
        out.writeString(this.startTime);
        out.writeString(this.endTime);
        out.writeString(this.message);
        out.writeInt(this.mode);
        out.writeInt(this.priority);
    }

    /**
     * voltage and current stay null until a setter or the Parcel reader fills them.
     */
    public ChargeInfo() {
        this.startTime = "00:00";
        this.endTime = "00:00";
        this.message = "";
        this.mode = 1;
        this.priority = 1;
    }


    public static final Creator<ChargeInfo> CREATOR = new Creator<ChargeInfo>() {
        @Override
        public ChargeInfo createFromParcel(Parcel parcel) {
            // Discards the marker int that writeToParcel writes first; without this read, every
            // field below would be read one slot off.
            parcel.readInt();
            ChargeInfo info = new ChargeInfo();
            info.connected = parcel.readInt();
            info.voltage = (BigDecimal) parcel.readSerializable();
            info.current = (BigDecimal) parcel.readSerializable();
            info.connectedFlag = parcel.readInt() != 0;
            info.enabled = parcel.readInt() != 0;
            info.startTime = parcel.readString();
            info.endTime = parcel.readString();
            info.message = parcel.readString();
            info.mode = parcel.readInt();
            info.priority = parcel.readInt();
            return info;
        }

        @Override
        public ChargeInfo[] newArray(int size) {
            return new ChargeInfo[size];
        }
    };
}
