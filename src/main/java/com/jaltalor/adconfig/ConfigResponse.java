package com.jaltalor.adconfig;

import com.alibaba.fastjson.JSON;

import java.util.Objects;

/** The online config answer: code, switches (data) and ad ids (adData). */
public class ConfigResponse {
    public int code;
    public ConfigData data;
    public AdConfig adData = new AdConfig();

    public ConfigResponse copy() {
        return JSON.parseObject(JSON.toJSONString(this), ConfigResponse.class);
    }

    public boolean isDataEqual(ConfigData other) {
        return Objects.equals(JSON.toJSONString(data), JSON.toJSONString(other));
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
