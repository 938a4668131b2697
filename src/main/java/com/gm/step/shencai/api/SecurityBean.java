package com.gm.step.shencai.api;

/** The privacy settings the server keeps: the privacy box password and the secure phone. */
public class SecurityBean {
    public String privacyPassword;
    public String secureMobile;
}
