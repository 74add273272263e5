package com.vivo.unionsdk.open;

/* Part of the vivo union SDK stand-in (stubs/): see VivoUnionSDK. */
public class VivoRoleInfo {
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String zoneName;
    private final String zoneId;

    public VivoRoleInfo(String roleId, String roleName, String roleLevel, String zoneName, String zoneId) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.zoneName = zoneName;
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " zoneName=" + zoneName + " zoneId=" + zoneId;
    }
}
