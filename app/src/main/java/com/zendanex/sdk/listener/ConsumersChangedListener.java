/*
 * Callbacks for consumers being added, paused, resumed or removed, each keyed by peer id, consumer
 * id and media tag.
 */
package com.zendanex.sdk.listener;

public interface ConsumersChangedListener {
    void addConsumer(String peerId, String consumerId, String mediaTag);

    void consumerPaused(String peerId, String consumerId, String mediaTag, String originator);

    void consumerResumed(String peerId, String consumerId, String mediaTag, String originator);

    void removeConsumer(String peerId, String consumerId, String mediaTag);
}
