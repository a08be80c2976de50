package com.selsania.union.sdk.service_manager.module_account.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Role data the game reports. dataType: 1 enter server, 3 level up, 4 rename, 5 exit server.
 * String getters give "" for a field never set (nothing sets the server id).
 */
public class UserExtraData {
    private int dataType;
    private int moneyNum;
    private String roleID = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverID = "";
    private String serverName = "";

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Keys: dataType, moneyNum, roleID, roleName, roleLevel, serverID, serverName. A null value
     * leaves its key out.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("dataType", dataType)
                    .put("moneyNum", moneyNum)
                    .put("roleID", roleID)
                    .put("roleName", roleName)
                    .put("roleLevel", roleLevel)
                    .put("serverID", serverID)
                    .put("serverName", serverName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
