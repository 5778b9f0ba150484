/*
 * Serializable bean for payment type data, made of String fields plus two Object fields, rowCrtTs
 * and rowUpdTs, with plain getters and setters. Most String setters trim their argument and keep
 * null as null, so those values are stored without surrounding whitespace. setAppid,
 * setPayTypeCode, setRegInsCd and setServiceCode store their argument unchanged.
 */
package com.aldalin.dlpaysdk.dao;

import java.io.Serializable;

public class ServicePayType implements Serializable{


    /**
     * A fixed serialVersionUID keeps serialized instances readable after changes to the class
     * while the value stays 1; changing it makes older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String  appid;
    private String  payTypeCode;
    private String  regInsCd;
    private String  serviceCode;
    private String  payTypeName;
    private String termId;
    private String  status;

    /**
     * Three spare String fields with no meaning assigned in this class; their setters trim like
     * the others.
     */
    private String reserved1;
    private String reserved2;
    private String reserved3;

    /**
     * Typed Object, so any value is stored as given without trimming or conversion; the value must
     * itself be serializable for the whole record to serialize.
     */
    private Object rowCrtTs;

    private String rowCrtUsr;

    private Object rowUpdTs;

    private String rowUpdUsr;

     
    public String getPayTypeName() {
        return payTypeName;
    }

     
    public void setPayTypeName(String payTypeName) {
        // For example " ALI " is stored as "ALI"; a string made only of spaces becomes empty, not
        // null.
        this.payTypeName = payTypeName == null ? null : payTypeName.trim();
    }

     
    public String getTermId() {
        return termId;
    }

     
    public void setTermId(String termId) {
        this.termId = termId == null ? null : termId.trim();
    }

     
    public String getStatus() {
        return status;
    }

     
    public void setStatus(String status) {
        this.status = status == null ? null : status.trim();
    }

     
    public String getReserved1() {
        return reserved1;
    }

     
    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1 == null ? null : reserved1.trim();
    }

     
    public String getReserved2() {
        return reserved2;
    }

     
    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2 == null ? null : reserved2.trim();
    }

     
    public String getReserved3() {
        return reserved3;
    }

     
    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3 == null ? null : reserved3.trim();
    }

     
    public Object getRowCrtTs() {
        return rowCrtTs;
    }

     
    public void setRowCrtTs(Object rowCrtTs) {
        this.rowCrtTs = rowCrtTs;
    }


     
    public String getRowCrtUsr() {
        return rowCrtUsr;
    }

     
    public void setRowCrtUsr(String rowCrtUsr) {
        this.rowCrtUsr = rowCrtUsr == null ? null : rowCrtUsr.trim();
    }

     
    public Object getRowUpdTs() {
        return rowUpdTs;
    }

     
    public void setRowUpdTs(Object rowUpdTs) {
        this.rowUpdTs = rowUpdTs;
    }

     
    public String getRowUpdUsr() {
        return rowUpdUsr;
    }

     
    public void setRowUpdUsr(String rowUpdUsr) {
        this.rowUpdUsr = rowUpdUsr == null ? null : rowUpdUsr.trim();
    }

     
    public String getAppid() {
        return appid;
    }

     
    public void setAppid(String appid) {
        // Unlike most setters here, this one stores its argument untrimmed, so " x " keeps its
        // spaces.
        this.appid = appid;
    }

     
    public String getPayTypeCode() {
        return payTypeCode;
    }

     
    public void setPayTypeCode(String payTypeCode) {
        // Stored untrimmed as well, so values compared later must already be exact.
        this.payTypeCode = payTypeCode;
    }

     
    public String getRegInsCd() {
        return regInsCd;
    }

     
    public void setRegInsCd(String regInsCd) {
        // Stored untrimmed, like appid and payTypeCode.
        this.regInsCd = regInsCd;
    }

     
    public String getServiceCode() {
        return serviceCode;
    }

     
    public void setServiceCode(String serviceCode) {
        // Stored untrimmed, the fourth field that skips trimming.
        this.serviceCode = serviceCode;
    }

    
	
}
