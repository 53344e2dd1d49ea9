/*
 * Holds one mutable Message.Builder shared by every caller of get() until reset() swaps in a fresh
 * one.
 */
package com.rallalor.app.models;

import com.rallalor.app.api.entities.Message;

public final class NewMessageBuilder {

    private Message.Builder messageBuilder = Message.builder();

    public Message.Builder get() {
        return messageBuilder;
    }

    public void reset() {
        messageBuilder = Message.builder();
    }
}
