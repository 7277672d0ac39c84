/*
 * Envelope for a server reply: a status code string, a message, a times string, an error text and
 * a payload typed per call. The presenters compare the code with SUCCESSCODE to decide whether the
 * payload goes to the view or the message is shown instead.
 */
package com.xc.parent.network.response;

public class Response<T> {

    static public final String SUCCESSCODE = "0";
    static public final String NOTLOGIN = "notlogin";
    static public final String CODESFREQUENT = "1000";
    static public final String FIRSTLOGINUPDATEPASSWORD = "10005";
    static public final String TOKENOVERDUE = "90004";
    static public final String TOKENOVERDUETWO = "90007";
    static public final String NOSIGNATUREANDPASSWORD = "100501";
    static public final int NETFAIL = 1;


    private String code; // 返回状态码
    private String msg; // 返回信息
    private String times;
    /**
     * Payload whose type comes from the Retrofit method; presenters that take a raw Response must
     * cast it back.
     */
    private T data;
    private String error; // 错误信息

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimes() {
        return times;
    }

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
