/*
 * Holds a list of pile entries. Each entry implements IPickerViewData, so the list can feed a
 * picker directly, with getPickerViewText supplying each row's label from pileName. Status codes,
 * connection details and flags are all kept as strings. Only isSelect has a boolean helper,
 * select(), and it is true only for "Y". Many fields are public and also have accessors, so direct
 * writes and setters change the same values.
 */
package com.ralvolor.mvp.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class PrivatePileBean {

    /**
     * Public and null until assigned; iterating it without a null check fails when no list was
     * set.
     */
    public List<ContentBean> content;

    /**
     * ContentBean does not extend PileStatus, so its status fields get no icon or colour mapping
     * from that class.
     */
    public static class ContentBean implements IPickerViewData {
        /**
         * connectWay and connectWayName are stored side by side; nothing here converts one into
         * the other.
         */
        private String connectWay;
        private String connectWayName;
        /**
         * isNew and isBluetooth are free strings with no boolean helper, unlike isSelect.
         */
        private String isNew;
        private  String isBluetooth;
        private String pileMacId;


        public String getConnectWayName() {
            return connectWayName;
        }

        public void setConnectWayName(String connectWayName) {
            this.connectWayName = connectWayName;
        }

        public String getConnectWay() {
            return connectWay;
        }

        public void setConnectWay(String connectWay) {
            this.connectWay = connectWay;
        }

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getIsBluetooth() {
            return isBluetooth;
        }

        public void setIsBluetooth(String isBluetooth) {
            this.isBluetooth = isBluetooth;
        }

        public String getPileMacId() {
            return pileMacId;
        }

        public void setPileMacId(String pileMacId) {
            this.pileMacId = pileMacId;
        }

        /**
         * These fields are public but also have getters and setters, so both routes read and write
         * the same storage.
         */
        public String corpNo;
        public String createdByName;
        public String createdWhen;
        public String custPhone;
        public String custpileId;
        public String isDel;
        public String isSelect;
        public String lastModifiedByName;
        public String lastModifiedWhen;
        public String pileCode;
        public String pileName;
        public String pileStatus;
        public String pileStatusDetailCode;
        public String pileStatusDetailName;
        public String pileStatusName;

        public String getCorpNo() {
            return corpNo;
        }

        public void setCorpNo(String corpNo) {
            this.corpNo = corpNo;
        }

        public String getCreatedByName() {
            return createdByName;
        }

        public void setCreatedByName(String createdByName) {
            this.createdByName = createdByName;
        }

        public String getCreatedWhen() {
            return createdWhen;
        }

        public void setCreatedWhen(String createdWhen) {
            this.createdWhen = createdWhen;
        }

        public String getCustPhone() {
            return custPhone;
        }

        public void setCustPhone(String custPhone) {
            this.custPhone = custPhone;
        }

        public String getCustpileId() {
            return custpileId;
        }

        public void setCustpileId(String custpileId) {
            this.custpileId = custpileId;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getIsSelect() {
            return isSelect;
        }

        /**
         * Only the exact string "Y" gives true; "y", "YES", "" and null all give false. Calling
         * equals on the literal keeps a null isSelect from throwing.
         */
        public boolean select() {
           return  "Y".equals(isSelect);
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public String getLastModifiedByName() {
            return lastModifiedByName;
        }

        public void setLastModifiedByName(String lastModifiedByName) {
            this.lastModifiedByName = lastModifiedByName;
        }

        public String getLastModifiedWhen() {
            return lastModifiedWhen;
        }

        public void setLastModifiedWhen(String lastModifiedWhen) {
            this.lastModifiedWhen = lastModifiedWhen;
        }

        public String getPileCode() {
            return pileCode;
        }

        public void setPileCode(String pileCode) {
            this.pileCode = pileCode;
        }

        public String getPileName() {
            return pileName;
        }

        public void setPileName(String pileName) {
            this.pileName = pileName;
        }

        public String getPileStatus() {
            return pileStatus;
        }

        public void setPileStatus(String pileStatus) {
            this.pileStatus = pileStatus;
        }

        public String getPileStatusDetailCode() {
            return pileStatusDetailCode;
        }

        public void setPileStatusDetailCode(String pileStatusDetailCode) {
            this.pileStatusDetailCode = pileStatusDetailCode;
        }

        public String getPileStatusDetailName() {
            return pileStatusDetailName;
        }

        public void setPileStatusDetailName(String pileStatusDetailName) {
            this.pileStatusDetailName = pileStatusDetailName;
        }

        public String getPileStatusName() {
            return pileStatusName;
        }

        public void setPileStatusName(String pileStatusName) {
            this.pileStatusName = pileStatusName;
        }

        /**
         * The picker label is pileName as stored, so a null pileName is passed straight to the
         * picker.
         */
        @Override
        public String getPickerViewText() {
            return pileName;
        }
    }
}
