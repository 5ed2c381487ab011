package com.allenor.network.data_model;

/**
 * Task status of the task interface, which nothing calls.
 */
public class LTTaskStatusCode {
}
