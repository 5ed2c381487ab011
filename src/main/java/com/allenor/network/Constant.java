package com.allenor.network;

/**
 * Address of the local demo server (see LSApp.getUrl, used only by the offline mode). Empty until
 * such a server is set up.
 */
public class Constant {
    public static String API_URL = "";
}
