/*
 * Response holder for a code, a message and a path string, with no logic.
 */
package com.allenor.network.data_model;

public class LTUploadPhotoData {
    public String code;
    public String message;
    public String path;
}
