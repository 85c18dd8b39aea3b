// Stand-in for the outside library's ValidationResultModel: a small working replacement written from its callers here.
package com.jgoodies.validation;

import java.beans.PropertyChangeListener;

/** Holds a validation result as the bound property "result". */
public interface ValidationResultModel {

    ValidationResult getResult();

    void setResult(ValidationResult newResult);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

}
