// Stand-in for the outside library's Severity: a small working replacement written from its callers here.
package com.jgoodies.validation;

public enum Severity {
    ERROR, WARNING, OK
}
