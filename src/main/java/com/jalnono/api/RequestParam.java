/*
 * Holds one name and value pair that the API classes send as a request parameter.
 */
package com.jalnono.api;

public class RequestParam {
    public String name = "";
    public String value = "";

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
