/*
 * Holds two package-private strings, raw data and JSON text, and only the JSON string has a
 * setter.
 */
package com.zenneria.sport.framework.objects;

public class League {
    String data;
    String jsonString;

    String getData() {
        return data;
    }

    String getJsonString() {
        return jsonString;
    }

    void setJSonString(String _jsonString) {
        this.jsonString = _jsonString;
    }

}
