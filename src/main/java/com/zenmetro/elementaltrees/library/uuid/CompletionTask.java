/*
 * Callback receiving a name paired with a UUID string.
 */
package com.zenmetro.elementaltrees.library.uuid;

public interface CompletionTask {

    void onUUIDGet(String name, String uuid);
}
