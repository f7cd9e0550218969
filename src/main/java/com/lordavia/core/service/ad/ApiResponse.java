/*
 * Holds the three fields read from a config response. AdManager fills them from the JSON keys
 * "status", "code" and "msg", and keeps the code only when status equals STATUS_OK.
 */
package com.lordavia.core.service.ad;

public class ApiResponse {
    public static final String STATUS_OK = "ok";
    public static final String STATUS_ERROR = "error";

    private String status;
    private String code;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
