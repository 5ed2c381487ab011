package com.allenor.network.data_model;

/**
 * Reply to finishing a task detail. The offline task only checks it against null.
 */
public class LTTaskEndData {
}
