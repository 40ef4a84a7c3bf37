/*
 * Holds a result with code and message strings plus company fields, all kept as strings except the
 * boolean hASUNIFY. Each field keeps a lowercase first letter while its getter and setter put the
 * whole name in capitals, so eNTNAME is reached through getENTNAME and setENTNAME.
 */
package com.ralvolor.mvp.model;

public class CompanyTax {
    /**
     * code and message are kept as plain strings; nothing here interprets them.
     */
    private String code;
    private String message;
    private String uNCID;
    private String oRGCODE;
    private String tAXNUMBER;
    private String eNTNAME;
    private String gONGSH;
    /**
     * Primitive boolean, so it reads false when never set; its getter is isHASUNIFY.
     */
    private boolean hASUNIFY;
    private String oPLOC;

    public String getCode() {
        return code;
    }

    public String getENTNAME() {
        return eNTNAME;
    }

    public String getGONGSH() {
        return gONGSH;
    }

    public String getMessage() {
        return message;
    }

    public String getOPLOC() {
        return oPLOC;
    }

    public String getORGCODE() {
        return oRGCODE;
    }

    public String getTAXNUMBER() {
        return tAXNUMBER;
    }

    public String getUNCID() {
        return uNCID;
    }

    public boolean isHASUNIFY() {
        return hASUNIFY;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setENTNAME(String eNTNAME) {
        this.eNTNAME = eNTNAME;
    }

    public void setGONGSH(String gONGSH) {
        this.gONGSH = gONGSH;
    }

    public void setHASUNIFY(boolean hASUNIFY) {
        this.hASUNIFY = hASUNIFY;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOPLOC(String oPLOC) {
        this.oPLOC = oPLOC;
    }

    public void setORGCODE(String oRGCODE) {
        this.oRGCODE = oRGCODE;
    }

    public void setTAXNUMBER(String tAXNUMBER) {
        this.tAXNUMBER = tAXNUMBER;
    }

    public void setUNCID(String uNCID) {
        this.uNCID = uNCID;
    }
}
