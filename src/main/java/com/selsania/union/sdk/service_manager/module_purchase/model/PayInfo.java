/*
 * Carries one payment from the game through order creation as a mutable bean whose setters store
 * values as given, null included, and whose getters return them unchanged.
 */
package com.selsania.union.sdk.service_manager.module_purchase.model;

/**
 * The game's pay request (money in fen, as text) plus the union order fields the server gives it.
 * A plain bean: JsonWrapper.toJson reads it through its getters.
 */
public class PayInfo {
    private int ratio;
    /**
     * String fields start as null, unlike the other models here that start at "";
     * PurchaseManager.createOrder turns a null into "" before sending.
     */
    private String billNo;
    private int buyNum;
    /**
     * Text with no numeric check here, so a value such as "600" for 6 yuan goes to the server as
     * typed.
     */
    private String money;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String extraInfo;
    /**
     * createOrder sends only money, productId, productName, billNo, roleId and extraInfo; ratio,
     * buyNum, productDesc and the three fields from here down are not part of that request.
     */
    private String unionOrderNo;
    private String payFlag;
    private String payParm;

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getUnionOrderNo() {
        return unionOrderNo;
    }

    public void setUnionOrderNo(String unionOrderNo) {
        this.unionOrderNo = unionOrderNo;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public String getPayParm() {
        return payParm;
    }

    public void setPayParm(String payParm) {
        this.payParm = payParm;
    }
}
