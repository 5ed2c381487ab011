package com.allenor.network.data_model;

/**
 * Map image of a product. url may come without "http://"; callers add it.
 */
public class LTMapData {
    public String url;
}
