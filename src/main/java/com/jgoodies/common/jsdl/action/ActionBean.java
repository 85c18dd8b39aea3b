package com.jgoodies.common.jsdl.action;

import com.jgoodies.common.bean.Bean;

/**
 * A bean that models the state of actions, for example their texts and enablement, and reports
 * changes to its listeners.
 */
public abstract class ActionBean extends Bean {
}
