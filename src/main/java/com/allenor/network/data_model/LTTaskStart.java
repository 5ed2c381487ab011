package com.allenor.network.data_model;

/**
 * Reply to starting a task. The offline task only checks it against null.
 */
public class LTTaskStart {
}
