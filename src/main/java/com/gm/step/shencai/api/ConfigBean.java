package com.gm.step.shencai.api;

/** A server config entry: its JSON value and whether it is on (status 1). */
public class ConfigBean {
    public String configValue;
    public int status;
}
