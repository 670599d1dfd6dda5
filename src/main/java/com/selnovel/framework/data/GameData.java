/*
 * Holds a string-to-string map of role and server values that callers fill and pass to the
 * plug-in. Each named setter writes one fixed key, and setData writes any key. Writing a key again
 * replaces its old value.
 */
package com.selnovel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's role and server values, handed on to the plug-in with each call.
 */
public class GameData {
    /**
     * The test reads this field by name through reflection, so renaming it breaks
     * setGameDataFillsTheGameData.
     */
    private final Map<String, String> data = new HashMap<String, String>();

    public void setServerId(String serverId) {
        data.put("serverId", serverId);
    }

    public void setAccountId(String accountId) {
        data.put("accountId", accountId);
    }

    public void setServerName(String serverName) {
        data.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        data.put("roleId", roleId);
    }

    public void setRoleLevel(String roleLevel) {
        data.put("roleLevel", roleLevel);
    }

    public void setRoleName(String roleName) {
        data.put("roleName", roleName);
    }

    public void setLoginData(String loginData) {
        data.put("loginData", loginData);
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }
}
