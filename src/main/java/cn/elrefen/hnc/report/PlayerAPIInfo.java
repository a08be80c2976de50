package cn.elrefen.hnc.report;

/**
 * Filled by ReportAPI.getPlayerInfo, and every key must be present.
 */
public class PlayerAPIInfo {
    public String id; // 用户id
    public int level; // 角色等级
    public String name; // 角色昵称
    public int money; // 用户游戏币
    public String serverName; // 区服名称
}
