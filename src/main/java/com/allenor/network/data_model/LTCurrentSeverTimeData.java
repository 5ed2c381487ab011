package com.allenor.network.data_model;

/**
 * Server time of the task interface, which nothing calls.
 */
public class LTCurrentSeverTimeData {
}
