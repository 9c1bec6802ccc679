// Stand-in for the Webtrends SDK IllegalWebtrendsParameterValueException: an event parameter is missing.
package com.webtrends.mobile.analytics;

public class IllegalWebtrendsParameterValueException extends Exception {
    public IllegalWebtrendsParameterValueException(String message) {
        super(message);
    }
}
