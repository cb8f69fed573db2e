/*
 * Receives the outcome of a load: completion, or failure with a message.
 */
package com.calvitia.ecar.service.LoadService.item;

public interface LoadCallback {

    void complete(LoadFileItem item);

    void fail(LoadFileItem item,String message);
}
