// Stand-in for the outside library's Validator: a small working replacement written from its callers here.
package com.jgoodies.validation;

public interface Validator<T> {

    ValidationResult validate(T validationTarget);

}
