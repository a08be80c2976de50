package cn.elrefen.hnc.pay;

/**
 * Filled by PayAPI.getPayInfo from JSON keys of the same names.
 */
public class PayAPIInfo {
    public String billNo; // 游戏订单号
    public int buyNum; // 订购数量
    public int money; // 充值金额
    public int ratio; // 充值比率
    public String productId; // 商品id
    public String name; // 商品名称
    public String desc; // 商品描述信息
    public String roleId; // 角色id
    public String ext; // 扩展字段
}
