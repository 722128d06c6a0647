/*
 * Pairs a header with its body text, both given to the constructor and kept as public fields.
 */
package com.app.naagali.ModelClass;

public class FAQData {
    public String Header, Body;

    public FAQData(String Header, String Body) {
        this.Header = Header;
        this.Body = Body;
    }
}
