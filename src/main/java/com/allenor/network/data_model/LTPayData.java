/*
 * A plain Serializable holder of eight public strings describing a payment record, with no
 * declared serialVersionUID.
 */
package com.allenor.network.data_model;

import java.io.Serializable;

public class LTPayData implements Serializable {
    public String mStatus;
    public String mCompany;
    public String mCarnumber;
    public String mRecordId;
    public String mPrice;
    public String mQuantity;
    public String mUnits;
    public String mGasStationName;
}
