/*
 * Envelope for every API reply: status, message and typed data.
 */
package com.quarovan.rfc.cloud;

/**
 * 通用的API对象
 */

public class ApiResponse<Response> {
    /**
     * Defaults to -1, so a reply without status lands in APICallBack's default branch and is
     * treated as a failure.
     */
    public int status = -1;//0,1
    public String msg = "";
    public Response data;
}
