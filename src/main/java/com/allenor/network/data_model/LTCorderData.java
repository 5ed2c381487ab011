package com.allenor.network.data_model;

/**
 * Order reply of the buyer and saler interfaces, which nothing calls.
 */
public class LTCorderData {
}
