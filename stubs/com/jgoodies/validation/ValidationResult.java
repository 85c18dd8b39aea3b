// Stand-in for the outside library's ValidationResult: a small working replacement written from its callers here.
package com.jgoodies.validation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list of validation messages in the order added. */
public class ValidationResult {

    private final List<ValidationMessage> messages = new ArrayList<>();

    public List<ValidationMessage> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    public List<ValidationMessage> getErrors() {
        return messagesOf(Severity.ERROR);
    }

    public List<ValidationMessage> getWarnings() {
        return messagesOf(Severity.WARNING);
    }

    public boolean hasErrors() {
        return !getErrors().isEmpty();
    }

    public boolean hasWarnings() {
        return !getWarnings().isEmpty();
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    public int size() {
        return messages.size();
    }

    /**
     * In this stub any message is appended, null included, unlike the JGoodies class, which
     * rejects a null message and any change to an unmodifiable result.
     */
    public void add(ValidationMessage message) {
        messages.add(message);
    }

    public void addAll(List<ValidationMessage> messageList) {
        messages.addAll(messageList);
    }

    public void addError(String text) {
        add(new Message(text, Severity.ERROR));
    }

    public void addWarning(String text) {
        add(new Message(text, Severity.WARNING));
    }

    private List<ValidationMessage> messagesOf(Severity severity) {
        return messages.stream().filter(m -> m.severity() == severity).toList();
    }

    private record Message(String formattedText, Severity severity) implements ValidationMessage {
    }

}
