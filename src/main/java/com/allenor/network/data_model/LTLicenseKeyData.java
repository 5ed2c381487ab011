package com.allenor.network.data_model;

/**
 * Car region of the pay interface, which nothing calls.
 */
public class LTLicenseKeyData {
}
