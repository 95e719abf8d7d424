/*
 * Only data is mapped. Gson skips code and msg, and data stays null when the JSON lacks it.
 */
package com.velvaro.sys.sdk.http.response;

import com.velvaro.sys.sdk.bean.SCConfigurationBean;

/**
 * The open-game answer kept as "configuration": {"code":…,"msg":…,"data":{…}}, read by Gson.
 */
public class ConfigurationResponseSCC {

    private SCConfigurationBean data;

    public SCConfigurationBean getData() {
        return data;
    }
}
