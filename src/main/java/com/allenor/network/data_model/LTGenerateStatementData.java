package com.allenor.network.data_model;

/**
 * Filling record of the pay interface, which nothing calls.
 */
public class LTGenerateStatementData {
}
