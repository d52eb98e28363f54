/*
 * Receives one record from JSON through Gson, binding each upper-case, underscore-separated key to
 * a private field with @SerializedName. Most fields are strings; six are typed Object, so Gson
 * decides their runtime type from the JSON it meets. The class only stores values and offers a
 * getter and setter per field, with no checks or conversions.
 */
package com.teldarex.masyarakat.entity.content.KTP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataKTP {

/**
 * Field names differ from the keys only by dropped underscores and a lowered first letter, so the
 * annotations alone set the JSON names; Gson reads fields directly and ignores the getter names.
 */
@SerializedName("NAMA_LGKP_AYAH")
@Expose
private String nAMALGKPAYAH;
@SerializedName("NIK_IBU")
@Expose
private String nIKIBU;
@SerializedName("GOL_DARAH")
@Expose
private String gOLDARAH;
/**
 * With type Object, Gson stores a JSON string as String, a number as Double, true or false as
 * Boolean, an object as a map, an array as a list, and JSON null as null.
 */
@SerializedName("NO_AKTA_KWN")
@Expose
private Object nOAKTAKWN;
/**
 * Unlike "TGL_LHR" below, which is a String, this key is Object-typed, so readers must check its
 * runtime type before casting.
 */
@SerializedName("TGL_KWN")
@Expose
private Object tGLKWN;
@SerializedName("KAB_NAME")
@Expose
private String kABNAME;
@SerializedName("PROP_NAME")
@Expose
private String pROPNAME;
@SerializedName("NAMA_LGKP")
@Expose
private String nAMALGKP;
@SerializedName("KEC_NAME")
@Expose
private String kECNAME;
@SerializedName("NO_AKTA_LHR")
@Expose
private Object nOAKTALHR;
@SerializedName("NIK_AYAH")
@Expose
private String nIKAYAH;
@SerializedName("AGAMA")
@Expose
private String aGAMA;
@SerializedName("JENIS_PKRJN")
@Expose
private String jENISPKRJN;
@SerializedName("TGL_CRAI")
@Expose
private Object tGLCRAI;
@SerializedName("STATUS_KAWIN")
@Expose
private String sTATUSKAWIN;
@SerializedName("NO_AKTA_CRAI")
@Expose
private Object nOAKTACRAI;
/**
 * As a String field, a JSON number arriving here is kept as its text, while a JSON object or array
 * makes Gson throw a JsonSyntaxException during parsing.
 */
@SerializedName("TGL_LHR")
@Expose
private String tGLLHR;
@SerializedName("STAT_HBKEL")
@Expose
private String sTATHBKEL;
@SerializedName("EKTP_STATUS")
@Expose
private String eKTPSTATUS;
@SerializedName("TMPT_LHR")
@Expose
private String tMPTLHR;
@SerializedName("NO_KEL")
@Expose
private String nOKEL;
@SerializedName("NAMA_LGKP_IBU")
@Expose
private String nAMALGKPIBU;
/**
 * This is another Object-typed key, so a numeric value comes back as a Double: 5 reads as 5.0, not
 * an Integer.
 */
@SerializedName("EKTP_CREATED")
@Expose
private Object eKTPCREATED;
@SerializedName("KEL_NAME")
@Expose
private String kELNAME;
@SerializedName("NO_KK")
@Expose
private String nOKK;
@SerializedName("NO_RT")
@Expose
private String nORT;
@SerializedName("NIK")
@Expose
private String nIK;
@SerializedName("NO_KAB")
@Expose
private String nOKAB;
    @SerializedName("ALAMAT")
    @Expose
    private String aLAMAT;
    @SerializedName("JENIS_KLMIN")
    @Expose
    private String jENISKLMIN;
    @SerializedName("NO_RW")
    @Expose
    private String nORW;
@SerializedName("NO_KEC")
@Expose
private String nOKEC;
@SerializedName("NO_PROP")
@Expose
private String nOPROP;
    /**
     * This field is declared last but its accessors are listed first; field order has no effect on
     * Gson, which matches by key.
     */
    @SerializedName("PDDK_AKH")
    @Expose
    private String pDDKAKH;

    public String getPDDKAKH() {
        return pDDKAKH;
    }

    public void setPDDKAKH(String pDDKAKH) {
        this.pDDKAKH = pDDKAKH;
    }

    public String getNAMALGKPAYAH() {
return nAMALGKPAYAH;
}

public void setNAMALGKPAYAH(String nAMALGKPAYAH) {
this.nAMALGKPAYAH = nAMALGKPAYAH;
}

public String getNIKIBU() {
return nIKIBU;
}

public void setNIKIBU(String nIKIBU) {
this.nIKIBU = nIKIBU;
}

public String getGOLDARAH() {
return gOLDARAH;
}

public void setGOLDARAH(String gOLDARAH) {
this.gOLDARAH = gOLDARAH;
}

/**
 * Returns the raw Object that Gson produced, so casting it to String fails with ClassCastException
 * if the payload held a number.
 */
public Object getNOAKTAKWN() {
return nOAKTAKWN;
}

public void setNOAKTAKWN(Object nOAKTAKWN) {
this.nOAKTAKWN = nOAKTAKWN;
}

public Object getTGLKWN() {
return tGLKWN;
}

public void setTGLKWN(Object tGLKWN) {
this.tGLKWN = tGLKWN;
}

public String getKABNAME() {
return kABNAME;
}

public void setKABNAME(String kABNAME) {
this.kABNAME = kABNAME;
}

public String getPROPNAME() {
return pROPNAME;
}

public void setPROPNAME(String pROPNAME) {
this.pROPNAME = pROPNAME;
}

public String getNAMALGKP() {
return nAMALGKP;
}

public void setNAMALGKP(String nAMALGKP) {
this.nAMALGKP = nAMALGKP;
}

public String getKECNAME() {
return kECNAME;
}

public void setKECNAME(String kECNAME) {
this.kECNAME = kECNAME;
}

public Object getNOAKTALHR() {
return nOAKTALHR;
}

public void setNOAKTALHR(Object nOAKTALHR) {
this.nOAKTALHR = nOAKTALHR;
}

public String getNIKAYAH() {
return nIKAYAH;
}

public void setNIKAYAH(String nIKAYAH) {
this.nIKAYAH = nIKAYAH;
}

public String getAGAMA() {
return aGAMA;
}

public void setAGAMA(String aGAMA) {
this.aGAMA = aGAMA;
}

public String getJENISPKRJN() {
return jENISPKRJN;
}

public void setJENISPKRJN(String jENISPKRJN) {
this.jENISPKRJN = jENISPKRJN;
}

public Object getTGLCRAI() {
return tGLCRAI;
}

public void setTGLCRAI(Object tGLCRAI) {
this.tGLCRAI = tGLCRAI;
}

public String getSTATUSKAWIN() {
return sTATUSKAWIN;
}

public void setSTATUSKAWIN(String sTATUSKAWIN) {
this.sTATUSKAWIN = sTATUSKAWIN;
}

public Object getNOAKTACRAI() {
return nOAKTACRAI;
}

public void setNOAKTACRAI(Object nOAKTACRAI) {
this.nOAKTACRAI = nOAKTACRAI;
}

public String getTGLLHR() {
return tGLLHR;
}

public void setTGLLHR(String tGLLHR) {
this.tGLLHR = tGLLHR;
}

public String getSTATHBKEL() {
return sTATHBKEL;
}

public void setSTATHBKEL(String sTATHBKEL) {
this.sTATHBKEL = sTATHBKEL;
}

public String getEKTPSTATUS() {
return eKTPSTATUS;
}

public void setEKTPSTATUS(String eKTPSTATUS) {
this.eKTPSTATUS = eKTPSTATUS;
}

public String getTMPTLHR() {
return tMPTLHR;
}

public void setTMPTLHR(String tMPTLHR) {
this.tMPTLHR = tMPTLHR;
}

public String getNOKEL() {
return nOKEL;
}

public void setNOKEL(String nOKEL) {
this.nOKEL = nOKEL;
}

public String getNAMALGKPIBU() {
return nAMALGKPIBU;
}

public void setNAMALGKPIBU(String nAMALGKPIBU) {
this.nAMALGKPIBU = nAMALGKPIBU;
}

/**
 * Same caution as the other Object getters: the value may be a String, Double, Boolean, map, list
 * or null.
 */
public Object getEKTPCREATED() {
return eKTPCREATED;
}

public void setEKTPCREATED(Object eKTPCREATED) {
this.eKTPCREATED = eKTPCREATED;
}

public String getKELNAME() {
return kELNAME;
}

public void setKELNAME(String kELNAME) {
this.kELNAME = kELNAME;
}

public String getNOKK() {
return nOKK;
}

public void setNOKK(String nOKK) {
this.nOKK = nOKK;
}

public String getNORT() {
return nORT;
}

public void setNORT(String nORT) {
this.nORT = nORT;
}

public String getNIK() {
return nIK;
}

public void setNIK(String nIK) {
this.nIK = nIK;
}

public String getNOKAB() {
return nOKAB;
}

public void setNOKAB(String nOKAB) {
this.nOKAB = nOKAB;
}

    public String getALAMAT() {
        return aLAMAT;
    }

    public void setALAMAT(String aLAMAT) {
        this.aLAMAT = aLAMAT;
    }

    public String getJENISKLMIN() {
        return jENISKLMIN;
    }

    public void setJENISKLMIN(String jENISKLMIN) {
        this.jENISKLMIN = jENISKLMIN;
    }

    public String getNORW() {
        return nORW;
    }

    public void setNORW(String nORW) {
        this.nORW = nORW;
    }

public String getNOKEC() {
return nOKEC;
}

public void setNOKEC(String nOKEC) {
this.nOKEC = nOKEC;
}

public String getNOPROP() {
return nOPROP;
}

/**
 * No null or format check is applied, so any value passed in, including null, is stored as given.
 */
public void setNOPROP(String nOPROP) {
this.nOPROP = nOPROP;
}

}
