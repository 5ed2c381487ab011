package com.allenor.network.data_model;

/**
 * Company registered for a car plate. The offline task only checks it against null.
 */
public class LTLicenseCompanyData {
}
