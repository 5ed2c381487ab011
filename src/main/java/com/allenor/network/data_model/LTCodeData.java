package com.allenor.network.data_model;

/**
 * Result of the alarm, bind, module-choice and personnel calls. code is "OK" on success ("0" for a
 * product bind).
 */
public class LTCodeData {
    public String code;
}
