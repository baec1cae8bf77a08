package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * Newest version; the first entry of version_name is the one compared.
 */
public class VersionBean {

    private List<VersionNameBean> version_name;

    public List<VersionNameBean> getVersion_name() {
        return version_name;
    }

    public static class VersionNameBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
