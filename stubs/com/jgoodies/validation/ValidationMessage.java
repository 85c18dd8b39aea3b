// Stand-in for the outside library's ValidationMessage: a small working replacement written from its callers here.
package com.jgoodies.validation;

public interface ValidationMessage {

    String formattedText();

    Severity severity();

}
