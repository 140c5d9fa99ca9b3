/*
 * Wraps a ResultsScreenData payload with a success flag; success defaults to false and data to
 * null until set, and toString prints the nested data through its own toString.
 */
package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class ResultsScreenBean implements Serializable {
    private boolean  success;
    private ResultsScreenData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultsScreenData getData() {
        return data;
    }

    public void setData(ResultsScreenData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultsScreenBean{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }
}
