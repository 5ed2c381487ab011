/*
 * Holds a status and a quantity, both kept as unparsed strings.
 */
package com.allenor.network.data_model;

public class LTStatementsStatus {
    public String status;
    public String quantity;
}
