package com.allenor.network.data_model;

/**
 * Account photo of the user interface, which nothing calls.
 */
public class LTGetPhotoData {
}
