/*
 * Public fields and an implicit no-arg constructor, read by Gson through ConfigurationResponseSCC.
 * Keys absent from the JSON leave their fields null, the list included.
 */
package com.velvaro.sys.sdk.bean;

import java.util.ArrayList;

/**
 * The login dialog's configuration: its title and the third-party logins.
 */
public class SCConfigurationBean {

    public Title title;
    public ArrayList<ThridPartInfo> thirdPartyLogins;

    public static class Title {
        public String img;
        public String text;
    }

    public static class ThridPartInfo {
        public String logo;
        public String url;
        public String name;
    }
}
