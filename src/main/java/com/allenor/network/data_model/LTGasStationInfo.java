package com.allenor.network.data_model;

/**
 * Gas station of the account. The offline task only checks it against null.
 */
public class LTGasStationInfo {
}
