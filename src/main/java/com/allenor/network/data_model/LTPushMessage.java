/*
 * Holds a single message id string, which is null until assigned.
 */
package com.allenor.network.data_model;

public class LTPushMessage {
    public String messageId;
}
