package com.allenor.network.data_model;

/**
 * Reply to a dynamic-code request. Callers only check that a reply came.
 */
public class LTDynamicCodeData {
}
