package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

/* Part of the vivo union SDK stand-in (stubs/): see VivoUnionSDK. */
public class VivoPayInfo {
    /** The fields the Builder set, by name, in the order they were set. */
    final Map<String, String> fields;

    private VivoPayInfo(Map<String, String> fields) {
        this.fields = fields;
    }

    public static class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        private Builder set(String name, String value) {
            fields.put(name, value);
            return this;
        }

        public Builder setAppId(String value) {
            return set("appId", value);
        }

        public Builder setCpOrderNo(String value) {
            return set("cpOrderNo", value);
        }

        public Builder setProductName(String value) {
            return set("productName", value);
        }

        public Builder setProductDesc(String value) {
            return set("productDesc", value);
        }

        public Builder setOrderAmount(String value) {
            return set("orderAmount", value);
        }

        public Builder setVivoSignature(String value) {
            return set("vivoSignature", value);
        }

        public Builder setExtUid(String value) {
            return set("extUid", value);
        }

        public Builder setNotifyUrl(String value) {
            return set("notifyUrl", value);
        }

        public Builder setRoleId(String value) {
            return set("roleId", value);
        }

        public Builder setExtInfo(String value) {
            return set("extInfo", value);
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(new LinkedHashMap<>(fields));
        }
    }
}
