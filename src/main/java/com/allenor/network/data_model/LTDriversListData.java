package com.allenor.network.data_model;

/**
 * Driver list of the saler interface, which nothing calls.
 */
public class LTDriversListData {
}
