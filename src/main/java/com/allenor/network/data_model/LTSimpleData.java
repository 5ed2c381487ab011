/*
 * Minimal holder for a code string and a message string, with no logic.
 */
package com.allenor.network.data_model;

public class LTSimpleData {
    public String code;
    public String message;
}
