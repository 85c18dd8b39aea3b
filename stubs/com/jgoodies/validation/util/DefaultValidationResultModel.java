// Stand-in for the outside library's DefaultValidationResultModel: a small working replacement written from its callers here.
package com.jgoodies.validation.util;

import com.jgoodies.common.bean.Bean;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.ValidationResultModel;

/** Starts with an empty result; setting a result fires a change of the property "result". */
public class DefaultValidationResultModel extends Bean implements ValidationResultModel {

    private ValidationResult result = new ValidationResult();

    @Override
    public ValidationResult getResult() {
        return result;
    }

    @Override
    public void setResult(ValidationResult newResult) {
        ValidationResult oldResult = result;
        result = newResult;
        firePropertyChange("result", oldResult, newResult);
    }

}
